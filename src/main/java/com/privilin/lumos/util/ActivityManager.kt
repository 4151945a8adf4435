/*
 * Keeps a process-wide stack of activities so they can be finished together. Activities register
 * with addActivity and unregister with removeActivity, and finishAllAty finishes each one still
 * tracked and then empties the stack.
 */
package com.privilin.lumos.util

import android.app.Activity
import java.util.Stack

/**
 * activity manager
 */
class ActivityManager private constructor(){
    private val atyStack = Stack<Activity>()

    companion object {
        private var instance: ActivityManager? = null
        private fun getInstance(): ActivityManager? {
            if (instance == null) {
                instance = ActivityManager()
            }
            return instance
        }

        fun get(): ActivityManager {
            return getInstance()!!
        }
    }

    fun addActivity(aty: Activity) {
        atyStack.add(aty)
    }

    fun finishAllAty() {
        for (aty in atyStack) {
            aty.finish()
        }
        // Cleared only after the loop, so the stack is not modified while it is being iterated.
        atyStack.clear()
    }

    fun removeActivity(aty: Activity) {
        atyStack.remove(aty)
    }
}

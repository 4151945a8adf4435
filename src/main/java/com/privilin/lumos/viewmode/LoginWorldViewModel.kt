/*
 * Logs in through three chained asynchronous steps: loginWithFirebase, then config loading, then
 * fetching user info, each started from the previous step's success callback. A config failure
 * does not stop the chain. It only skips connectIM before user info is fetched. Both LiveData
 * fields are set with postValue, so the callbacks may run off the main thread.
 */
package com.privilin.lumos.viewmode

import androidx.lifecycle.MutableLiveData

import com.privilin.lumos.data.entities.ErrorInfo
import com.privilin.lumos.data.entities.config.Config
import com.privilin.lumos.data.entities.user.UserInfo

import app.data.callback.DataCallback

import app.config.DefaultConfigStore

import app.repository.DataRepositoryImpl

class LoginWorldViewModel : BaseViewMode() {

    var firebaseLiveData: MutableLiveData<String> = MutableLiveData()
    var loginFailLiveData = MutableLiveData<ErrorInfo>()
    private var configUseCase = DefaultConfigStore()
    private var userUseCase = DataRepositoryImpl()

    private fun getConfig() {
        configUseCase.loadConfig(object : DataCallback<Config> {
            override fun onFail(code: Int, message: String) {
                // A config failure still moves on to user info, so login can finish without config
                // and without connectIM.
                getUserInfo()
            }
            override fun onData(config: Config?) {
                connectIM()
                getUserInfo()
            }

        })
    }

    private fun getUserInfo() {
        userUseCase.fetchUserInfo(object : DataCallback<UserInfo> {
            override fun onFail(code: Int, message: String?) {
                // The message parameter here is nullable, so ErrorInfo.message may be null for
                // user-info failures.
                var errorInfo = ErrorInfo()
                errorInfo.code = code
                errorInfo.message = message
                loginFailLiveData.postValue(errorInfo)
            }

            override fun onData(entity: UserInfo?) {
                // An empty string is posted as the success signal; the fetched UserInfo itself is
                // not forwarded.
                firebaseLiveData.postValue("")

            }

        })
    }

    /**
     * Login runs loginWithFirebase, then config, then user info. Only the final user-info success
     * posts to firebaseLiveData. A failure in loginWithFirebase or fetchUserInfo posts to
     * loginFailLiveData.
     */
    fun firebaseLogin(token: String?) {
        userUseCase.loginWithFirebase(token, object : DataCallback<String> {
            override fun onFail(code: Int, message: String) {
                var errorInfo = ErrorInfo()
                errorInfo.code = code
                errorInfo.message = message
                loginFailLiveData.postValue(errorInfo)
            }

            override fun onData(entity: String?) {
                getConfig()
            }

        })
    }


}

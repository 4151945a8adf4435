/*
 * A transparent guide dialog whose shown area takes a height given by the caller; a tap on the
 * root calls goLogin and then closes the dialog.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import art.xlens.lumos.R
import art.xlens.lumos.databinding.DialogGuideGenerateBinding
import com.privilin.lumos.util.DisplayUtil

class GenerateGuideDialog (ctx: Context, private val showHeight: Int,private val mListener:OnListener):
    Dialog(ctx, R.style.TransDialogStyle) {
    interface OnListener{
        fun goLogin()
    }

    val viewBinding: DialogGuideGenerateBinding =
        DialogGuideGenerateBinding.inflate(LayoutInflater.from(ctx))

    init {
        setContentView(viewBinding.root)

        //取消dialog的虚化
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        //设置显示区域的高度，点击空出的区域跳转登录界面
        val params = viewBinding.run {
            llShowArea.layoutParams as FrameLayout.LayoutParams
        }
        // The area height is showHeight less the pixel value DisplayUtil.dpTopx gives for 50;
        // showHeight must exceed that value or the height goes negative.
        params.height = showHeight - DisplayUtil.dpTopx(ctx, 50)
        viewBinding.llShowArea.layoutParams = params

        viewBinding.root.setOnClickListener {
            mListener.goLogin()
            this.dismiss()
        }
    }
}

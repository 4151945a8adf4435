/*
 * Shows an undimmed guide dialog that highlights the caller's rectangle and places an animated
 * hand image relative to its bottom edge. A tap on the root view calls goNextGuide on the listener
 * and then dismisses, so the caller starts the next guide step from that callback.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RelativeLayout
import art.xlens.lumos.R
import art.xlens.lumos.databinding.DialogGuideHomeBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privilin.lumos.util.DisplayUtil

class HomeGuideFirstDialog(ctx: Context, private val rect: Rect, private val mListener: OnListener) : Dialog(ctx, R.style.TransDialogStyle){

  interface OnListener{
    fun goNextGuide()
  }

  val viewBinding = DialogGuideHomeBinding.inflate(LayoutInflater.from(ctx))

  init {
    setContentView(viewBinding.root)

    viewBinding.highLightView.setHighRect(rect)
    // Removes the default dimming so the screen stays visible around the highlighted rectangle.
    window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    viewBinding.root.setOnClickListener { dismiss() }

    val params = viewBinding.imgHand.layoutParams as RelativeLayout.LayoutParams
    // The top margin is rect.bottom minus DisplayUtil.dpTopx(ctx, 120); a bottom of 800 and a
    // result of 360 give a margin of 440.
    params.topMargin = rect.bottom - DisplayUtil.dpTopx(ctx, 120)
    viewBinding.imgHand.layoutParams = params

    Glide.with(ctx)
      .load(R.mipmap.guide_hand_webp)
      .addListener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
          return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
          if (resource is WebpDrawable) {
            // Repeats the animated WebP effectively without end; returning false lets Glide still
            // put the drawable into imgHand.
            resource.loopCount = Int.MAX_VALUE
          }
          return false
        }
      }).into(viewBinding.imgHand)

    // Replaces the dismiss-only listener set above, so a tap advances the guide before dismissing.
    viewBinding.root.setOnClickListener {
      mListener.goNextGuide()
      dismiss()
    }
  }

}

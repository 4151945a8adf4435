/*
 * Shows a small popup with three exclusive choices, ALL, VIDEO and IMG, each a layout with a check
 * box. selectChecked checks at most one box and records it in defCheck; taps call it with a
 * callback that reports the choice and closes the popup, while the constructor's first call only
 * sets the state.
 */
package com.privilin.lumos.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import art.xlens.lumos.R
import art.xlens.lumos.databinding.PopwindowHomeSceneFilterBinding
import com.privilin.lumos.util.DisplayUtil
import com.privilin.lumos.util.HmLog

class HomeSceneFilterPopWindow(val ctx: Context, val filterType: String, val mListener: Listener) : PopupWindow(ctx){

  fun interface Listener{
    fun filterChecked(filterType: String)
  }

  val viewBinding = PopwindowHomeSceneFilterBinding.inflate(LayoutInflater.from(ctx))
  /**
   * Starts empty, so the constructor's first selectChecked always gets past the duplicate check.
   */
  var defCheck = ""

  init {

    contentView = viewBinding.root
    viewBinding.allLayout.tag = "ALL"
    viewBinding.videoLayout.tag = "VIDEO"
    viewBinding.imgLayout.tag = "IMG"

    selectChecked(filterType, false)

    viewBinding.allLayout.setOnClickListener { selectChecked("ALL") }
    viewBinding.videoLayout.setOnClickListener { selectChecked("VIDEO") }
    viewBinding.imgLayout.setOnClickListener { selectChecked("IMG") }

    isOutsideTouchable = true
    width = DisplayUtil.dpTopx(ctx,124)
    height = DisplayUtil.dpTopx(ctx,152)
    setBackgroundDrawable((AppCompatResources.getDrawable(ctx,R.drawable.shape_corner_10dp_solid_4141)))

  }

  fun selectChecked(filter:String, isNeedCallback:Boolean = true){

    // Tapping the option already checked returns here, so neither the listener nor dismiss runs.
    if(defCheck == filter){
      HmLog.logW("HomeSceneFilterPopWindow", " $filter  has checked")
      return
    }

    viewBinding.imgCheckBox.isChecked = false
    viewBinding.videoCheckBox.isChecked = false
    viewBinding.allCheckBox.isChecked = false
    // Any other value leaves every box unchecked and defCheck unchanged, yet the callback below
    // still fires with it.
    when(filter){
      "ALL" -> {
        viewBinding.allCheckBox.isChecked = true
        defCheck = "ALL"
      }
      "VIDEO" -> {
        viewBinding.videoCheckBox.isChecked = true
        defCheck = "VIDEO"
      }
      "IMG" -> {
        viewBinding.imgCheckBox.isChecked = true
        defCheck = "IMG"
      }
    }
    if(isNeedCallback){
      mListener.filterChecked(filter)
      dismiss()
    }
  }


}

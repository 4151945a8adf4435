/*
 * Builds a non-cancelable notice dialog whose message gets three tappable, colored, underlined
 * phrases, each opening AgreementActivity with its own type 1, 2 or 3. The cancel and continue
 * buttons dismiss the dialog and then report to the listener set through setClickLister. The
 * dialog observes the given lifecycle owner and dismisses itself when that owner is destroyed, so
 * it does not outlive its host.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import art.xlens.lumos.R
import art.xlens.lumos.databinding.DialogUsageNoticeBinding
import com.privilin.lumos.activity.AgreementActivity
import com.privilin.lumos.util.HmLog

class UsageNoticeDialog(context: Context, lifecycleOwner: LifecycleOwner) : Dialog(context, R.style.BuyDialog), LifecycleObserver {

  private var listener: UsageNoticeDialog.OnClickListener? = null
  private val binding = DialogUsageNoticeBinding.inflate(layoutInflater)

  companion object {
    const val TAG = "UsageNoticeDialog"
  }

  init {

    setContentView(binding.root)

    // Each phrase is located with indexOf in this text, so only its first occurrence is styled and
    // the phrase string must match the message exactly.
    var clickStr = binding.usageNoticeMsg.text.toString()
    val spannableString = SpannableString(clickStr)

    val clickString1 = binding.root.resources.getString(R.string.usage_notice_click1)
    val span1 = object : ClickableSpan() {
      override fun onClick(view: View) {
        startWeb(clickString1, 1)
      }
    }
    setSpan(spannableString, clickStr.indexOf(clickString1), clickString1, span1)

    val clickString2 = binding.root.resources.getString(R.string.usage_notice_click2)
    val span2 = object : ClickableSpan() {
      override fun onClick(view: View) {
        startWeb(clickString2, 2)
      }
    }
    setSpan(spannableString, clickStr.indexOf(clickString2), clickString2, span2)

    val clickString3 = binding.root.resources.getString(R.string.usage_notice_click3)
    val span3 = object : ClickableSpan() {
      override fun onClick(view: View) {
        startWeb(clickString3, 3)
      }
    }
    setSpan(spannableString, clickStr.indexOf(clickString3), clickString3, span3)

    binding.usageNoticeMsg.movementMethod = ScrollingMovementMethod.getInstance()
    // This replaces the scrolling method; LinkMovementMethod extends ScrollingMovementMethod, so
    // the text still scrolls while the spans receive taps.
    binding.usageNoticeMsg.movementMethod = LinkMovementMethod.getInstance()
    binding.usageNoticeMsg.text = spannableString
    // A transparent highlight keeps a tapped phrase from showing a colored selection background.
    binding.usageNoticeMsg.highlightColor = context.resources.getColor(android.R.color.transparent)

    binding.cancel.setOnClickListener {
      // Dismisses before calling back, so the listener runs with the dialog already closing.
      dismiss()
      listener?.onCancel()
    }

    binding.continueText.setOnClickListener {
      dismiss()
      listener?.onContinue()
    }

    // Back presses and outside taps cannot close it; only the two buttons or the owner's
    // destruction do.
    setCancelable(false)
    lifecycleOwner.lifecycle.addObserver(this)

  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
  private fun onDestroy() {
    if (isShowing) {
      dismiss()
    }
  }

  /**
   * Applies click, underline and color spans; for index 10 and a six-character phrase, click and
   * color cover 10 to 16 while underline covers 11 to 15, leaving the first and last characters
   * without underline.
   */
  private fun setSpan(spannableString: SpannableString, clickStringIndex: Int, clickString: String, span: ClickableSpan) {
    HmLog.logV(TAG, "setSpan: clickStringIndex = $clickStringIndex , clickString = $clickString ")
    spannableString.setSpan(span, clickStringIndex, clickStringIndex + clickString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    // 下划线
    val underlineSpan =
        UnderlineSpan()
    spannableString
        .setSpan(underlineSpan, clickStringIndex + 1, clickStringIndex + clickString.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE) // 下划线
    // 点亮颜色
    val colorSpan = ForegroundColorSpan(Color.parseColor("#21B4FF"))
    spannableString.setSpan(colorSpan, clickStringIndex, clickStringIndex + clickString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
  }

  private fun startWeb(clickStr: String, type: Int) {
    HmLog.logV(TAG, "clickStr: $clickStr")
    // type goes unchanged to AgreementActivity.createIntent; clickStr is only logged.
    context.startActivity(AgreementActivity.createIntent(context, type))
  }

  fun setClickLister(listener: UsageNoticeDialog.OnClickListener): UsageNoticeDialog {
    this.listener = listener
    // Returning this lets the call be chained right after construction.
    return this
  }

  interface OnClickListener {
    fun onCancel()
    fun onContinue()
  }
}

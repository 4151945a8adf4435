// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry here
// serves: only what this app calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/** A title whose colour blends from normal to selected as its page scrolls in. */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
  private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

  public ColorTransitionPagerTitleView(Context context) {
    super(context);
  }

  @Override
  public void onSelectionFraction(float fraction) {
    setTextColor((Integer) EVALUATOR.evaluate(Math.max(0f, Math.min(1f, fraction)), normalColor, selectedColor));
  }
}

// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry here
// serves: only what this app calls, written from its callers.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows; it follows the pager's scroll. */
public interface IPagerNavigator {
  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  void onPageSelected(int position);

  void onPageScrollStateChanged(int state);
}

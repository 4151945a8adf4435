// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry here
// serves: only what this app calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One title of a CommonNavigator. */
public interface IPagerTitleView {
  void onSelected(int index, int totalCount);

  void onDeselected(int index, int totalCount);

  /** During a scroll: how selected this title is, from 0 to 1. */
  default void onSelectionFraction(float fraction) {
  }
}

// Stand-in for the PhotoView library (com.github.chrisbanes), which no registry here serves:
// only what this app calls, written from its callers.
package com.github.chrisbanes.photoview;

/** Told of each pinch step: the step's scale factor and the pinch's focus point. */
public interface OnScaleChangedListener {
  void onScaleChange(float scaleFactor, float focusX, float focusY);
}

// Stand-in for the image viewer library (com.github.iielse:imageviewer), which no registry here
// serves: only the types and members this app uses, written from its callers. Its layouts and ids
// (fragment_image_viewer_dialog, item_imageviewer_*) are in src/main/res.
package com.github.iielse.imageviewer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/** A page for large images, decoded in tiles. */
public class SubsamplingScaleImageView2 extends SubsamplingScaleImageView {
  public SubsamplingScaleImageView2(Context context) {
    super(context);
  }

  public SubsamplingScaleImageView2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

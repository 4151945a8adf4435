// Stand-in for the image viewer library (com.github.iielse:imageviewer), which no registry here
// serves: only the types and members this app uses, written from its callers. Its layouts and ids
// (fragment_image_viewer_dialog, item_imageviewer_*) are in src/main/res.
package com.github.iielse.imageviewer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The viewer dialog's root layout. */
public class InterceptLayout extends FrameLayout {
  public InterceptLayout(Context context) {
    super(context);
  }

  public InterceptLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

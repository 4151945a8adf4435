// Stand-in for the image viewer library (com.github.iielse:imageviewer), which no registry here
// serves: only the types and members this app uses, written from its callers. Its layouts and ids
// (fragment_image_viewer_dialog, item_imageviewer_*) are in src/main/res.
package com.github.iielse.imageviewer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The backdrop behind the viewer's pages. */
public class BackgroundView extends View {
  public BackgroundView(Context context) {
    super(context);
  }

  public BackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

// Small stand-in for the cardstack library's SwipeFrameLayout (com.daprlabs.cardstack): a
// FrameLayout that lets a swiped card draw outside its bounds.
package com.daprlabs.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeFrameLayout extends FrameLayout {
  public SwipeFrameLayout(Context context) {
    this(context, null);
  }

  public SwipeFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClipChildren(false);
  }
}

// Small stand-in for ScaleViewPager (com.jinqiu.view.scaleviewpager): a ViewPager that shows the
// neighbouring pages in a margin of coverWidth pixels on each side and scales pages from maxScale
// at the centre down to minScale one page away.
package com.jinqiu.view.scaleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleViewPager extends ViewPager {
  private float minScale = 0.9f;
  private float maxScale = 1f;
  private float coverWidth = 0f;

  public ScaleViewPager(Context context) {
    this(context, null);
  }

  public ScaleViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClipToPadding(false);
    setPageTransformer(false, this::scalePage);
  }

  public void setCoverWidth(int coverWidth) {
    this.coverWidth = coverWidth;
    setPadding(coverWidth, getPaddingTop(), coverWidth, getPaddingBottom());
  }

  // Read by the library's page transformer (pager.transform.ScalePageTransformer).
  public float getMaxScale() {
    return maxScale;
  }

  public float getMinScale() {
    return minScale;
  }

  public float getCoverWidth() {
    return coverWidth;
  }

  public void setMinScale(float minScale) {
    this.minScale = minScale;
  }

  public void setMaxScale(float maxScale) {
    this.maxScale = maxScale;
  }

  private void scalePage(View page, float position) {
    // ViewPager measures position from the left edge; with padding the centred page is offset.
    float width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    float offset = width > 0 ? (page.getLeft() - getScrollX() - getPaddingLeft()) / width : position;
    float closeness = 1f - Math.min(1f, Math.abs(offset));
    float scale = minScale + (maxScale - minScale) * closeness;
    page.setScaleX(scale);
    page.setScaleY(scale);
  }
}

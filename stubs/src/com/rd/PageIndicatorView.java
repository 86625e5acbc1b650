// Small stand-in for PageIndicatorView (com.rd): draws one dot per page and fills the selected
// one. With a ViewPager set, it follows the pager's adapter count and page changes.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int count = 4;
  private int selection;

  public PageIndicatorView(Context context) {
    this(context, null);
  }

  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setSelection(int position) {
    selection = position;
    invalidate();
  }

  public int getSelection() {
    return selection;
  }

  public void setCount(int count) {
    this.count = count;
    invalidate();
  }

  public int getCount() {
    return count;
  }

  public void setViewPager(ViewPager pager) {
    if (pager == null) {
      return;
    }
    if (pager.getAdapter() != null) {
      setCount(pager.getAdapter().getCount());
    }
    setSelection(pager.getCurrentItem());
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        setSelection(position);
      }
    });
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (count <= 0) {
      return;
    }
    float radius = Math.min(getHeight() / 2f, getWidth() / (count * 3f));
    float cy = getHeight() / 2f;
    float start = (getWidth() - (count * 3 - 1) * radius) / 2f + radius;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == selection ? Color.DKGRAY : Color.LTGRAY);
      canvas.drawCircle(start + i * 3 * radius, cy, radius, paint);
    }
  }
}

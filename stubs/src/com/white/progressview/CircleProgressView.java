// Small stand-in for CircleProgressView (com.white.progressview): draws the progress, 0 to 100, as
// an arc.
package com.white.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int progress;

  public CircleProgressView(Context context) {
    this(context, null);
  }

  public CircleProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.GRAY);
  }

  public void setProgress(int progress) {
    this.progress = Math.max(0, Math.min(100, progress));
    invalidate();
  }

  public int getProgress() {
    return progress;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
    paint.setStrokeWidth(stroke);
    canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, -90,
        360f * progress / 100f, false, paint);
  }
}

/*
 * Paints a rounded rectangle over the view's full size and draws optional text in its middle.
 * setDisplayText stores the text and invalidates so the view is redrawn. bounds, backgroundPaint
 * and textPaint must be assigned before the first draw, because onDraw uses them directly.
 */
package app.furigana;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class RoundedLabelView extends View {
    public Paint backgroundPaint;
    public RectF bounds;
    public String displayText;
    public float radius;
    public Paint textPaint;

    public RoundedLabelView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        canvas.drawRoundRect(this.bounds, this.radius, this.radius, this.backgroundPaint);
        if (this.displayText != null) {
            // x is the middle of the view, so horizontal centering depends on textPaint's
            // alignment.
            float x = ((float) getWidth()) / 2.0f;
            // Centers the text vertically around the view's middle
            float y = (((float) getHeight()) / 2.0f) - ((this.textPaint.descent() + this.textPaint.ascent()) / 2.0f);
            canvas.drawText(this.displayText, x, y, this.textPaint);
        }
    }

    public void setDisplayText(String text) {
        this.displayText = text;
        invalidate();
    }
}

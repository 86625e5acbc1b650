/*
 * Draws one dashed line through the center of the view, horizontal or vertical. The constructor
 * reads dash gap, dash length, line width and orientation from the theme's styled attributes.
 * Their defaults are 12, 15 and 10 px and the passed orientation. It takes the color from a fixed
 * resource. It builds a single stroke Paint with a dash effect, which onDraw reuses on every draw.
 */
package dashline;

import app.di.ViewStyleables;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import com.belmevex.heyjapan.activity.BaseActivity;

public final class DashedLineView extends View {

    public final Paint paint;

    public final int orientation;

    public DashedLineView(BaseActivity context, int orientation) {
        super(context, null);
        int lineSpacing = 12;
        int dashLength = 15;
        int lineWidth = 10;
        int color;
        int orientationAttr = orientation;

        int[] attrs = ViewStyleables.dashedLineView;
        // A null attribute set with zero style arguments means only theme-level values apply. The
        // TypedArray must be recycled afterward, which is why the reads sit in try/finally.
        TypedArray a = context.getTheme().obtainStyledAttributes(null, attrs, 0, 0);
        try {
            lineSpacing = a.getDimensionPixelSize(1, lineSpacing);
            dashLength = a.getDimensionPixelSize(2, dashLength);
            lineWidth = a.getDimensionPixelSize(3, lineWidth);
            color = context.getResources().getColor(2131099733);
            orientationAttr = a.getInt(4, orientationAttr);
        } finally {
            a.recycle();
        }

        this.orientation = orientationAttr;

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the line, so the view must be at least lineWidth thick across
        // the line for the full width to show.
        p.setStrokeWidth((float) lineWidth);
        // Dash intervals alternate between on and off lengths, so each dash is dashLength px
        // followed by a gap of lineSpacing px. With the defaults that gives 15 px dashes and 12 px
        // gaps.
        p.setPathEffect(
                new DashPathEffect(new float[]{
                        (float) dashLength,
                        (float) lineSpacing
                }, 0.0f)
        );
        this.paint = p;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Paint linePaint = this.paint;

        // Orientation 0 draws a horizontal line through the middle, otherwise a vertical one
        if (orientation == 0) {
            float centerY = (float) getHeight() * 0.5F;
            canvas.drawLine(0.0F, centerY, (float) this.getWidth(), centerY, linePaint);
            return;
        }
        float centerX = (float) getWidth() * 0.5F;
        canvas.drawLine(centerX, 0.0F, centerX, (float) this.getHeight(), linePaint);
    }
}

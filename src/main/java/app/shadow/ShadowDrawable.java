/*
 * Layer that fills one rectangle of the size and colour held in its ViewState. draw maps the
 * rectangle's four corners through the given matrix and fills the resulting path. Its alpha
 * combines the colour's own alpha, the transform's opacity percentage and the alpha passed in.
 * Optional colour and colour-filter values, installed by setValueCallback, override the paint each
 * frame, and a ConfettiPool adds or clears a drop shadow.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.animation.DismissKeyListener;
import app.animation.ValueAnimation;
import app.effects.ConfettiPool;
import app.lesson4.MultiRoleHolder;
import app.paint.ShadowPaint;
import database.AvailableProducts;
import database.CheckableDrawable;

public final class ShadowDrawable extends BaseLayer {
    /**
     * Reused on each getBounds call so that no RectF is allocated per call.
     */
    public final RectF bounds = new RectF();
    public DismissKeyListener colorFilter;
    public DismissKeyListener shadowColor;
    public final ShadowPaint shadowPaint = new ShadowPaint(0);

    /**
     * Four corners as x,y pairs, overwritten and mapped on each draw.
     */
    public final float[] points = new float[8];
    public final Path shadowPath = new Path();
    public final ViewState params;

    public ShadowDrawable(CheckableDrawable drawable, ViewState params) {
        super(drawable, params);
        this.params = params;
        // Starts fully transparent; draw sets the real colour and alpha before painting.
        this.shadowPaint.setAlpha(0);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setColor(params.color);
    }

    @Override // app.shadow.BaseLayer
    public void setValueCallback(Object obj, MultiRoleHolder multiRoleHolder) {
        super.setValueCallback(obj, multiRoleHolder);
        if (obj == AvailableProducts.COLOR_FILTER) {
            this.colorFilter = new DismissKeyListener(null, multiRoleHolder);
        } else if (obj == Integer.valueOf(1)) {
            this.shadowColor = new DismissKeyListener(null, multiRoleHolder);
        }
    }

    @Override // app.shadow.BaseLayer
    public void getBounds(RectF rectF, Matrix matrix, boolean z) {
        // The superclass result in rectF is overwritten: the layer rectangle, mapped through
        // boundsMatrix, replaces it.
        super.getBounds(rectF, matrix, z);
        Object obj = this.params;
        RectF rectF2 = this.bounds;
        rectF2.set(0.0f, 0.0f, ((ViewState) obj).width, ((ViewState) obj).height);
        this.boundsMatrix.mapRect(rectF2);
        rectF.set(rectF2);
    }

    @Override // app.shadow.BaseLayer
    public void draw(Canvas canvas, Matrix matrix, int i, ConfettiPool confettiPool) {
        Integer num;
        int alpha = Color.alpha(this.params.color);
        // A fully transparent ViewState colour skips drawing entirely, even when a shadowColor
        // override would be opaque.
        if (alpha == 0) {
            return;
        }
        DismissKeyListener keyListener = this.shadowColor;
        if (keyListener == null) {
            num = null;
        } else {
            Object e = keyListener.getValue();
            num = (Integer) e;
        }
        ShadowPaint shadowPaint = this.shadowPaint;
        if (num != null) {
            shadowPaint.setColor(num.intValue());
        } else {
            shadowPaint.setColor(((ViewState) this.params).color);
        }
        ValueAnimation opacity = this.transform.opacity;
        // A missing opacity animation counts as 100%. Example: colour alpha 128, opacity 50,
        // parent alpha 255 gives 128/255 × 0.5 × 1 × 255 = 64.
        int alpha2 = (int) (alpha / 255.0f * (opacity == null ? 100 : ((Integer) opacity.getValue()).intValue()) / 100.0f * (i / 255.0f) * 255.0f);
        shadowPaint.setAlpha(alpha2);
        if (confettiPool != null) {
            if (Color.alpha(confettiPool.color) > 0) {
                // setShadowLayer removes the shadow when the radius is 0, so the radius is kept
                // just above zero to keep it visible.
                shadowPaint.setShadowLayer(Math.max(confettiPool.radius, Float.MIN_VALUE), confettiPool.dx, confettiPool.dy, confettiPool.color);
            } else {
                shadowPaint.clearShadowLayer();
            }
        } else {
            shadowPaint.clearShadowLayer();
        }
        DismissKeyListener dismissKeyListener = this.colorFilter;
        if (dismissKeyListener != null) {
            Object e2 = dismissKeyListener.getValue();
            shadowPaint.setColorFilter((ColorFilter) e2);
        }
        // The paint is configured before this check, so a frame that draws nothing still leaves it
        // set up.
        if (alpha2 <= 0) {
            return;
        }
        // Corners go top-left, top-right, bottom-right, bottom-left; mapping them and drawing a
        // path keeps rotation or skew in the matrix, which an axis-aligned rect could not show.
        this.points[0] = 0.0f;
        this.points[1] = 0.0f;
        this.points[2] = this.params.width;
        this.points[3] = 0.0f;
        this.points[4] = this.params.width;
        this.points[5] = this.params.height;
        this.points[6] = 0.0f;
        this.points[7] = this.params.height;
        matrix.mapPoints(this.points);
        Path path = this.shadowPath;
        path.reset();
        path.moveTo(this.points[0], this.points[1]);
        path.lineTo(this.points[2], this.points[3]);
        path.lineTo(this.points[4], this.points[5]);
        path.lineTo(this.points[6], this.points[7]);
        path.lineTo(this.points[0], this.points[1]);
        path.close();
        canvas.drawPath(path, shadowPaint);
    }
}

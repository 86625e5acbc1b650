/*
 * Shape drawable that strokes its outline everywhere except a rectangular cutout stored in its
 * CutoutDrawableState. setCutoutBounds moves that rectangle and requests a redraw only when an
 * edge changes. mutate swaps in a new state built by the state's copy constructor.
 */
package textinput;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class CutoutDrawable extends MaterialShapeDrawable {
    public static final int DEFAULT_MODE = 0;
    public CutoutDrawableState cutoutState;

    public CutoutDrawable(MaterialShapeDrawableState shapeDrawableState) {
        super(shapeDrawableState);
    }

    @Override
    public final void drawStrokeShape(Canvas canvas) {
        // An empty rectangle means there is no cutout, so the stroke is drawn normally and the
        // save, clip and restore are skipped.
        if (this.cutoutState.cutoutBounds.isEmpty()) {
            super.drawStrokeShape(canvas);
            return;
        }
        // Leave the cutout area undrawn
        canvas.save();
        // clipOutRect is available from API 26. Older versions get the same exclusion through
        // clipRect with Region.Op.DIFFERENCE.
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutRect(this.cutoutState.cutoutBounds);
        } else {
            canvas.clipRect(this.cutoutState.cutoutBounds, Region.Op.DIFFERENCE);
        }
        super.drawStrokeShape(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable mutate() {
        this.cutoutState = new CutoutDrawableState(this.cutoutState);
        return this;
    }

    public final void setCutoutBounds(float left, float top, float right, float bottom) {
        RectF rectF = this.cutoutState.cutoutBounds;
        // Comparing all four edges skips invalidateSelf when nothing moved, which avoids needless
        // redraws.
        if (left != rectF.left || top != rectF.top || right != rectF.right || bottom != rectF.bottom) {
            rectF.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}

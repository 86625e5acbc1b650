/*
 * Constant state that carries the cutout rectangle alongside the shape state. newDrawable returns
 * a CutoutDrawable bound to this exact state object, so drawables created from one state read the
 * same cutoutBounds.
 */
package textinput;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CutoutDrawableState extends MaterialShapeDrawable.MaterialShapeDrawableState {
    public final RectF cutoutBounds;

    public CutoutDrawableState(CutoutDrawableState cutoutDrawableState) {
        super(cutoutDrawableState);
        // This copies the RectF reference rather than creating a new rectangle, so both states see
        // edits made through setCutoutBounds.
        this.cutoutBounds = cutoutDrawableState.cutoutBounds;
    }

    public CutoutDrawableState(ShapeAppearanceModel shapeAppearance, RectF rectF) {
        super(shapeAppearance, null);
        this.cutoutBounds = rectF;
    }

    @Override
    public final Drawable newDrawable() {
        CutoutDrawable cutoutDrawable = new CutoutDrawable(this);
        // The CutoutDrawable constructor leaves cutoutState unset, so it must be assigned here
        // before invalidating. Otherwise drawStrokeShape would dereference null.
        cutoutDrawable.cutoutState = this;
        cutoutDrawable.invalidateSelf();
        return cutoutDrawable;
    }
}

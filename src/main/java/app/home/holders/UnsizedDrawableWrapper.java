/*
 * Lets a wrapped drawable be drawn without an intrinsic size of its own. -1 is the Drawable
 * convention for having no intrinsic width or height, so whoever lays it out must supply its
 * bounds.
 */
package app.home.holders;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

// Wraps a drawable and reports no intrinsic size (-1) in every variant.
public final class UnsizedDrawableWrapper extends DrawableWrapper {

    public final int index;

    public UnsizedDrawableWrapper(int index, Drawable drawable) {
        // Drawing and state calls go to the wrapped drawable through DrawableWrapper; only the two
        // size getters are overridden here.
        super(drawable);
        this.index = index;
    }

    @Override
    public final int getIntrinsicWidth() {
        switch (this.index) {
            case 0:
                return -1;
            case 1:
                return -1;
            default:
                return -1;
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        switch (this.index) {
            case 0:
                return -1;
            case 1:
                return -1;
            default:
                return -1;
        }
    }
}

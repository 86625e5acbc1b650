/*
 * Shadow description with vertical offset, blur, spread and color; there is no horizontal field,
 * and equals, hashCode and toString all treat dx as a fixed 0.0.
 */
package app.dialog;

import app.dispatch.HashUtils;

public final class ShadowSpec {

    public final float dy;

    public final float blur;

    public final float spread;

    public final int color;

    public ShadowSpec(float dy, float blur, float spread, int color) {
        this.dy = dy;
        this.blur = blur;
        this.spread = spread;
        this.color = color;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShadowSpec) {
                ShadowSpec spec = (ShadowSpec) other;
                // The leading comparison of 0.0 with itself always holds, so equality rests on dy,
                // blur, spread and color alone.
                if (Float.compare(0.0F, 0.0F) == 0
                        && Float.compare(this.dy, spec.dy) == 0
                        && Float.compare(this.blur, spec.blur) == 0
                        && Float.compare(this.spread, spec.spread) == 0
                        && this.color == spec.color) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Float.hashCode(0.0F) is 0, so the seed is 0 * 31 = 0 before dy, blur and spread are
        // combined in turn and the raw color int is added.
        int dxHash = Float.hashCode(0.0F);
        return this.color + HashUtils.combineHash(this.spread,
                HashUtils.combineHash(this.blur,
                        HashUtils.combineHash(this.dy, dxHash * 31, 31), 31),
                31);
    }

    @Override
    public final String toString() {
        return "Shadow(dx=0.0, dy=" + this.dy + ", blur=" + this.blur + ", spread=" + this.spread + ", color=" + this.color + ")";
    }
}

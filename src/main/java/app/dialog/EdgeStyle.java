/*
 * Immutable value holding a color and an x/y pixel offset, with equals, hashCode and toString over
 * exactly those three fields.
 */
package app.dialog;

import app.holder.CharUtils;

import app.dispatch.HashUtils;

public final class EdgeStyle {

    public final int color;

    public final float dxPx;

    public final float dyPx;

    public EdgeStyle(int color, float dxPx, float dyPx) {
        this.color = color;
        this.dxPx = dxPx;
        this.dyPx = dyPx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EdgeStyle)) {
            return false;
        } else {
            EdgeStyle style = (EdgeStyle) other;
            if (this.color != style.color) {
                return false;
            } else if (Float.compare(this.dxPx, style.dxPx) != 0) {
                return false;
            } else {
                return Float.compare(this.dyPx, style.dyPx) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int colorHash = Integer.hashCode(this.color);
        // Fields are folded in the same order equals checks them: color seeds the hash times 31,
        // then dxPx is combined, and dyPx is added last.
        return Float.hashCode(this.dyPx) + HashUtils.combineHash(this.dxPx, colorHash * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Edge(color=");
        builder.append(this.color);
        builder.append(", dxPx=");
        builder.append(this.dxPx);
        builder.append(", dyPx=");
        return CharUtils.appendFloatAndString(builder, this.dyPx, ")");
    }
}

/*
 * Immutable value of a color, a stroke width and an offset in pixels; equals, hashCode and
 * toString cover the three fields in that order.
 */
package app.dialog;

import app.holder.CharUtils;

import app.dispatch.HashUtils;

public final class OutlineStyle {

    public final int color;

    public final float widthPx;

    public final float offsetPx;

    public OutlineStyle(int color, float widthPx, float offsetPx) {
        this.color = color;
        this.widthPx = widthPx;
        this.offsetPx = offsetPx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OutlineStyle)) {
            return false;
        } else {
            OutlineStyle style = (OutlineStyle) other;
            if (this.color != style.color) {
                // Floats go through Float.compare, so two NaN widths count as equal while 0.0 and
                // -0.0 do not, matching Float.hashCode.
                return false;
            } else if (Float.compare(this.widthPx, style.widthPx) != 0) {
                return false;
            } else {
                return Float.compare(this.offsetPx, style.offsetPx) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int colorHash = Integer.hashCode(this.color);
        // Color seeds the hash times 31, widthPx is combined next, and offsetPx's Float.hashCode
        // is added last, so objects that are equal always hash alike.
        return Float.hashCode(this.offsetPx) + HashUtils.combineHash(this.widthPx, colorHash * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Outline(color=");
        builder.append(this.color);
        builder.append(", widthPx=");
        builder.append(this.widthPx);
        builder.append(", offsetPx=");
        return CharUtils.appendFloatAndString(builder, this.offsetPx, ")");
    }
}

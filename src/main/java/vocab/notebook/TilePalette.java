/*
 * Immutable set of resolved tile paint colors, plus a bold flag for the sub text, compared, hashed
 * and printed by value.
 */
package vocab.notebook;

import app.ads3.ToStringHelper;

import app.dispatch.HashUtils;

/** Resolved tile paint colors. */
public final class TilePalette {
    public final int face;
    public final int edge;
    public final int stroke;
    public final int title;
    public final int sub;
    public final boolean subBold;

    /**
     * Parameters take stroke before edge, the reverse of the field order, so positional arguments
     * must follow this signature.
     */
    public TilePalette(int face, int stroke, int edge, int title, int sub, boolean subBold) {
        this.face = face;
        this.edge = edge;
        this.stroke = stroke;
        this.title = title;
        this.sub = sub;
        this.subBold = subBold;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TilePalette)) return false;
        TilePalette other = (TilePalette) o;
        return face == other.face && stroke == other.stroke && edge == other.edge
                && title == other.title && sub == other.sub && subBold == other.subBold;
    }

    @Override
    public final int hashCode() {
        // The hash folds face, stroke, edge, title and sub in that order and adds subBold's
        // Boolean hash last, covering the same fields as equals.
        int result = Integer.hashCode(face) * 31;
        result = HashUtils.mixInt(stroke, result, 31);
        result = HashUtils.mixInt(edge, result, 31);
        result = HashUtils.mixInt(title, result, 31);
        result = HashUtils.mixInt(sub, result, 31);
        return Boolean.hashCode(subBold) + result;
    }

    @Override
    public final String toString() {
        // The label printed differs from the class name; fields appear as face, stroke, edge,
        // title, sub, subBold, following the constructor order rather than the field declarations.
        StringBuilder builder = ToStringHelper.builderOf("BelmeRiaUnitTilePalette(face=", face, ", stroke=", ", edge=", stroke);
        ToStringHelper.appendPair(edge, title, ", title=", ", sub=", builder);
        return builder.append(sub).append(", subBold=").append(subBold).append(")").toString();
    }
}

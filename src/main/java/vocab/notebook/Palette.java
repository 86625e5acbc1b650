/*
 * Immutable triple of card colors that compares, hashes and prints by face, border and edge.
 */
package vocab.notebook;

import app.ads3.ToStringHelper;

import app.dispatch.HashUtils;

/** Card colors as ARGB ints. */
public final class Palette {
    public final int face;
    public final int border;
    public final int edge;

    public Palette(int face, int border, int edge) {
        this.face = face;
        this.border = border;
        this.edge = edge;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Palette)) return false;
        Palette other = (Palette) o;
        return face == other.face && border == other.border && edge == other.edge;
    }

    @Override
    public final int hashCode() {
        // The hash starts from face times 31, mixes in border through HashUtils.mixInt and adds
        // edge last, using the same fields as equals.
        int result = Integer.hashCode(face) * 31;
        result = HashUtils.mixInt(border, result, 31);
        return Integer.hashCode(edge) + result;
    }

    @Override
    public final String toString() {
        // The text lists face, border and edge in that order and closes with ")".
        StringBuilder builder = ToStringHelper.builderOf("Palette(face=", face, ", border=", ", edge=", border);
        return HashUtils.appendLast(edge, ")", builder);
    }
}

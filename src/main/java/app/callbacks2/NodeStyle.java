package app.callbacks2;

/**
 * Visual properties for one node.
 *
 * @property fillColor Color of the node's surface.
 * @property borderColor Color of the node's outline.
 * @property shadowColor Color of the node's shadow.
 * @property contentColor Color of the node's foreground content.
 * @property showDoneBadge True when the node shows the done badge.
 */
public final class NodeStyle {
    public final int fillColor;
    public final int borderColor;
    public final int shadowColor;
    public final int contentColor;
    public final boolean showDoneBadge;

    public NodeStyle(int fillColor, int borderColor, int shadowColor, int contentColor, boolean showDoneBadge) {
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.shadowColor = shadowColor;
        this.contentColor = contentColor;
        this.showDoneBadge = showDoneBadge;
    }

    /**
     * Value equality over all five fields; two styles with the same colors but a different badge
     * flag are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NodeStyle)) {
            return false;
        }
        NodeStyle that = (NodeStyle) other;
        if (this.fillColor != that.fillColor) {
            return false;
        }
        if (this.borderColor != that.borderColor) {
            return false;
        }
        if (this.shadowColor != that.shadowColor) {
            return false;
        }
        if (this.contentColor != that.contentColor) {
            return false;
        }
        return this.showDoneBadge == that.showDoneBadge;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, using the same fields as
        // equals so equal styles hash alike. Reordering the steps changes the hash values but
        // keeps them consistent with equals.
        int result = Integer.hashCode(fillColor);
        result = 31 * result + Integer.hashCode(borderColor);
        result = 31 * result + Integer.hashCode(shadowColor);
        result = 31 * result + Integer.hashCode(contentColor);
        result = 31 * result + Boolean.hashCode(showDoneBadge);
        return result;
    }

    @Override
    public String toString() {
        return "NodeStyle("
                + "fillColor=" + fillColor
                + ", borderColor=" + borderColor
                + ", shadowColor=" + shadowColor
                + ", contentColor=" + contentColor
                + ", showDoneBadge=" + showDoneBadge
                + ")";
    }
}

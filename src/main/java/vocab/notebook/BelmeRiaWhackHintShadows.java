/*
 * Immutable trio of hint shadow flags, edge, ring and inset, taken in that constructor order,
 * which equals, hashCode and toString follow although the fields are declared alphabetically.
 */
package vocab.notebook;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;
import app.helpers.StringHelpers;

public final class BelmeRiaWhackHintShadows {
    public final boolean edge;
    public final boolean inset;
    public final boolean ring;

    public BelmeRiaWhackHintShadows(boolean edge, boolean ring, boolean inset) {
        this.edge = edge;
        this.ring = ring;
        this.inset = inset;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BelmeRiaWhackHintShadows)) {
            return false;
        }
        BelmeRiaWhackHintShadows belmeRiaWhackHintShadows = (BelmeRiaWhackHintShadows) obj;
        if (this.edge != belmeRiaWhackHintShadows.edge || this.ring != belmeRiaWhackHintShadows.ring || this.inset != belmeRiaWhackHintShadows.inset) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // edge's hash times 31 is folded with ring, then inset's hash is added.
        return Boolean.hashCode(this.inset) + HashUtils.hashBoolean(Boolean.hashCode(this.edge) * 31, 31, this.ring);
    }

    public final String toString() {
        // startBooleans writes edge and ring with their labels plus the inset label; finishBoolean
        // adds inset and the closing parenthesis.
        StringBuilder sb = ToStringHelper.startBooleans("BelmeRiaWhackHintShadows(edge=", this.edge, ", ring=", this.ring, ", inset=");
        return StringHelpers.finishBoolean(sb, this.inset, ")");
    }
}

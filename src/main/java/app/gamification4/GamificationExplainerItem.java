package app.gamification4;

import app.ads3.ToStringHelper;

import app.dispatch.HashUtils;

/**
 * Immutable value of three resource ids, for an icon, a label and a description, with field-wise
 * equality, hashing and text.
 */
public final class GamificationExplainerItem {
    public final int iconRes;
    public final int labelRes;
    public final int descRes;

    public GamificationExplainerItem(int i, int i2, int i3) {
        this.iconRes = i;
        this.labelRes = i2;
        this.descRes = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GamificationExplainerItem) {
                GamificationExplainerItem gamificationExplainerItem = (GamificationExplainerItem) obj;
                // Items are equal only when all three ids match; two items with the same label but
                // different icons differ.
                if (this.iconRes != gamificationExplainerItem.iconRes || this.labelRes != gamificationExplainerItem.labelRes || this.descRes != gamificationExplainerItem.descRes) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // iconRes is hashed and multiplied by 31 first, then folded with labelRes through
        // HashUtils.combine, and the descRes hash is added last.
        return Integer.hashCode(this.descRes) + HashUtils.combine(this.labelRes, Integer.hashCode(this.iconRes) * 31, 31);
    }

    @Override
    public final String toString() {
        // ToStringHelper.builderOf assembles the start of the text, and appendClosing adds descRes
        // and the closing parenthesis.
        StringBuilder builder = ToStringHelper.builderOf("GamificationExplainerItem(iconRes=", this.iconRes, ", labelRes=", ", descRes=", this.labelRes);
        return HashUtils.appendClosing(this.descRes, ")", builder);
    }
}

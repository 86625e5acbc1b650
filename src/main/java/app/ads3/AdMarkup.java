/*
 * An immutable pair of a renderables list and an AdConfig, with value equality and hashing over
 * both.
 */
package app.ads3;

import java.util.ArrayList;

public final class AdMarkup {
    public final ArrayList renderables;
    public final AdConfig admConfig;

    public AdMarkup(ArrayList renderables, AdConfig admConfig) {
        this.renderables = renderables;
        this.admConfig = admConfig;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AdMarkup) {
            AdMarkup that = (AdMarkup) other;
            // Both fields are dereferenced directly, so each must be non-null for equals to return
            // a result.
            if (this.renderables.equals(that.renderables) && this.admConfig.equals(that.admConfig)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The list hash is weighted by 31 and the config hash added; for example, a list hash of 2
        // and a config hash of 5 give 67.
        return this.admConfig.hashCode() + (this.renderables.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AdMarkup(renderables=" + this.renderables + ", admConfig=" + this.admConfig + ")";
    }
}

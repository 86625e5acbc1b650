/*
 * A UiHelpers subtype wrapping a LoadError, with its equality, hash and text all taken from that
 * error.
 */
package app.ads3;

import app.error.LoadError;

public final class LoadFailed extends UiHelpers {
    public final LoadError exception;

    public LoadFailed(LoadError loadError) {
        this.exception = loadError;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof LoadFailed) {
            LoadFailed that = (LoadFailed) other;
            // Delegates to LoadError.equals, so a null exception throws NullPointerException here.
            if (this.exception.equals(that.exception)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash matches the wrapped error's hash, which keeps it consistent with equals.
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "LoadFailed(exception=" + this.exception + ")";
    }
}

/*
 * A UiHelpers subtype wrapping a ClickError, with its equality, hash and text all taken from that
 * error.
 */
package app.ads3;

import app.error.ClickError;

public final class ShowFailed extends UiHelpers {
    public final ClickError exception;

    public ShowFailed(ClickError clickError) {
        this.exception = clickError;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ShowFailed) {
            ShowFailed that = (ShowFailed) other;
            // Delegates to ClickError.equals, so a null exception throws NullPointerException
            // here.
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
        return "ShowFailed(exception=" + this.exception + ")";
    }
}

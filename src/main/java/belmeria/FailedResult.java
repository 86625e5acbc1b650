/*
 * Failure outcome of an operation that carries the ResourceText to toast. Equality, hash and
 * string all follow that text alone, and a null text makes equals and hashCode throw
 * NullPointerException.
 */
package belmeria;

import localization.ResourceText;

public final class FailedResult implements OperationResult {
    public final ResourceText toast;

    public FailedResult(ResourceText resourceText) {
        this.toast = resourceText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FailedResult) {
            return this.toast.equals(((FailedResult) obj).toast);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.toast.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(toast=" + this.toast + ")";
    }
}

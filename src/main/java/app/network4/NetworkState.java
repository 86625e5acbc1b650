/*
 * Immutable value holding four connectivity flags, with equality, hashing and text form all built
 * from every flag. Two instances are equal only when all four flags match, so comparing an old and
 * a new state shows whether any flag changed.
 */
package app.network4;

public final class NetworkState {
    public final boolean isConnected;

    public final boolean isMetered;

    public final boolean isNotRoaming;

    public final boolean isValidated;

    /**
     * The parameters come in the order connected, validated, metered, not roaming, which differs
     * from the field declaration order, so positional callers must follow this signature.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {

        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) other;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag is a base-31 digit, so the 16 combinations all hash differently without
        // overflow; for example connected, not validated, metered and not roaming gives
        // ((1*31+0)*31+1)*31+1 = 29823.
        int connected = this.isConnected ? 1 : 0;
        int hash = connected * 31;
        int validated = this.isValidated ? 1 : 0;
        hash = (hash + validated) * 31;
        int metered = this.isMetered ? 1 : 0;
        hash = (hash + metered) * 31;
        return hash + (this.isNotRoaming ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ')';
    }
}

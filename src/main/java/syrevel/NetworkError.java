/*
 * NetworkException carrying a retryable flag. The only constructor sets the flag to true and the
 * field is final, so every instance equals every other and hashes to 1231.
 */
package syrevel;

public final class NetworkError extends NetworkException {

    public final boolean retryable;

    public NetworkError() {
        super(null);
        this.retryable = true;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof NetworkError) {
            return this.retryable == ((NetworkError) other).retryable;
        }
        return false;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.retryable);
    }

    public final String toString() {
        return "Network(retryable=" + this.retryable + ")";
    }

}

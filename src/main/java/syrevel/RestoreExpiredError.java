/*
 * VocabError for an expired restore. equals and hashCode treat the type as a single value, and
 * toString overrides Throwable's default, so logs show just the short name.
 */
package syrevel;

public final class RestoreExpiredError extends VocabError {

    public static final RestoreExpiredError INSTANCE = new RestoreExpiredError(null);

    public RestoreExpiredError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof RestoreExpiredError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 360776878;
    }

    public final String toString() {
        return "RestoreExpired";
    }

}

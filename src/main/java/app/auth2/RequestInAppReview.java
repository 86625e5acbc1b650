/*
 * Field-less marker with a shared INSTANCE; every instance equals every other, so hashCode returns
 * one constant and toString only the class name.
 */
package app.auth2;

public final class RequestInAppReview {
    public static final RequestInAppReview INSTANCE = new RequestInAppReview();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestInAppReview)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 95984987;
    }

    public final String toString() {
        return "RequestInAppReview";
    }
}

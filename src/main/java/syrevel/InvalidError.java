/*
 * Plain holder, not an exception, for one LessonReviewStore value. Equality compares that value by
 * identity, and hashCode throws NullPointerException if the object was constructed with null.
 */
package syrevel;

public final class InvalidError {

    public final LessonReviewStore error;

    public InvalidError(LessonReviewStore reason) {
        this.error = reason;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof InvalidError) && this.error == ((InvalidError) other).error;
    }

    public final int hashCode() {
        return this.error.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Invalid(error=");
        sb.append(this.error);
        sb.append(')');
        return sb.toString();
    }

}

/*
 * Single shared VocabError value built with a null message. Any IdempotencyKeyReused equals any
 * other, every one returns the same constant hash, and its string form is just its class name.
 */
package syrevel;

public final class IdempotencyKeyReused extends VocabError {
    public static final IdempotencyKeyReused INSTANCE = new IdempotencyKeyReused(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdempotencyKeyReused)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1908555541;
    }

    @Override
    public final String toString() {
        return "IdempotencyKeyReused";
    }

    public IdempotencyKeyReused(String str) {
        super(str);
    }
}

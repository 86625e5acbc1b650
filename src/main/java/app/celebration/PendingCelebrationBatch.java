/*
 * Immutable value that pairs a list of celebrations with a list of keys. Equality, hashing and
 * toString all use both lists. EMPTY is one shared instance holding two empty lists, for callers
 * that have nothing pending.
 */
package app.celebration;

import java.util.List;

public final class PendingCelebrationBatch {
    public static final PendingCelebrationBatch EMPTY = new PendingCelebrationBatch(kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList());
    /**
     * The fields are declared as Object even though the constructor takes List, so equals and
     * hashCode rely on the lists' own implementations.
     */
    public final Object celebrations;
    public final Object keys;

    public PendingCelebrationBatch(List celebrations, List keys) {
        this.celebrations = celebrations;
        this.keys = keys;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PendingCelebrationBatch) && this.celebrations.equals(((PendingCelebrationBatch) obj).celebrations) && this.keys.equals(((PendingCelebrationBatch) obj).keys);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes the celebrations hash times 31 plus the keys hash. For example, hashes 2 and 5
        // give 67.
        return this.keys.hashCode() + (this.celebrations.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PendingCelebrationBatch(celebrations=" + this.celebrations + ", keys=" + this.keys + ")";
    }
}

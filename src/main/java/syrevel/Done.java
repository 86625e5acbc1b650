/*
 * Completion outcome carrying a completed count. kind() always reports OutcomeKind.DONE, and
 * equality depends only on the count, so Done(3) equals Done(3) but not Done(4).
 */
package syrevel;

import viewutils.StringBuilderHelper;

public final class Done implements CompletionStatus {
    public final int completed;

    public Done(int i) {
        this.completed = i;
    }

    @Override
    public final OutcomeKind kind() {
        return OutcomeKind.DONE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Done)) {
            return false;
        }
        return this.completed == ((Done) obj).completed;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode of an int is the value itself, so the hash equals the count.
        return Integer.hashCode(this.completed);
    }

    @Override
    public final String toString() {
        return StringBuilderHelper.wrapInt(this.completed, "Done(completed=", ")");
    }
}

/*
 * Stateless GenerateState with one shared INSTANCE; every IdleState equals every other, and it
 * prints as Idle.
 */
package app.lesson.sync2;

public final class IdleState extends GenerateState {
    public static final IdleState INSTANCE = new IdleState();

    @Override 
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdleState)) {
            return false;
        }
        return true;
    }

    @Override 
    public final int hashCode() {
        // A fixed hash fits, since all instances are equal.
        return 919015635;
    }

    @Override 
    public final String toString() {
        return "Idle";
    }
}

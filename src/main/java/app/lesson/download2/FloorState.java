/*
 * Immutable result pairing a timed-out flag with a vibrate flag, compared by value: equals and
 * hashCode both use exactly these two fields.
 */
package app.lesson.download2;

public final class FloorState implements ResultState {

    public final boolean timedOut;
    public final boolean vibrate;

    public FloorState(boolean timedOut, boolean vibrate) {
        this.timedOut = timedOut;
        this.vibrate = vibrate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FloorState)) {
            return false;
        } else {
            FloorState x = (FloorState) obj;
            if (timedOut != x.timedOut) {
                return false;
            } else return vibrate == x.vibrate;
        }
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) yields 1231 *
        // 31 + 1237 = 39398.
        int result = (Boolean.hashCode(timedOut) * 31) + Boolean.hashCode(vibrate);
        return result;
    }

    @Override
    public final String toString() {
        return "Floor(timedOut=" + this.timedOut + ", vibrate=" + this.vibrate + ")";
    }
}

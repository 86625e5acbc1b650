/*
 * Immutable pair of a float value and its timestamp in milliseconds.
 */
package vocab.notebook;

public final class TimedFloat {
    public final float value;
    public final long timestampMs;

    public TimedFloat(float value, long timestampMs) {
        this.value = value;
        this.timestampMs = timestampMs;
    }
}

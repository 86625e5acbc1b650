/*
 * Singleton that wraps the current wall-clock time, in milliseconds, in a TimeSpan.
 */
package app.datacollection;

public final class TimestampFactory {

    public static final TimestampFactory INSTANCE = new TimestampFactory();

    public final TimeSpan now() {
        return new TimeSpan(System.currentTimeMillis());
    }
}

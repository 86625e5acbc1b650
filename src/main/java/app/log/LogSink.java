/*
 * Logging callback: info and error must be implemented, while logAt and debug default to doing
 * nothing.
 */
package app.log;

public interface LogSink {
    void info(final String msg);

    void error(final String msg, final Throwable t);

    default void logAt(final int level, final String msg) {
    }

    default void debug(final String msg) {
    }
}

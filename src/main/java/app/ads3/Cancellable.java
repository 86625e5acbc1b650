/*
 * Declares a single cancel operation with no arguments and no result.
 */
package app.ads3;

public interface Cancellable {
    void cancel();
}

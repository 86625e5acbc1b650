/*
 * Supplies a value of type T on each call to get.
 */
package app.playcore;

public interface Provider<T> {
    T get();
}

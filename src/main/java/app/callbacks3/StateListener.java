/*
 * Callback reporting a boolean state change for a string key.
 */
package app.callbacks3;

public interface StateListener {
    void onStateChanged(String key, boolean state);
}

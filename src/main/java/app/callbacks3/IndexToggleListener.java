/*
 * Callback reporting a boolean flag change for a given int index.
 */
package app.callbacks3;

public interface IndexToggleListener {
    void onFlagChanged(int index, boolean flag);
}

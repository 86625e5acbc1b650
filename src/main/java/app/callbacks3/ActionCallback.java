/*
 * Callback interface with a single no-argument, no-result method, execute.
 */
package app.callbacks3;

public interface ActionCallback {
    void execute();
}

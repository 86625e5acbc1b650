/*
 * Callback delivering one string result through its onResult method.
 */
package app.callbacks3;

public interface ValueListener {
    void onResult(String result);
}

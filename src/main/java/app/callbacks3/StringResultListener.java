/*
 * Callback delivering a single string result to the implementing class.
 */
package app.callbacks3;

public interface StringResultListener {
    void onResult(String result);
}

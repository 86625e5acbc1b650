/*
 * Callback for a completed request: success, message and data, all strings.
 */
package app.callbacks3;

public interface ResultListener {
    void onRequestComplete(String success, String message, String data);
}

/*
 * Callback receiving a status with its result, plus a completion signal.
 */
package app.startup2;

public interface TaskCallback {
    void onResult(int status, Object result);
    void onFinished();
}

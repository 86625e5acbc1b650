/*
 * Callbacks that clear the analytics user id or set a new one.
 */
package app.analytics;

public interface UserIdListener {
    void clearUserId();

    void updateUserId(int i, String str, String str2);
}

/*
 * Notification callback carrying an int id and a text value.
 */
package app.callbacks3;

public interface IdTextListener {
    void onNotify(int id, String text);
}

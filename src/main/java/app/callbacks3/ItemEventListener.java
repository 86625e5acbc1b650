/*
 * Callback carrying an int id, title, message and highlight flag.
 */
package app.callbacks3;

public interface ItemEventListener {
    void onEvent(int id, String title, String message, boolean isHighlighted);
}

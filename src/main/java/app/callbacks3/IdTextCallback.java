/*
 * Callback receiving an int edit-mode value and a formatted price.
 */
package app.callbacks3;

public interface IdTextCallback {
    void onIdChanged(int isEditMode, String formattedPrice);
}

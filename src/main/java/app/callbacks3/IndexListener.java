/*
 * Callback reporting a single selected index as an int value.
 */
package app.callbacks3;

public interface IndexListener {
    void onIndexSelected(int index);
}

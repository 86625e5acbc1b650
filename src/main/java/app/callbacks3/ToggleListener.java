/*
 * Callback reporting whether something is now enabled, as one boolean.
 */
package app.callbacks3;

public interface ToggleListener {
    void onToggled(boolean enabled);
}

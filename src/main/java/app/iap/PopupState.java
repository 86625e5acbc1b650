/*
 * Mutable holder of a single boolean, enabled, which starts false.
 */
package app.iap;

public final class PopupState {

    public boolean enabled;

}

/*
 * Lists seven constants, HOME through SETTING, whose ordinals follow declaration order.
 */
package app.ui.nav;

public enum NavTab {
    HOME,
    ALPHABET,
    ULTIMATE_LESSON,
    VIDEO,
    NOTEBOOK,
    USER,
    SETTING
}

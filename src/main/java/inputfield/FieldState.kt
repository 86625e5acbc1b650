package inputfield

import android.view.View

/**
 * The look state of a text-input container. It is set through the view's own state flags, so the
 * container's background selector picks the matching look: FOCUS selects it, ERROR activates it,
 * READ_ONLY disables it, and IDLE clears all three.
 */
enum class FieldState {
    IDLE,
    FOCUS,
    ERROR,
    READ_ONLY;

    fun applyTo(view: View) {
        view.isSelected = this == FOCUS
        view.isActivated = this == ERROR
        view.isEnabled = this != READ_ONLY
    }

    fun applyState(view: View) = applyTo(view)
}

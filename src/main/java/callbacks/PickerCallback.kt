package callbacks

/**
 * The mode picker's on-mode-selected callback of a screen that keeps nothing to do when a mode is
 * picked (BelmeRiaSpeakFragment passes kind 14: the picker itself opens the chosen session, and the
 * speak screen stays as it is). It captures no screen, so it acts on nothing but the flag.
 */
class PickerCallback(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(finishActivity: Boolean) {
        // Kind 14 (the only one created) ignores the flag.
    }
}

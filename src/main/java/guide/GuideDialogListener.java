package guide;

/**
 * Listener of the home guide overlay: the close button, and the dismissal of the current step.
 */
public interface GuideDialogListener {
    void onCloseClick();

    void onDismiss();
}

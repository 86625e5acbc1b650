package app.dialogutils;

/**
 * How a paywall dialog shows its header mascot: app.lessons.Hidden (the default mascot with the
 * light effect) or app.lessons.Centered (a centred mascot image). BasePaywallDialog.updateViewState
 * switches its views on it.
 */
public abstract class FragmentDialogUtils {
}

package app.lessons

/**
 * Which title block a paywall dialog shows (BasePaywallDialog.updateViewState): CHOICE shows the
 * high-performance title (PaywallDialogUiImpl.layoutTitleHighPerformance, its prefix tokens and
 * template) and hides the centred one; TYPING shows the centred title
 * (PaywallDialogUiImpl.layoutTitleCentered) and hides the other.
 */
enum class ActionListener {
    CHOICE,
    TYPING,
}

package callbacks

/** What a popup presenter runs on the popup's action button ([onAction]) and when it closes ([onDismiss]). */
class PopupCallbacks(
    val onAction: () -> Unit,
    val onDismiss: () -> Unit,
)

package feedback

/** How a redeem error is shown: not at all, inside the open sheet, or as a toast over the paywall. */
enum class ToastMode {
    NONE,
    IN_SHEET,
    PAYWALL_TOAST,
}

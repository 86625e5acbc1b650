package app.ads4

/** Whether a rewarded ad is being loaded, is ready to show, or cannot be shown. */
enum class LoadState {
    Loading,
    Ready,
    Unavailable,
}

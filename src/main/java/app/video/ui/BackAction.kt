package app.video.ui

/**
 * How the video summary screen is left; VideoSummaryActivity.finishWithResult switches on the
 * ordinal. Only CONTINUE_LEARNING reports 2001, on which the video detail screen that opened the
 * summary closes (VideoDetailActionHandler); after RETRY it stays, reset, for another try.
 */
enum class BackAction {
    BACK,
    CONTINUE_LEARNING,
    RETRY,
}

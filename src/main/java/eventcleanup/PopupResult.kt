package eventcleanup

/** What came of asking a screen to show its event popup. */
enum class PopupResult {
    SHOWN,
    NOTHING_TO_SHOW,
    HOST_BUSY,
}

package app.video

/**
 * Reason a user reports a video sentence for; [errorType] is the value sent as "error_type".
 */
enum class PracticeParams(val errorType: String) {
    PRONUNCIATION_GUIDE("pronunciation_guide"),
    SUBTITLE("subtitle"),
    TRANSLATION("translation"),
    AUDIO("audio"),
    OTHER("other"),
}

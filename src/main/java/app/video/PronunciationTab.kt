package app.video

/** The tabs of the pronunciation sheet: the pronunciation feedback and the pitch accent. */
enum class PronunciationTab {
    PRONUNCIATION,
    PITCH,
}

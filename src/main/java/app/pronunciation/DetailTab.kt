package app.pronunciation

/** Tab of the pronunciation detail sheet. */
enum class DetailTab {
    PRONUNCIATION,
    PITCH
}

package app.lesson.detail

/**
 * How the course pronunciation detail sheet's content is drawn ([PronunciationViewBinder]'s
 * settings): the sound-card [style] and whether the extra score details ([showExtras]) show.
 */
data class PracticeConfig(val style: ActionListener, val showExtras: Boolean)

/** Sound-card style: plain, or highlighted with its own card background and padding. */
enum class ActionListener {
    DEFAULT,
    HIGHLIGHTED,
}

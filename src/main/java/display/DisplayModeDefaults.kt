package display

/** The flashcard session's name for [DefaultDisplayMode]. */
val defaultDisplayMode get() = DefaultDisplayMode

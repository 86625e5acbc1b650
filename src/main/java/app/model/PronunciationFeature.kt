package app.model

/** The pronunciation feature Test Mode selects; stored by its lower-case name. */
enum class PronunciationFeature {
    DEFAULT,
}

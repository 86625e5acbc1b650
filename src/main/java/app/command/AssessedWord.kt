package app.command

/**
 * One word of an assessed sentence's pitch: its pitch pattern, and the correction shown when the
 * word has errors.
 */
data class AssessedWord(
    val word: String,
    val pattern: String,
    val correction: String,
    val noErrors: Boolean,
)

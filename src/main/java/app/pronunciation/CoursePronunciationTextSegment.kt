package app.pronunciation

/**
 * One run of text drawn in a single MessageTone style.
 */
internal data class CoursePronunciationTextSegment(
    val text: String,
    val style: MessageTone,
)

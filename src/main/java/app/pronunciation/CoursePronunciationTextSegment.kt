/*
 * A run of text paired with the MessageTone that styles it.
 */
package app.pronunciation

data class CoursePronunciationTextSegment(
    val text: String,
    val style: MessageTone,
)

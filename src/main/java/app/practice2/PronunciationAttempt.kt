/*
 * Pairs a reference text with its per-word sound errors; toString prints both fields.
 */
package app.practice2

import app.pronunciation.model.CoursePronunciationSoundErrorDto

data class PronunciationAttempt(val reference: String, val words: List<CoursePronunciationSoundErrorDto>) {
    override fun toString(): String = "Attempt(reference=$reference, words=$words)"
}

package app.practice2

import pronunciationdata.PronunciationErrorDto

/**
 * Words from the analysis asset, recorded for one evaluated take.
 */
data class PronunciationAttempt(val reference: String, val words: List<PronunciationErrorDto>) {
    override fun toString(): String = "Attempt(reference=$reference, words=$words)"
}

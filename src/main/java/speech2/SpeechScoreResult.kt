/*
 * Carries an untyped result value and an optional error, both null by default.
 */
package speech2

data class SpeechScoreResult(
    val data: Any? = null,
    val error: SpeechError? = null
)

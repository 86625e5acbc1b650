package app.schedule

import recognition.RecognizerConfig
import speech.SpeechScore
import speech.SpeechSession

/**
 * Moved from [ActionDispatcher] (app.schedule) kinds 7 and 8: the speech score callback (with its (onScore) constructor) and the recognizer mode; nothing in the tree creates them (creators pass
 * kinds 17, 20, 26, 28 and 29). An earlier round had dropped them; the lines stand as they stood in the first commit,
 * with the fields they read as constructor parameters.
 */
class SpeechScoreCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * This constructor always uses kind 7, so target is the score callback.
     */
    constructor(onScore: (Any?) -> Any?) : this(onScore, 7)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            7 -> {
                val onScore = target as (Any?) -> Any?
                val score = arg as Int
                // Scores of 70 and above set the second flag: 69 gives false, 70 gives true.
                onScore(SpeechScore(score, score >= 70, true))
                return Unit
            }
            8 -> {
                val session = target as SpeechSession
                val mode = arg as String
                (session.recognizer as RecognizerConfig).mode = mode
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

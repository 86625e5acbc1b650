package belmeria

import localization.ContinueBatch

/** One-shot events a running notebook game session sends to its screen. */
interface GameSessionEvent : SessionEndedEvent {

    object CloseScreen : GameSessionEvent {
        override fun toString(): String = "CloseScreen"
    }

    /** Continue with the batch the session names, or the default next step when it names none. */
    data class ContinueState(val continueAfter: ContinueBatch?) : GameSessionEvent

    object OpenSebiLogin : GameSessionEvent {
        override fun toString(): String = "OpenSebiLogin"
    }

    /** A picked answer to commit for the question at questionIndex, tapMs after it was shown. */
    data class CommitAnswer(
        val questionIndex: Int,
        val selectedWord: String,
        val tapMs: Long,
    ) : GameSessionEvent

    /** A typed answer to commit, with how many hints were used. */
    data class CommitLongformAnswer(
        val questionIndex: Int,
        val answer: String,
        val usedHintCount: Int,
        val tapMs: Long,
    ) : GameSessionEvent

    /** The finished game's result, ready to send. */
    data class Submit(val request: BelmeRiaGameSubmitRequest) : GameSessionEvent
}

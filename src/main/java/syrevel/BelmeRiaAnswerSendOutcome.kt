package syrevel

/** End result of sending one notebook answer, retries included. */
sealed class BelmeRiaAnswerSendOutcome {

    /** The server took the answer; result is what it reported. */
    data class Confirmed(val result: BelmeRiaAnswerOutcome) : BelmeRiaAnswerSendOutcome()

    /** The study session ended on the server; the answer was not recorded. */
    object SessionExpired : BelmeRiaAnswerSendOutcome() {
        override fun toString(): String = "SessionExpired"
    }

    /** The server refused the answer with error. */
    data class Rejected2(val error: VocabError) : BelmeRiaAnswerSendOutcome()

    /** The server stayed unavailable through every retry or the overall time limit. */
    object Exhausted : BelmeRiaAnswerSendOutcome() {
        override fun toString(): String = "Exhausted"
    }
}

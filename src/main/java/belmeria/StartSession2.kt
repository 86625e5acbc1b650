/*
 * Speech state carrying a session id and study mode, printed as StartSession.
 */
package belmeria

import syrevel.StudyMode

data class StartSession2(
    val sessionId: String,
    val mode: StudyMode
) : BelmeRiaSpeechState {

    override fun toString(): String = "StartSession(sessionId=$sessionId, mode=$mode)"
}

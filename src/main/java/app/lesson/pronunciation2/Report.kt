/*
 * Holds one take's number, optional error, optional score reference and player button state.
 */
package app.lesson.pronunciation2

import app.pronunciation.PlayerState
import app.pronunciation3.RedirectError
import app.pronunciation3.PronunciationScoreRef as RedirectResult

data class Report(val take: Int, val error: RedirectError?, val score: RedirectResult?, val button: PlayerState)

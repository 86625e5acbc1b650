/*
 * Holds a flag, an epoch, optional cached feedback and player button state.
 */
package app.lesson.pronunciation2

import app.pronunciation.PlayerState
import model.FeedbackResult as RedirectResult

data class Restored(val flagOn: Boolean, val epoch: Long, val cached: RedirectResult?, val button: PlayerState)

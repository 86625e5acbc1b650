package app.card

import kotlinx.coroutines.CoroutineScope
import belmeria.SpeakingPresenter
import syrevel.NotebookSession
import syrevel.QuizSessionType
import syrevel.BelmeRiaSessionWord

/**
 * Case 4 of the R8-merged app.card.OfferViewSuspend, moved here because nothing in the tree creates
 * that case (its only creations are BelmeRiaHubViewModel's case 3, EventBlackFridayTalkFragment's (this, 9)
 * and UnitResultViewModel's named-argument form of another class): saves a speaking session for a word (SpeakingPresenter). The lines are as they stood
 * there.
 */
class SpeakingSessionSubmitSuspend(
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runSpeakingSubmit()
    }

    // --- case 4: save a speaking session for a word ---
    private suspend fun runSpeakingSubmit() {
        val sessionRepository = (savedFirst as SpeakingPresenter).sessionRepository
        val session = receiver as NotebookSession
        val wordId = (argument as BelmeRiaSessionWord).id
        sessionRepository.saveSession(session, wordId, QuizSessionType.SPEAKING, flag)
    }
}

package app.card

import app.wordlist.UnitResultViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Case 6 of the R8-merged app.card.OfferViewSuspend, moved here because nothing in the tree creates
 * that case (its only creations are BelmeRiaHubViewModel's case 3, EventBlackFridayTalkFragment's (this, 9)
 * and UnitResultViewModel's named-argument form of another class): saves a unit result and syncs (a UnitResultViewModel of another version: resultRecorder, syncService). The lines are as they stood
 * there.
 */
class UnitResultSaveSuspend(
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runUnitResult()
    }

    // --- case 6: save the unit result, then sync if requested ---
    private suspend fun runUnitResult() {
        val viewModel = receiver as UnitResultViewModel
        val attemptId = viewModel.attemptId
        viewModel.resultRecorder.save(
            viewModel.unitId,
            viewModel.unitIndex,
            viewModel.source,
            answers = argument as ArrayList<*>,
            passed = flag,
            attemptId = if (attemptId.isEmpty()) null else attemptId,
        )
        if (!flag) {
            return
        }
        // Sync failures are ignored; the result was already saved above.
        runCatching { viewModel.syncService.syncNow() }
    }
}

package app.card

import androidx.lifecycle.ViewModel
import app.premium.IapViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Several coroutine bodies sharing one class; [caseId] selects which one runs.
 */
class OfferViewSuspend(
    val caseId: Int,
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: ViewModel, argument: Any?, caseId: Int) :
        this(caseId, null, viewModel, argument, false)

    constructor(viewModel: ViewModel, argument: Any?, flag: Boolean, caseId: Int) :
        this(caseId, null, viewModel, argument, flag)

    constructor(viewModel: ViewModel, flag: Boolean, argument: Any?, caseId: Int) :
        this(caseId, null, viewModel, argument, flag)

    /**
     * Case 9 reads its view model from argument, not receiver.
     */
    constructor(viewModel: IapViewModel, flag: Boolean) :
        this(9, null, null, viewModel, flag)

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            // kind 0 moved to app.card.CardEligibilitySuspend (nothing creates it).
            // kind 1 moved to app.card.PlatinumSampleApplySuspend (nothing creates it).
            // kind 2 moved to app.card.VocabFavoriteSuspend (nothing creates it).
            // kind 3 moved to app.card.HubRefreshSuspend (nothing creates it).
            // kind 4 moved to app.card.SpeakingSessionSubmitSuspend (nothing creates it).
            // kind 5 moved to app.card.PracticeStreakNudgeSuspend (nothing creates it).
            // kind 6 moved to app.card.UnitResultSaveSuspend (nothing creates it).
            // 9 and any unknown id fell through to the purchase restore, moved to app.card.IapRestoreSuspend
            // (nothing creates it with an IapViewModel).
            // kind 7 moved to app.card.OfferTimerSuspend (nothing creates it).
            // kind 8 moved to app.card.TalkPlaybackSuspend (nothing creates it).
            else -> Unit
        }
    }

}

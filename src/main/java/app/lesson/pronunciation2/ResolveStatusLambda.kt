/*
 * Runs one of two suspending jobs, picked by which constructor built it. Variant 0 returns a
 * PronunciationStatus holding the repository snapshot's flag and session version, a record that is
 * looked up only when that flag allows the mode, and either the target's label or OPEN. Variant 1
 * asks on the view model's dispatcher whether the Black Friday bubble should show. It then loads
 * the offer and the pending version, installs a platinum touchpoint bubble, launches a delayed
 * update and republishes the UI state if it is active.
 */
package app.lesson.pronunciation2

import app.ads3.BlackFridayNotifyCoroutine
import app.card.PlatinumTouchpointAiCardUi
import app.chat.ActiveState
import app.chat.ChatViewModel
import app.chat.DelayedUpdateCoroutine
import app.chat.LoadLessonsCoroutine
import app.chat.PlatinumBubbleState
import app.chat.ReadVersionCoroutine
import app.command.CardType
import app.command.PlatinumOffer
import app.pronunciation.PlayerState
import belmeria.PracticeMode
import app.pronunciation3.RedirectInput
import app.sync3.UserStateSyncer
import chat.LanmelixAiQuotaState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fields for the other variant stay null; each public constructor fixes variant, so every !! in a
 * branch only reads fields that its own constructor filled.
 */
internal class ResolveStatusLambda private constructor(
    private val variant: Int,
    private val pronunciationViewModel: LessonPronunciationViewModel?,
    private val mode: PracticeMode?,
    private val input: RedirectInput?,
    private val viewModel: ChatViewModel?,
    private val first: String?,
    private val second: String?,
    private val third: LanmelixAiQuotaState?,
) {
    constructor(
        pronunciationViewModel: LessonPronunciationViewModel,
        mode: PracticeMode,
        input: RedirectInput,
    ) : this(0, pronunciationViewModel, mode, input, null, null, null, null)

    constructor(
        viewModel: ChatViewModel,
        first: String?,
        second: String?,
        third: LanmelixAiQuotaState?,
    ) : this(1, null, null, null, viewModel, first, second, third)

    suspend operator fun invoke(scope: CoroutineScope): Any? =
        when (variant) {
            0 -> {
                val owner = pronunciationViewModel!!
                val target = input!!
                val snapshot = owner.repository.fetchWithFlag()
                // a record is only looked up when the snapshot's flag allows this mode
                val record =
                    if (!owner.repository.isAllowed(snapshot.flag, mode!!)) {
                        null
                    } else {
                        (owner.recordLoader.repository as UserStateSyncer).findRecord(target)
                    }
                // With no record the result is OPEN and readLabel is skipped, so a mode the flag
                // does not allow always yields OPEN.
                val result = if (record == null) PlayerState.OPEN else owner.readLabel(target)
                PronunciationStatus(snapshot.flag, snapshot.session.version, record, result)
            }
            else -> {
                val vm = viewModel!!
                // One clock reading is shared by the show check and by the delayed watcher
                // launched at the end.
                val loadedVersion = vm.clock.now()
                val flowDispatcher = vm.dispatcher
                val bf =
                    BlackFridayNotifyCoroutine(
                        first,
                        vm,
                        third,
                        loadedVersion,
                        null,
                    )
                val shouldShow = withContext(flowDispatcher, bf) as Boolean
                // Returning Unit here leaves the bubble, card types and UI state untouched.
                if (!shouldShow) return Unit
                val load = LoadLessonsCoroutine(vm, null, 1)
                val offer = withContext(flowDispatcher, load) as PlatinumOffer
                val check = ReadVersionCoroutine(vm, null, 0)
                val pendingVersion = withContext(flowDispatcher, check) as String
                // A non-null first that differs from the version read now stops without showing
                // anything; a null first skips this comparison.
                if (first != null && pendingVersion != first) return Unit
                // the offer only counts when it belongs to the current version
                val matchedOffer = if (offer.version == pendingVersion) offer else null
                val type = CardType.PLATINUM_TOUCHPOINT
                // bubble to display
                val cfg =
                    PlatinumBubbleState(
                        second,
                        PlatinumTouchpointAiCardUi(
                            type,
                            matchedOffer?.let { com.bumptech.glide.UiHelpers.premiumPriceBadge(it) },
                        ),
                    )
                // The bubble is assigned before the watcher launches and before the card type is
                // recorded.
                vm.platinumBubble = cfg
                val watcher = DelayedUpdateCoroutine(vm, loadedVersion, null, 1)
                vm.scope.launch(block = watcher)
                vm.cardTypes.add(type)
                // State is published only while the UI is in ActiveState; otherwise this step
                // publishes nothing.
                if (vm.uiState.value() is ActiveState) vm.publishState()
                Unit
            }
        }
}

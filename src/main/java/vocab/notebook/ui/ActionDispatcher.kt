package vocab.notebook.ui

import androidx.lifecycle.viewModelScope
import app.ads3.SuspendTask2
import com.bumptech.glide.UiHelpers2.Companion.logGameHintEvent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import belmeria.CollectionDetailViewModel
import belmeria.BelmeRiaCollectionsViewModel
import belmeria.VocabGameViewModel2
import belmeria.BelmeRiaGameViewModel
import belmeria.BelmeRiaAddWordViewModel
import belmeria.BelmeRiaLoaderViewModel
import belmeria.VocabItemsViewModel
import belmeria.LoadState
import belmeria.BelmeRiaViewModel3
import belmeria.VocabHubViewModel
import belmeria.BelmeRiaJlptViewModel
import belmeria.MemoryGameViewModel
import belmeria.PlaySound
import belmeria.DismissEvent
import belmeria.TextPayload
import belmeria.NoneHighlight
import syrevel.Accepted
import syrevel.StudyMode

/**
 * Zero-argument function reference where kind picks one action on the receiver view model. The
 * receiver must be the type that kind casts to, or the cast throws ClassCastException.
 */
public class ActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    // Selects which bound view-model action this reference performs.
    @JvmField public val kind: Int
) :
    FunctionReferenceImpl(
        arity,
        receiver,
        owner,
        name,
        signature,
        flags
    ),
    Function0<Unit> {
    public override fun invoke() {
        val vm = receiver
        // Kinds above 28 fall to the last branch and toggle mute, the same as kind 13.
        when (kind) {
            0 -> {
                val viewModel = vm as CollectionDetailViewModel
                // Removal only runs when a word is pending; a null pendingRemoval makes this a
                // no-op.
                val target = viewModel.state.value.pendingRemoval
                if (target != null) {
                    viewModel.removeWord(target, viewModel.collection)
                }
            }
            1 -> {
                val state = (vm as CollectionDetailViewModel).state
                // While a removal is in progress the pending word is kept, so dismissing cannot
                // clear it mid-removal.
                if (!state.value.isRemoving) {
                    state.update { it.copy(pendingRemoval = null) }
                }
            }
            // Clears a stored pending entry; kinds 18 and 19 do the same with their own keys.
            2 -> (vm as BelmeRiaCollectionsViewModel).pendingStore.remove("vocab_notebook_collections_pending")
            3 -> {
                val viewModel = vm as BelmeRiaCollectionsViewModel
                val uiState = viewModel.uiState
                val dialog = uiState.value.deleteDialog
                // Ignored when no dialog is shown or a delete is already running.
                if (dialog != null && !dialog.isDeleting) {
                    val job = viewModel.deleteJob
                    // A still-active deleteJob blocks a second launch, so repeated confirms start
                    // at most one delete.
                    if (job == null || !job.isActive) {
                        val collection = dialog.collection
                        viewModel.analytics.logEvent(
                            "vnb_collection_delete_confirm",
                            mapOf("entry" to dialog.entry, "word_count" to collection.wordCount)
                        )
                        // isDeleting is set before launching, so a confirm or dismiss arriving
                        // meanwhile sees the dialog as busy.
                        uiState.update { it.copy(deleteDialog = dialog.copy(isDeleting = true)) }
                        viewModel.deleteJob = viewModel.viewModelScope.launch(
                            block = SuspendTask2(viewModel, collection, null, 6)
                        )
                    }
                }
            }
            4 -> {
                val uiState = (vm as BelmeRiaCollectionsViewModel).uiState
                val dialog = uiState.value.deleteDialog
                // The dialog closes only when it is not deleting; a null dialog stays null.
                if (dialog == null || !dialog.isDeleting) {
                    uiState.update { it.copy(deleteDialog = null) }
                }
            }
            5 -> {
                val viewModel = vm as VocabGameViewModel2
                // The game starts only when completeHowTo returns true.
                if (viewModel.controller.completeHowTo()) {
                    viewModel.startGame()
                }
            }
            6 -> (vm as VocabGameViewModel2).controller.onBackPressed()
            7 -> (vm as VocabGameViewModel2).controller.dismissExitPrompt()
            8 -> (vm as VocabGameViewModel2).controller.confirmExit()
            9 -> (vm as VocabGameViewModel2).controller.continueGame()
            10 -> (vm as VocabGameViewModel2).controller.replayConveyor()
            11 -> (vm as VocabGameViewModel2).controller.exitConveyor()
            12 -> (vm as VocabGameViewModel2).controller.requestExitConfirmation()
            13 -> (vm as BelmeRiaGameViewModel).toggleMute()
            14 -> {
                val viewModel = vm as VocabGameViewModel2
                val uiState = viewModel.uiState
                val controller = viewModel.controller
                // No-op once the round is answered or interaction is not allowed; a missing round,
                // rules or current word also ends it.
                if (viewModel.canInteract() && !uiState.value.answered) {
                    val round = controller.round
                    val events = controller.events
                    if (round != null) {
                        val rules = controller.rules
                        if (rules != null) {
                            val word = viewModel.currentWord()
                            if (word != null) {
                                val id = word.id
                                val evaluator = viewModel.evaluator
                                val question = round.question
                                val score = uiState.value.score
                                val now = controller.elapsedMillis()
                                val result = evaluator.evaluate(question, score, false, rules, now)
                                // An accepted hint marks the word, plays its text unless muted and schedules the next step.
                                if (result is Accepted) {
                                    viewModel.answeredIds = viewModel.answeredIds.plus(id)
                                    val muted = uiState.value.isMuted
                                    viewModel.preferences.logGameHintEvent(StudyMode.HINT, muted)
                                    var text = round.textById[id]
                                    // A muted state or no text for this id queues no sound and
                                    // sets noAudio to true.
                                    if (text == null || muted) {
                                        text = null
                                    }
                                    // The delay is measured from a fresh elapsedMillis reading,
                                    // not the earlier now.
                                    viewModel.pendingAdvance = controller.schedule(1600L, controller.elapsedMillis())
                                    uiState.update {
                                        it.copy(
                                            highlight = NoneHighlight,
                                            score = result.score,
                                            answered = true,
                                            noAudio = text == null
                                        )
                                    }
                                    if (text != null) {
                                        // trySend does not suspend; an event the channel cannot
                                        // take is not waited for.
                                        events.trySend(PlaySound(TextPayload(text)))
                                        events.trySend(DismissEvent)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            15 -> (vm as BelmeRiaAddWordViewModel).setLoading(false)
            16 -> (vm as BelmeRiaLoaderViewModel).loadData(false)
            17 -> {
                val viewModel = vm as VocabItemsViewModel
                val uiState = viewModel.uiState
                // Retry only from LOAD_MORE_ERROR. Switching to LOADING first makes a second tap
                // before loadMorePage finishes do nothing.
                if (uiState.value.loadState == LoadState.LOAD_MORE_ERROR) {
                    uiState.update { it.copy(loadState = LoadState.LOADING) }
                    viewModel.loadMorePage()
                }
            }
            18 -> (vm as BelmeRiaViewModel3).pendingStore.remove("vocab_notebook_favorites_pending")
            19 -> (vm as VocabHubViewModel).pendingStore.remove("vocab_notebook_hub_pending_target")
            20 -> (vm as BelmeRiaJlptViewModel).loadData(false)
            21 -> {
                val viewModel = vm as MemoryGameViewModel
                if (viewModel.controller.completeHowTo()) {
                    viewModel.startGame()
                }
            }
            22 -> (vm as MemoryGameViewModel).controller.onBackPressed()
            23 -> (vm as MemoryGameViewModel).controller.dismissExitPrompt()
            24 -> (vm as MemoryGameViewModel).controller.confirmExit()
            25 -> (vm as MemoryGameViewModel).controller.continueGame()
            26 -> (vm as MemoryGameViewModel).controller.replayConveyor()
            27 -> (vm as MemoryGameViewModel).controller.exitConveyor()
            28 -> (vm as MemoryGameViewModel).controller.requestExitConfirmation()
            else -> (vm as BelmeRiaGameViewModel).toggleMute()
        }
    }
}

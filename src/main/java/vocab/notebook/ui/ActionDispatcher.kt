package vocab.notebook.ui

import kotlin.Function0
import belmeria.BelmeRiaGameViewModel
import belmeria.BelmeRiaAddWordViewModel
import belmeria.MemoryGameViewModel
import belmeria.BelmeRiaCollectionsViewModel
import belmeria.BelmeRiaViewModel3
import belmeria.CollectionDetailViewModel
import belmeria.VocabGameViewModel2
import kotlinx.coroutines.flow.update

/**
 * Zero-argument function reference where kind picks one action on the receiver view model. The
 * receiver must be the type that kind casts to, or the cast throws ClassCastException.
 */
public class ActionDispatcher(
    arity: Int,
    @JvmField public val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    // Selects which bound view-model action this reference performs.
    @JvmField public val kind: Int
) :
    // Kotlin's FunctionReferenceImpl is a Function<Any?>, which a () -> Unit cannot also be, so
    // this keeps only the bound receiver; arity, owner, name, signature and flags go unused.
    Function0<Unit> {
    public override fun invoke() {
        val vm = receiver
        // Kinds above 28 fall to the last branch and toggle mute, the same as kind 13.
        when (kind) {
            // kind 0 moved to vocab.notebook.ui.CollectionRemoveWordConfirmAction (nothing creates it).
            1 -> {
                val state = (vm as CollectionDetailViewModel).state
                // While a removal is in progress the pending word is kept, so dismissing cannot
                // clear it mid-removal.
                if (!state.value.isRemoving) {
                    state.update { it.copy(removeDialog = null) }
                }
            }
            // Clears a stored pending entry; kind 18 does the same with its own key.
            2 -> (vm as BelmeRiaCollectionsViewModel).savedStateHandle.remove<Any>("vocab_notebook_collections_pending")
            // kind 3 moved to vocab.notebook.ui.CollectionDeleteConfirmAction (nothing creates it).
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
                if (viewModel.gameSession.completeHowTo()) {
                    viewModel.beginPlaying()
                }
            }
            6 -> (vm as VocabGameViewModel2).gameSession.onBack()
            7 -> (vm as VocabGameViewModel2).gameSession.dismissExitDialog()
            8 -> (vm as VocabGameViewModel2).gameSession.confirmExit()
            9 -> (vm as VocabGameViewModel2).gameSession.continueGame()
            10 -> (vm as VocabGameViewModel2).gameSession.replay()
            11 -> (vm as VocabGameViewModel2).gameSession.exitGame()
            12 -> (vm as VocabGameViewModel2).gameSession.showExitPrompt()
            13 -> (vm as BelmeRiaGameViewModel).toggleMuted()
            // kind 14 moved to vocab.notebook.ui.ConveyorHintAction (nothing creates it).
            // The course screen's reload (the first commit named it setLoading; it stands as load).
            15 -> (vm as BelmeRiaAddWordViewModel).load(false)
            // kind 16 moved to vocab.notebook.ui.LoaderReloadAction (nothing creates it).
            // kind 17 moved to vocab.notebook.ui.VocabItemsLoadMoreRetryAction (nothing creates it).
            18 -> (vm as BelmeRiaViewModel3).savedStateHandle.remove<Any>("vocab_notebook_favorites_pending")
            // kind 19 moved to vocab.notebook.ui.HubPendingTargetClearAction (nothing creates it).
            // kind 20 moved to vocab.notebook.ui.JlptReloadAction (nothing creates it).
            21 -> {
                val viewModel = vm as MemoryGameViewModel
                if (viewModel.timerController.completeHowTo()) {
                    viewModel.beginPlay()
                }
            }
            22 -> (vm as MemoryGameViewModel).timerController.onBack()
            23 -> (vm as MemoryGameViewModel).timerController.dismissExitDialog()
            24 -> (vm as MemoryGameViewModel).timerController.confirmExit()
            25 -> (vm as MemoryGameViewModel).timerController.continueGame()
            26 -> (vm as MemoryGameViewModel).timerController.replay()
            27 -> (vm as MemoryGameViewModel).timerController.exitGame()
            28 -> (vm as MemoryGameViewModel).timerController.showExitPrompt()
            else -> (vm as BelmeRiaGameViewModel).toggleMuted()
        }
    }
}

package vocab.notebook.ui

import kotlin.Function0
import belmeria.BelmeRiaGameViewModel
import belmeria.MemoryGameViewModel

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
        // Roles that no code of this tree creates are left out: the collection detail, collections,
        // add-word, loader, deleted words, favorites, hub and JLPT screens' steps (0-5, 14-21) and
        // the conveyor and memory games' other exit-dialog steps (6-12, 22-27). Kinds above 28
        // toggle mute.
        when (kind) {
            // kind 0 moved to vocab.notebook.ui.CollectionRemoveWordConfirmAction (nothing creates it).
            // kind 1 moved to vocab.notebook.ui.CollectionRemoveWordDismissAction (nothing creates it).
            // kind 2 moved to vocab.notebook.ui.CollectionsPendingClearAction (nothing creates it).
            // kind 3 moved to vocab.notebook.ui.CollectionDeleteConfirmAction (nothing creates it).
            // kind 4 moved to vocab.notebook.ui.CollectionDeleteDismissAction (nothing creates it).
            // kind 5 moved to vocab.notebook.ui.ConveyorHowToDoneAction (nothing creates it).
            // kind 6 moved to vocab.notebook.ui.ConveyorBackAction (nothing creates it).
            // kind 7 moved to vocab.notebook.ui.ConveyorExitDismissAction (nothing creates it).
            // kind 8 moved to vocab.notebook.ui.ConveyorExitConfirmAction (nothing creates it).
            // kind 9 moved to vocab.notebook.ui.ConveyorContinueAction (nothing creates it).
            // kind 10 moved to vocab.notebook.ui.ConveyorReplayAction (nothing creates it).
            // kind 11 moved to vocab.notebook.ui.ConveyorExitAction (nothing creates it).
            // kind 12 moved to vocab.notebook.ui.ConveyorExitRequestAction (nothing creates it).
            // kind 13 moved to vocab.notebook.ui.GameMuteToggleAction (nothing creates it).
            // kind 14 moved to vocab.notebook.ui.ConveyorHintAction (nothing creates it).
            // kind 15 moved to vocab.notebook.ui.AddWordLoadingOffAction (nothing creates it).
            // kind 16 moved to vocab.notebook.ui.LoaderReloadAction (nothing creates it).
            // kind 17 moved to vocab.notebook.ui.VocabItemsLoadMoreRetryAction (nothing creates it).
            // kind 18 moved to vocab.notebook.ui.FavoritesPendingClearAction (nothing creates it).
            // kind 19 moved to vocab.notebook.ui.HubPendingTargetClearAction (nothing creates it).
            // kind 20 moved to vocab.notebook.ui.JlptReloadAction (nothing creates it).
            // kind 21 moved to vocab.notebook.ui.MemoryHowToDoneAction (nothing creates it).
            // kind 22 moved to vocab.notebook.ui.MemoryBackAction (nothing creates it).
            // kind 23 moved to vocab.notebook.ui.MemoryExitDismissAction (nothing creates it).
            // kind 24 moved to vocab.notebook.ui.MemoryExitConfirmAction (nothing creates it).
            // kind 25 moved to vocab.notebook.ui.MemoryContinueAction (nothing creates it).
            // kind 26 moved to vocab.notebook.ui.MemoryReplayAction (nothing creates it).
            // kind 27 moved to vocab.notebook.ui.MemoryExitAction (nothing creates it).
            28 -> (vm as MemoryGameViewModel).timerController.showExitPrompt()
            else -> (vm as BelmeRiaGameViewModel).toggleMuted()
        }
    }
}

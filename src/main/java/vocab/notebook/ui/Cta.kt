/*
 * Turns a zero-argument function reference into a dispatcher: invoke runs invokeCase, which picks
 * one action by caseIndex and applies it to the bound receiver, cast to the view model type that
 * case expects. The receiver comes from the FunctionReference constructor arguments, so the object
 * passed there must match the type that caseIndex selects, or the cast throws ClassCastException.
 * Some indices share one action, such as onExit for 2, 4 and 16.
 */
package vocab.notebook.ui

import kotlin.jvm.internal.FunctionReference
import belmeria.TopicListViewModel as TopicsViewModel
import belmeria.BelmeRiaUnitsViewModel
import belmeria.VocabGameViewModel
import belmeria.VocabGameViewModel3
import belmeria.Effect
import syrevel.GameEventType
import belmeria.BelmeRiaGameViewModel
import belmeria.BelmeRiaViewModel4

/**
 * Only caseIndex is kept here, and it alone decides the action; the other constructor values go
 * straight to FunctionReference.
 */
class Cta(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val caseIndex: Int,
) : FunctionReference(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    // FunctionReference is a Function<Any?>, so invoke returns Any? (always Unit).
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
        // Any index with no branch, including negatives and values such as 0 or 29, falls to else
        // and opens settings on a VocabGameViewModel engine.
        when (caseIndex) {
            // kind 0 moved to vocab.notebook.ui.MemoryHintCta.
            // kind 1 moved to vocab.notebook.ui.PracticeOverlayDismissCta (nothing creates it).
            2 -> (receiver as BelmeRiaViewModel4).onExit()
            // kind 3 moved to vocab.notebook.ui.SessionSwipeStartCta (nothing creates it).
            4 -> (receiver as BelmeRiaViewModel4).onExit()
            5 -> {
                val vm = receiver as VocabGameViewModel3
                // The next round starts only when the controller accepts the play-again request; a
                // false result leaves the game as it is.
                if (vm.controller.requestPlayAgain()) {
                    vm.startNextRound()
                }
            }
            6 -> (receiver as VocabGameViewModel3).controller.onPauseClicked()
            7 -> (receiver as VocabGameViewModel3).controller.onResumeClicked()
            8 -> (receiver as VocabGameViewModel3).controller.showExitPrompt()
            9 -> (receiver as VocabGameViewModel3).controller.confirmExit()
            10 -> (receiver as VocabGameViewModel3).controller.dismissExitDialog()
            11 -> (receiver as VocabGameViewModel3).controller.onSettingsOpened()
            12 -> (receiver as VocabGameViewModel3).controller.onSettingsClosed()
            13 -> (receiver as BelmeRiaGameViewModel).toggleMuted()
            // kind 14 moved to vocab.notebook.ui.SlashHintCta (nothing creates it).
            15 -> {
                val vm = receiver as VocabGameViewModel3
                // The SWIPE effect is sent only while the view model reports it can take an
                // answer; trySend does not suspend, and if the channel cannot take the element the
                // effect is not delivered and nothing is thrown.
                if (vm.canAnswer()) {
                    vm.controller.eventChannel.trySend(Effect(GameEventType.SWIPE))
                }
            }
            16 -> (receiver as BelmeRiaViewModel4).onExit()
            // kind 17 moved to vocab.notebook.ui.SessionSpeakWordCta (nothing creates it).
            // kind 18 moved to vocab.notebook.ui.StatusExplainOpenCta (nothing creates it).
            // kind 19 moved to vocab.notebook.ui.StatusReviewCta (nothing creates it).
            // kind 20 moved to vocab.notebook.ui.StatusNoDueCollectCta (nothing creates it).
            21 -> (receiver as TopicsViewModel).load(false)
            22 -> (receiver as BelmeRiaUnitsViewModel).refresh(false)
            23 -> {
                val vm = receiver as VocabGameViewModel
                // This is the same gate as case 5, but on the engine of VocabGameViewModel, with
                // retry as the follow-up.
                if (vm.engine.requestPlayAgain()) {
                    vm.retry()
                }
            }
            24 -> (receiver as VocabGameViewModel).engine.onPauseClicked()
            25 -> (receiver as VocabGameViewModel).engine.onResumeClicked()
            26 -> (receiver as VocabGameViewModel).engine.showExitPrompt()
            27 -> (receiver as VocabGameViewModel).engine.confirmExit()
            28 -> (receiver as VocabGameViewModel).engine.dismissExitDialog()
            else -> (receiver as VocabGameViewModel).engine.onSettingsOpened()
        }
    }
}

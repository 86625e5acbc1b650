/*
 * Runs deferred steps of the dialogue screen that are posted to the fragment's handler, with kind
 * choosing the step. Every step first checks that the view binding still exists, so a task that
 * fires after the view is gone does nothing. The steps either finish speech, hide the button,
 * advance the dialogue, show the completion dialog, or handle a recording that ended with no
 * recognized answer.
 */
package app.ultimate.dialogue

import extensions.setGone
import extensions.setVisible
import app.ui.binding.ThreeButtonBinding
import app.dialog4.AnimationType
import app.feedback.CompleteDialogFragment
import app.dispatch12.CallbackRunner
import app.binding.ButtonBindingFactory

class DelayedDialogueTask(private val owner: UltimateDialogueFragment, private val kind: Int) : Runnable {
    override fun run() {
        val self = owner
        when (kind) {
            0 -> {
                if (self.binding != null) self.onSpeechDone()
                return
            }
            1 -> {
                val b = self.binding
                if (b != null) b.button.setGone()
                return
            }
            2 -> {
                if (self.binding != null) self.advanceDialogue()
                return
            }
            3 -> {
                val b = self.binding
                if (b == null || !self.isAdded) return
                val fm = self.childFragmentManager
                val listener = DialogueActions(self, 1)
                val extra = DialogueActions(self, 2)
                val ft = fm
                // No dialog is added once state is saved, even though the commit below allows
                // state loss.
                if (ft.isStateSaved) return
                // The dialog cannot be cancelled, so it closes only through yes (DialogueActions
                // kind 1) or no (kind 2).
                val dialog = CompleteDialogFragment()
                dialog.yesAction = listener
                dialog.noAction = extra
                dialog.isCancelable = false
                val tx = fm.beginTransaction()
                tx.add(dialog, dialog.tag)
                tx.commitAllowingStateLoss()
                return
            }
            4 -> {
                val b = self.binding
                if (b == null) return
                if (!self.isUserTurn) return
                // isAnswered is set by DialogueStateCollector when a recognition result arrives,
                // so only a recording that produced no result gets past this check.
                if (self.isAnswered) return
                if (!self.isUserTurn) return
                val chat = self.chatAdapter
                chat.removeLoadingItem()
                // Example: the third failed attempt makes attemptCount 3, which opens the
                // mic-error dialog unless one is already waiting.
                self.attemptCount++
                if (self.attemptCount >= 3 && !self.isWaiting) {
                    self.isWaiting = true
                    val bb = self.binding!!
                    bb.button.setGone()
                    self.analytics.tracker.trackEventWithParams("ult_dialogue_mic_error_dialog_view", mapOf("turn_index" to self.turnIndex))
                    val ctx = self.requireContext()
                    val retry = DialogueActions(self, 3)
                    val skip = DialogueActions(self, 4)
                    val dismiss = DialogueActions(self, 5)
                    // In the dialog, retry resets the counter, skip submits the turn with every
                    // token red, and close only clears isWaiting.
                    val helper = ButtonBindingFactory(ctx, AnimationType.Zoom, false, 56, 3)
                    val dialogBinding = helper.binding as ThreeButtonBinding
                    dialogBinding.closeButton.setClickAction(CallbackRunner(19, dismiss, helper))
                    dialogBinding.retryButton.setOnClick(CallbackRunner(20, retry, helper))
                    dialogBinding.skipButton.setOnClick(CallbackRunner(21, skip, helper))
                    helper.show()
                    return
                }
                val bb = self.binding!!
                // Below three attempts the button is shown again, and kind 1 hides it two seconds
                // later.
                bb.button.setVisible()
                self.handler.postDelayed(DelayedDialogueTask(self, 1), 2000L)
                return
            }
            else -> {
                if (self.binding != null) self.onSpeechDone()
                return
            }
        }
    }
}

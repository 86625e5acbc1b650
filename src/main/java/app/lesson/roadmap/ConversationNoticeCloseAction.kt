package app.lesson.roadmap

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.activity.practice.ConversationActivity

/**
 * Moved from ActionDispatcher kind 24: closes the ConversationActivity guide, then dismisses the speech notice Snackbar.
 * Nothing in the tree creates ActionDispatcher with 24 (its one builder, app.click.ClickDispatcher kind 26, is created only
 * by the left-out ConversationQuestionView; ScrollViewHolder's ActionDispatcher(this, 24) is app.listener.ActionDispatcher).
 * The lines are as they stood there.
 */
class ConversationNoticeCloseAction(val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
                val activity = target as ConversationActivity
                val listener = payload as com.google.android.material.snackbar.Snackbar
                // The guide is closed before result 3 is reported.
                activity.closeGuide()
                // Result 3 is the Snackbar's manual dismiss event (DISMISS_EVENT_MANUAL), which dismiss() dispatches.
                listener.dismiss()
    }
}

package com.belmevex.heyjapan.activity.conversation

import app.callbacks3.ActionCallback
import app.dispatch8.ActionRunnable

/**
 * A tap on conversation row [arg] of the conversation practice screen: selects it, marks it as
 * playing and scrolls to it. This was kind 4 of the R8-merged app.dispatch5.TaggedListener, moved
 * here beside its owner because PracticeConversationActivity is not in the tree; the lines are as
 * they stood there.
 */
class PracticeConversationRowAction(val owner: Any, val arg: Int) : ActionCallback {
    override fun execute() {
        val activity = owner as PracticeConversationActivity
        activity.adapter?.apply {
            isPlaying = true
            // Example: selected 2, playing 2, tap 5. Row 2 is notified with isPlaying
            // false, then 5 becomes selected and playing, and rows 5 and 2 are notified
            // again.
            val previous = selectedPosition
            if (arg != previous) {
                selectedPosition = arg
                val oldPlaying = playingPosition
                if (oldPlaying != -1 && oldPlaying != arg) {
                    isPlaying = false
                    notifyItemChanged(oldPlaying)
                    isPlaying = true
                }
                playingPosition = arg
                notifyItemChanged(arg)
                notifyItemChanged(previous)
            } else {
                playingPosition = arg
                notifyItemChanged(arg)
            }
        }
        // Scrolls only when the position really changes. Posting defers the scroll until
        // the view's queue runs it.
        if (arg != activity.currentPosition) {
            activity.currentPosition = arg
            activity.binding.nestedScrollView.post(ActionRunnable(activity, 29))
        }
    }
}

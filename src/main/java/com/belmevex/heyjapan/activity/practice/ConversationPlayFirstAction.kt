package com.belmevex.heyjapan.activity.practice

import android.widget.ImageView
import app.callbacks3.ActionCallback

/**
 * Plays the conversation from its first line. This was kind 23 of the R8-merged app.lesson.roadmap.ActionDispatcher, moved here beside its owner
 * because the ConversationActivity in the tree (an older version) has no playingIndex/playAudio; nothing in the tree builds this kind. The lines are as they stood there.
 */
class ConversationPlayFirstAction(val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
        val activity = target as ConversationActivity
        val view = payload as ImageView?
        activity.playingIndex = 0
        activity.playAudio(view)
    }
}

package com.belmevex.heyjapan.adapter.conversation

import com.belmevex.heyjapan.adapter.conversation.AdapterPlayAndRecordConversation

/**
 * Deferred UI step 19 of the R8-merged app.jlpt.handlers.DeferredUiAction, moved here beside
 * the owner because AdapterPlayAndRecordConversation is not in the tree; nothing in the tree posts this kind. The lines are as they
 * stood there.
 */
class PlayAndRecordRefreshAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
        19 -> {
            (target as AdapterPlayAndRecordConversation.MyViewHolder).refresh()
        }
        }
    }
}

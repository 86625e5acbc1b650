package login

import app.callbacks3.ToggleListener
import com.belmevex.heyjapan.activity.conversation.ConversationDownloadCallback
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation
import app.conversation.ConversationCacheRunnable
import java.io.File

/**
 * Kind 5 of the R8-merged login.ActionTask's onToggled (posting a conversation's cache work from its
 * ConversationDownloadCallback), moved here because nothing in the tree creates kind 5
 * (ConversationDownloadCallback is in no file). The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class ConversationCacheToggle : ToggleListener {
    val kind: Int
    val owner: Any?
    val secondary: Any?
    val primary: Any?
    val extra: Any?

    constructor(owner: Any?, primary: Any?, secondary: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
    }

    override fun onToggled(isOn: Boolean) {
                val downloadCallback = this.owner as ConversationDownloadCallback
                val firstFile = this.primary as File
                val secondFile = this.secondary as File
                val objectUnitConversation = this.extra as ObjectUnitConversation
                // The cache work is posted to the UI thread whatever isOn is, and isOn is passed
                // through to it.
                downloadCallback.activity.runOnUiThread(ConversationCacheRunnable(downloadCallback, isOn, firstFile, secondFile, objectUnitConversation))
                return
    }
}

package login

import app.callbacks3.ItemCallback
import com.belmevex.heyjapan.activity.conversation.ConversationDownloadCallback
import com.belmevex.heyjapan.activity.conversation.DetailUnitConversationActivity
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation
import app.log.CronetDownloader
import retrofit2.Response
import java.io.File

/**
 * The ItemCallback role of the R8-merged login.ActionTask (DetailUnitConversationActivity's unit download
 * response), moved here because nothing in the tree creates it: no creation passes that activity, which
 * is in no file. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class ConversationUnitDownloadCallback : ItemCallback {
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

    override fun onItem(response: Response<*>?) {
        val conversationActivity = this.owner as DetailUnitConversationActivity
        val unitName = this.secondary as String
        val folder = this.primary as File
        val downloadUrl = this.extra as String
        // Only a 200 response with a non-empty conversation list starts the download. Every other
        // outcome, including a null response or body, falls through to the error view state.
        if (response != null && response.body() != null) {
            val conversation = response.body() as ObjectUnitConversation
            if (response.code() == 200 && conversation.conversations != null) {
                if (!conversation.conversations.isEmpty()) {
                    // Files go under filesDir/conversation/<unitName>.
                    val conversationPath = conversationActivity.filesDir.toString() + "/conversation/$unitName"
                    // The sink is in place before start is called.
                    CronetDownloader.getInstance().setLogSink(ConversationDownloadCallback(conversationActivity, unitName, folder, conversation))
                    CronetDownloader.getInstance().start(conversationActivity, downloadUrl, conversationPath)
                    return
                }
            }
        }
        conversationActivity.setViewState(false, false, true)
    }
}

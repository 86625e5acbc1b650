package vocab.notebook.dialog

import android.view.View
import app.lesson.roadmap.ClickForwarder

/** Moved from [AdapterCallback] kind 7 (nothing creates it): the conversation tag slots. */
class ConversationTagClickListener(
    val target: Any,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
                val forwarder = target as ClickForwarder
                val listener = forwarder.conversationListener
                if (listener != null) {
                    // Index 0 selects the first slot and any other index selects the second.
                    val enabled = if (index == 0) forwarder.firstEnabled else forwarder.secondEnabled
                    if (enabled) {
                        val id = if (index == 0) forwarder.firstId else forwarder.secondId
                        val tag = if (index == 0) forwarder.firstTag else forwarder.secondTag
                        val active = if (index == 0) forwarder.firstActive else forwarder.secondActive
                        listener.onTagSelected(id, tag, active)
                    } else {
                        val active = if (index == 0) forwarder.firstActive else forwarder.secondActive
                        // A disabled slot still reports its active flag, but with id -1 and an
                        // empty tag.
                        listener.onTagSelected(-1, "", active)
                    }
                }
                return
    }
}

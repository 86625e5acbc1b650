package app.adapter3

import android.widget.FrameLayout
import app.callbacks3.IndexListener
import com.belmevex.heyjapan.activity.practice.ConversationActivity
import com.belmevex.heyjapan.dialog.PracticeSettingsDialog

/**
 * Kind 1 of the R8-merged app.adapter3.CallbackAdapter's onIndexSelected, moved here because
 * nothing in the tree creates that kind: the conversation practice header's index listener (-1
 * clears the container and finishes the activity, 0 opens the settings dialog). [target] is the
 * ConversationActivity. The lines are as they stood there.
 */
class ConversationIndexListener(@JvmField var target: Any?) : IndexListener {
    override fun onIndexSelected(i: Int) {
                val conversationActivity: ConversationActivity = target as ConversationActivity
                if (i == -1) {
                    if ((conversationActivity.binding.frameContainer as FrameLayout).childCount > 0) {
                        (conversationActivity.binding.frameContainer as FrameLayout).removeAllViews()
                    }
                    conversationActivity.finish()
                } else if (i == 0) {
                    try {
                        val dialog: PracticeSettingsDialog = PracticeSettingsDialog.newInstance(
                            conversationActivity.practiceType,
                            null,
                            conversationActivity.settingsCallback, true
                        )
                        if (!dialog.isAdded) {
                            dialog.show(
                                conversationActivity.supportFragmentManager, dialog.tag
                            )
                        }
                    } catch (e: IllegalStateException) {
                    }
                }
    }
}

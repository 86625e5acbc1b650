package vocab.notebook.dialog

import android.content.DialogInterface
import com.belmevex.heyjapan.activity.practice.answer.CompleteActivityTask

/**
 * Moved from DismissAction kinds 12 and 13: ran the CompleteActivityTask on dismiss. Nothing in the tree
 * creates DismissAction with 12 or 13. The lines are as they stood there.
 */
class CompleteActivityDismissListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            12 -> (target as CompleteActivityTask).execute()
            13 -> (target as CompleteActivityTask).execute()
        }
    }
}

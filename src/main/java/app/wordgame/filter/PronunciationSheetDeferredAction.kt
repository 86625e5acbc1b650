package app.wordgame.filter

import android.widget.LinearLayout
import app.conversation.ClickListener
import app.wordgame.filter.PronunciationBottomSheet

/**
 * Deferred UI step 21 of the R8-merged app.jlpt.handlers.DeferredUiAction, moved here beside
 * the owner because the PronunciationBottomSheet in the tree has no groupThree/extraLayout; nothing in the tree posts this kind. The lines are as they
 * stood there.
 */
class PronunciationSheetDeferredAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
        21 -> {
            val bottomSheet = target as PronunciationBottomSheet
            // A null binding means the view is gone, so there is nothing to measure.
            val binding = bottomSheet.binding ?: return
            val height = (binding.groupThree as LinearLayout).height
            // A height of 0 means groupThree is not laid out yet, and nothing is posted.
            // Posting to extraLayout runs the follow-up after the current frame's work.
            if (height > 0) {
                bottomSheet.binding?.let {
                    (it.extraLayout as LinearLayout).post(ClickListener(bottomSheet, height, 9))
                }
            }
        }
        }
    }
}

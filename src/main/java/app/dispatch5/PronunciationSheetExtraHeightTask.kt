package app.dispatch5

import app.wordgame.filter.PronunciationBottomSheet

/**
 * Kind 9 of the R8-merged app.dispatch5.DispatchTask, moved here because nothing in the tree creates
 * it: its only creation is app.collector.LayoutChangeHandler kind 5, and nothing creates
 * app.collector.LayoutChangeHandler (the screens build app.lesson.state.LayoutChangeHandler). It sets
 * the pronunciation sheet's extra layout to the measured height (PronunciationBottomSheet's binding
 * has no extraLayout). The fields are what it read; the lines are as they stood there.
 */
class PronunciationSheetExtraHeightTask(
    private val owner: Any?,
    private val value: Int,
) : Runnable {
    override fun run() {
                val extra = (owner as PronunciationBottomSheet).binding?.extraLayout ?: return
                // Only a changed height is applied, so no layout pass is requested for nothing.
                if (extra.layoutParams.height != value) {
                    extra.layoutParams = extra.layoutParams.apply { height = value }
                }
    }
}

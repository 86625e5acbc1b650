package app.dispatch8

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashFieldView

/**
 * Kind 7 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: one frame of BelmeRiaSlashFieldView's progress animation (members absent in the tree's view). The lines are as they stood there.
 */
class SlashFieldFrameRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
        with(target as BelmeRiaSlashFieldView) {
            frameScheduled = false
            // A progress of -1f is left as it is rather than recomputed.
            if (progress != -1f) {
                progress = currentProgress()
                invalidateProgress()
            }
            if (running && isAttachedToWindow) {
                stopAnimation()
            }
        }
    }
}

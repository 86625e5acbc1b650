package app.collector

import app.dialog.SafeAreaInsets
import vocab.notebook.ui.ResultFragment

/**
 * Kind 10 of the R8-merged EventCollector, moved here because nothing in the tree creates it:
 * ResultFragment's footer padding from SafeAreaInsets (ResultFragment.resultBinding() absent). The lines are as they stood there.
 */
class ResultFooterInsetsCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
                val insets = value as SafeAreaInsets
                val footer = (target as ResultFragment).resultBinding().layoutResultFooter
                // Only the bottom padding follows the safe-area inset. The other sides keep their
                // layout values.
                footer.setPadding(footer.paddingLeft, footer.paddingTop, footer.paddingRight, insets.bottom)
    }
}

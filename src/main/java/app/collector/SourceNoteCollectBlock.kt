package app.collector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.ui.VocabSourceNoteFragment
import vocab.notebook.ui.EventFlowCollector

/**
 * Moved from ActionContinuation kind 25: VocabSourceNoteFragment's collectors (EventFlowCollector 0 and 1). Its only starter is EventFlowCollector's else branch; nothing creates VocabSourceNoteFragment.
 * Nothing in the tree creates ActionContinuation with 25. The lines are as they stood there; _base holds the scope, fm the fragment.
 */
class SourceNoteCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as VocabSourceNoteFragment
                scope.launch(block = EventFlowCollector(fragment, 0))
                scope.launch(block = EventFlowCollector(fragment, 1))
                return Unit
    }
}

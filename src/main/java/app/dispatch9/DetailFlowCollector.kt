package app.dispatch9

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.EventCollector
import app.log2.QuestionLog

/**
 * Collects detail flows for a fragment.
 */
class DetailFlowCollector(private val fragment: WordListFragment) {
    /**
     * Starts collecting details.
     */
    suspend fun collectDetails() {
        // Suspends while the flow runs, with no lifecycle bound.
        QuestionLog.questionsFlow.collect(EventCollector(fragment, 21))
    }
    /**
     * Collects only when started.
     */
    suspend fun collectWhenStarted() {
        // Requires an existing view; returns only once that view is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectDetails()
        }
    }
}

package dravovex

import com.belmevex.heyjapan.model.Event
import app.billing.plan.ClickHandler
import app.video.ui.VideoSummaryStateObserver

/**
 * Moved from [MultiLambda] (dravovex) index 2: the event-to-target step of index 1 for app.video.ui.VideoSummaryStateObserver. Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class VideoSummaryEventStep(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            2 -> {
                val view = owner as VideoSummaryStateObserver
                val viewModel = captured as ClickHandler
                val content = (input as Event<*>?)?.getContentIfNotHandled() as List<*>?
                if (content != null) {
                    // Same rule as branch 1: an empty list clears target, and a handled or null
                    // event keeps it.
                    viewModel.target = if (content.isNotEmpty()) content else null
                }
                view.invoke(viewModel.target as List<*>? != null)
                Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
}

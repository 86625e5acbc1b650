package app.ads.factory

import app.content.ContentStatus
import app.content.ContentUiState
import app.content.ContentViewModel
import app.contentsource.ContentSource

/**
 * Kind 4 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class ContentReadyStateLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            4 -> {
                val viewModel = first as ContentViewModel
                val source = second as ContentSource
                val state = p0 as ContentUiState
                val mapper = viewModel.itemMapper
                val config = viewModel.config
                val items = viewModel.selection.items
                state.copy(status = ContentStatus.READY, items = mapper.mapItems(config, source, items))
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}

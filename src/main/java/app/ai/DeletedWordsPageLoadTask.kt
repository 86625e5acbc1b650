package app.ai

import kotlinx.coroutines.flow.update
import notebook.DeletedWordsViewModel
import notebook.ErrorState
import notebook.PagingState
import kotlinx.coroutines.CoroutineScope

/**
 * Index 24 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: loaded the first page of a DeletedWordsViewModel. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class DeletedWordsPageLoadTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    private suspend fun loadDeletedPage(): Any? {

        val target = payload as DeletedWordsViewModel
        val stateValue = target.uiState
        val response = target.deletedWordsRepository.loadPage(
            null
        )

        response.onSuccess { value ->
            target.nextCursor = value.cursor
            stateValue.update { state ->
                target.withFooter(
                    state.copy(
                        deletedWords = target.mergeWords(value),
                        totalCount = value.total,
                        pagingState = if (value.cursor != null) PagingState.LOADING else PagingState.END
                    )
                )
            }
            // The viewLogged flag on the view model limits the screen-view event to the first
            // successful load, not every reload.
            if (!target.viewLogged) {
                target.viewLogged = true
                target.tracker.logEvent(
                    "vnb_deleted_words_scr_view",
                    mapOf("result_count" to value.total)
                )
            }
        }

        val error = response.exceptionOrNull()
        if (error != null) {
            // The full-error state is set before handleError runs, so the error state is already
            // in place when it does.
            stateValue.update { state ->
                state.copy(errorState = ErrorState.FULL_ERROR)
            }
            target.handleError(error)
        }

        return Unit
    }

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            24 -> {

                return loadDeletedPage()
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}

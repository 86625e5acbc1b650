package app.vocab.notebook

import app.requests.NotebookStatusRequest
import app.status.toNotebookStatus
import app.vocab.notebook2.BelmeRiaRepository2
import app.belmeria.BelmeRiaStatusDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Case 7 of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: fetches the notebook status and caches it (NotebookStatusRequest, BelmeRiaRepository2.responseCache, toNotebookStatus are in no file).
 * The lines are as they stood there.
 */
class NotebookStatusFetchCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            7 -> {
                val repository = firstArg as BelmeRiaRepository2
                val token = repository.tokenProvider.invoke() as String
                val sessionId = secondArg as String
                // coroutineScope returns only after the request block and any children it starts
                // have finished. A failure in them is thrown here.
                val status = coroutineScope(
                    NotebookStatusRequest(null, sessionId, token, repository)
                        as suspend CoroutineScope.() -> BelmeRiaStatusDto,
                )
                val cacheKey = thirdArg as String
                // caching is best effort
                runCatching {
                    repository.responseCache.save(status, cacheKey, "status", sessionId)
                }
                toNotebookStatus(status, false)
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}

package app.vocab.notebook

import app.helpers.AppUtils.unwrapResult
import app.home.toNotebookHome
import app.vocab.notebook2.BelmeRiaRepository2

/**
 * Case 6 of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: fetches the notebook home and caches it (BelmeRiaRepository2.homeApi/responseCache, toNotebookHome are in no file).
 * The lines are as they stood there.
 */
class NotebookHomeFetchCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            6 -> {
                val repository = firstArg as BelmeRiaRepository2
                val sessionId = secondArg as String
                val result = repository.homeApi.fetchHome(sessionId, repository.tokenProvider.invoke() as String)
                val home = unwrapResult(result, repository.errorMapper)
                val cacheKey = thirdArg as String
                // caching is best effort
                runCatching {
                    repository.responseCache.save(home, cacheKey, "home", sessionId)
                }
                toNotebookHome(home, false)
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}

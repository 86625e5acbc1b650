package app.vocab.notebook

import app.coroutine.state.Failure
import app.helpers.isAnyOf
import app.helpers.AppUtils.unwrapResult
import app.vocab.notebook2.VocabSessionLocalStore
import app.vocab.notebook2.VocabSessionRepository
import app.belmeria.BelmeRiaAbandonResultDto
import syrevel.SessionAbandoned

/**
 * The default case (any index outside 0 to 8) of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: the default case: posts a session abandon and deletes the local copy (VocabSessionRepository, VocabSessionLocalStore are in no file).
 * The lines are as they stood there.
 */
class NotebookSessionAbandonCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            else -> {
                val repository = receiver as VocabSessionRepository
                val errorMapper = repository.errorMapper
                val sessionId = firstArg as String
                val result = repository.sessionApi.client.post(
                    "v2/notebook/sessions/$sessionId/abandon",
                    null,
                    null,
                    null,
                    BelmeRiaAbandonResultDto::class.java,
                )
                // a session the server no longer has open raises no event
                if ((result !is Failure ||
                        !isAnyOf(errorMapper.errorCode(result.body), "SESSION_NOT_ACTIVE", "SESSION_NOT_FOUND")) &&
                    unwrapResult(result, errorMapper).success == true
                ) {
                    repository.events.post(SessionAbandoned)
                }
                // Reached whether or not the event was posted, so a session the server reports as
                // not open is still deleted locally.
                val localSessionId = thirdArg as String
                // removing the local copy is best effort
                runCatching {
                    (repository.sessionStore as VocabSessionLocalStore).dao.deleteByIds(listOf(localSessionId))
                }
                Unit
            }
        }
    }
}

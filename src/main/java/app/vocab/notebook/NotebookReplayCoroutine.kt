package app.vocab.notebook

import app.helpers.AppUtils.unwrapResult
import app.vocab.notebook2.BelmeRiaRepository
import app.belmeria.BelmeRiaReplayRequestDto
import app.belmeria.BelmeRiaSessionDto
import app.belmeria.toNotebookSession
import syrevel.NotebookSession
import syrevel.ServerError

/**
 * Case 2 of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: posts a notebook session replay and merges it into the original session (reads BelmeRiaRepository.practiceApi/warn, in no version of the repository).
 * The lines are as they stood there.
 */
class NotebookReplayCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            2 -> {
                val repository = receiver as BelmeRiaRepository
                val sessionId = firstArg as String
                val result = repository.practiceApi.client.post(
                    "v2/notebook/sessions/$sessionId/replay",
                    secondArg as BelmeRiaReplayRequestDto,
                    null,
                    null,
                    BelmeRiaSessionDto::class.java,
                )
                val response = unwrapResult(result, repository.errorMapper)
                val original = thirdArg as NotebookSession
                val replayed = toNotebookSession(response, original.sessionType, original.collectionId, repository.warn)
                // a replay without items keeps the original ones
                val empty = replayed.items.isEmpty()
                // Progress, settings, title, summary and history always come from the original
                // session. Only the items and their count can come from the replay.
                val session = replayed.copy(
                    itemCount = if (empty) original.itemCount else replayed.itemCount,
                    progress = original.progress,
                    settings = original.settings,
                    title = original.title,
                    summary = original.summary,
                    history = original.history,
                    items = if (empty) original.items else replayed.items,
                    sessionId = replayed.serverSessionId ?: original.sessionId,
                )
                // Both the server and the original may lack an id, and a session without one is
                // refused even though the call itself returned.
                if (session.sessionId == null) {
                    throw ServerError(200, "replay_missing_session_id", false)
                }
                session
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}

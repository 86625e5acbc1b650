package app.card

import app.helpers.unwrap
import app.belmeria.dto.BelmeRiaSessionSyncResponseDto
import app.vocab.notebook2.VocabIngestRepository

/**
 * Case 8 of the R8-merged app.card.NotebookRequestLambda, moved here because nothing in the
 * tree creates it: posts the notebook review sessions (v2/notebook/sessions/sync) of a
 * VocabIngestRepository. [owner] is the repository, [argument] the session list. The lines are
 * as they stood there.
 */
class NotebookSessionsSyncLambda(
  val owner: Any?,
  val argument: Any?,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? = run {
      val repository = owner as VocabIngestRepository
      val sessionsApi = repository.sessionsApi
      val request = repository.toSessionSyncRequest(argument as ArrayList<*>)
      val response = sessionsApi.client.post(
        "v2/notebook/sessions/sync",
        request,
        null,
        null,
        BelmeRiaSessionSyncResponseDto::class.java,
      )
      response.unwrap(repository.errorMapper)
  }
}

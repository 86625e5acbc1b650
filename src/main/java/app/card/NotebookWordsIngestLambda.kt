package app.card

import app.helpers.unwrap
import app.belmeria.BelmeRiaIngestRequestDto
import app.belmeria.BelmeRiaIngestResultDto
import app.vocab.notebook2.VocabIngestRepository

/**
 * Case 9 of the R8-merged app.card.NotebookRequestLambda, moved here because nothing in the
 * tree creates it: posts words to the notebook ingest endpoint (v2/notebook/words/ingest) of a
 * VocabIngestRepository. [owner] is the repository, [argument] the ingest request. The lines are
 * as they stood there.
 */
class NotebookWordsIngestLambda(
  val owner: Any?,
  val argument: Any?,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? = run {
      val repository = owner as VocabIngestRepository
      val ingestEndpoint = repository.ingestEndpoint
      val request = argument as BelmeRiaIngestRequestDto
      val response = ingestEndpoint.client.post(
        "v2/notebook/words/ingest",
        request,
        null,
        null,
        BelmeRiaIngestResultDto::class.java,
      )
      response.unwrap(repository.errorMapper)
  }
}

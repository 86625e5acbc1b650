package app.card

import app.helpers.unwrap
import app.belmeria.BelmeRiaMigrationImportRequestDto
import app.belmeria.BelmeRiaMigrationImportResponseDto
import app.vocab.notebook2.VocabMigrationRunner

/**
 * Case 7 of the R8-merged app.card.NotebookRequestLambda, moved here because nothing in the
 * tree creates it: posts the notebook migration import (v2/notebook/migration/import) for a
 * VocabMigrationRunner. [owner] is the runner, [argument] the request DTO. The lines are as they
 * stood there.
 */
class NotebookMigrationImportLambda(
  val owner: Any?,
  val argument: Any?,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? = run {
      val runner = owner as VocabMigrationRunner
      val request = argument as BelmeRiaMigrationImportRequestDto
      val response = runner.api.client.post(
        "v2/notebook/migration/import",
        request,
        null,
        null,
        BelmeRiaMigrationImportResponseDto::class.java,
      )
      response.unwrap(runner.errorMapper)
  }
}

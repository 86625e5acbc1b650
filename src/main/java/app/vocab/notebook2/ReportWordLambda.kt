package app.vocab.notebook2

import app.helpers.unwrap
import app.belmeria.BelmeRiaMissingWordReportRequestDto as MissingWordReportRequest
import app.belmeria.BelmeRiaReportResultDto as ReportResponse
import app.belmeria.BelmeRiaWordReportRequestDto as WordReportRequest
import java.util.UUID
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import domain.InvalidWordIdException

internal class ReportMissingWordLambda(
    private val repository: NotebookReportRepository,
    private val wordText: String,
    private val note: String,
) {
    /**
     * Signaler un mot absent du carnet de vocabulaire
     *
     * @param repository : dépôt des signalements
     * @param wordText : Mot
     * @param note : Note
     */
    suspend operator fun invoke() {
        // Each report carries a fresh client record id; only the missing-word report sends the
        // language.
        val reportId: String = UUID.randomUUID().toString()
        val querySnapshot = repository.localeProvider.invoke()

        // Créer la demande
        val repositoryRequest = MissingWordReportRequest(reportId, wordText, note, querySnapshot)

        // Envoyer la demande
        val invoke = repository.notebookDataSource.client.post(
            "v2/notebook/reports/missing-word", repositoryRequest, null, null, ReportResponse::class.java
        )
        // The response body is unused; only the outcome is checked through the repository's error
        // mapper.
        invoke.unwrap(repository.errorMapper)
    }
}

internal class ReportWordLambda(
    private val repository: NotebookReportRepository,
    private val wordId: String,
    private val note: String,
) {
    /**
     * Signaler un mot du carnet de vocabulaire
     *
     * @param repository : dépôt des signalements
     * @param wordId : Identifiant du mot
     * @param note : Note
     */
    suspend operator fun invoke() {
        // A non-numeric id such as "12a" is rejected before any request is built, because the
        // report sends the id as a Long.
        val entryId = wordId.toLongOrNull() ?: throw InvalidWordIdException(wordId)
        val reportId: String = UUID.randomUUID().toString()

        // Créer la demande
        val repositoryRequest = WordReportRequest(reportId, entryId, note)

        // Envoyer la demande
        val invoke = repository.notebookDataSource.client.post(
            "v2/notebook/reports/word", repositoryRequest, null, null, ReportResponse::class.java
        )
        invoke.unwrap(repository.errorMapper)
    }
}

/** Reports a word of the notebook. */
suspend fun NotebookReportRepository.reportWord(wordId: String, note: String) = ReportWordLambda(this, wordId, note).invoke()

/** Reports a word the dictionary lacks. */
suspend fun NotebookReportRepository.reportMissingWord(wordText: String, note: String) =
    ReportMissingWordLambda(this, wordText, note).invoke()

package app.vocab.notebook2

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookApiWrapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper

/**
 * Sends the notebook's word reports: a report about a word of the notebook ([reportWord]) and a
 * report about a word the dictionary lacks ([reportMissingWord]). Failures are thrown as the
 * errors [errorMapper] maps them to.
 */
class NotebookReportRepository(
    internal val notebookDataSource: NotebookApiWrapper,
    internal val errorMapper: NotebookErrorMapper,
    /** The app language sent with a missing-word report. */
    internal val localeProvider: () -> String,
) {
    suspend fun reportWord(wordId: String, note: String) = ReportWordLambda(this, wordId, note).invoke()

    suspend fun reportMissingWord(wordText: String, note: String) = ReportMissingWordLambda(this, wordText, note).invoke()
}

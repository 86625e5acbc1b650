package app.vocab.notebook2

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookApiWrapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper

/**
 * What the notebook's word reports need: a report about a word of the notebook (reportWord) and
 * one about a word the dictionary lacks (reportMissingWord), both in ReportWordLambda.kt. Failures
 * are thrown as the errors [errorMapper] maps them to.
 */
class NotebookReportRepository(
    internal val notebookDataSource: NotebookApiWrapper,
    internal val errorMapper: NotebookErrorMapper,
    /** The app language sent with a missing-word report. */
    internal val localeProvider: () -> String,
) {
    /** The add-word store sheet's report of a word (CoroutineTask kind 27), its outcome as a Result. */
    suspend fun report(wordId: String, note: String): Result<Unit> = runCatching { reportWord(wordId, note) }

    /** The add-word store sheet's report of a word the dictionary lacks (CoroutineTask kind 26). */
    suspend fun lookup(wordText: String, note: String): Result<Unit> = runCatching { reportMissingWord(wordText, note) }
}

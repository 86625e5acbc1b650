package app.vocab.notebook2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import syrevel.BelmeRiaDictionaryEntry
import app.helpers.AppUtils

/**
 * Members of app.vocab.notebook2.VocabResolveRepository moved here beside it because nothing calls them: their
 * only mentions are the decompiled continuations ReviewContinuation and ReviewRecordContinuation, which nothing
 * creates, and they call APIs of another version (CollectionWordsApi.fetchWordDetail and NotebookPracticeApi
 * .fetchWords are in no file; the tree's classes only hold the client). The lines are as they stood there, with
 * the repository's fields they read (fetchRemote's resolveVocabulary stays private in the repository).
 */
class VocabResolveRemoteFetches(
    private val progressDataSource: NotebookPracticeApi,
    private val reviewDataSource: CollectionWordsApi,
    internal val errorMapper: NotebookErrorMapper,
) {
    suspend fun fetchInDispatcher(
        word: BelmeRiaDictionaryEntry,
        notebookId: String?,
        language: String?
    ) = withContext(Dispatchers.IO) {
        // Exceptions from fetchWordDetail come back as a failed Result instead of being thrown to
        // the caller.
        runCatching { reviewDataSource.fetchWordDetail(word, notebookId, language) }
    }

    suspend fun fetchRemote(
        kanaRequestId: String?,
        language: String?
    ): Result<List<BelmeRiaDictionaryEntry>> = AppUtils.safeCallSuspend(errorMapper) {
        val words = progressDataSource.fetchWords(kanaRequestId)
        // The words are copied into an ArrayList because resolveVocabulary only accepts that type.
        resolveVocabulary(ArrayList(words), language, false)
    }
}

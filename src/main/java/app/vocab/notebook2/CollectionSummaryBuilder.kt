/*
 * Builds a CollectionDetail from a one-item words page of the collection, whose group counts give
 * the due-today, unscheduled and completed numbers, plus a separately loaded collection. The words
 * request must succeed, while a failed load only becomes null. The page's own collection summary
 * is preferred, then the loaded one, then a placeholder with the requested id.
 */
package app.vocab.notebook2

import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaWordsParams
import app.belmeria.WordsListResponseDto
import app.syrevel.Collection
import app.fetch.CollectionDetail
import syrevel.CoverKey
import syrevel.WordGroup

/**
 * Builds the collection detail from a one-word page of the collection, which carries the
 * per-group counts, and the separately loaded collection as fallback.
 */
internal suspend fun CollectionRepository.fetchCollectionDetail(
    collectionId: String,
    language: String,
    notebookId: String
): CollectionDetail {
    // Group ALL and a final page size of 1 keep the page small, since only the counts and the
    // summary are read.
    val params = BelmeRiaWordsParams(WordGroup.ALL.key, 1, null, null, 1)
    val response = collectionDataSource.fetchCollectionWords(
        requireCollectionId(collectionId),
        language,
        tokenProvider(),
        params
    ).unwrapResult(remoteDataSource)
    val fetched = runCatching { loadCollection(notebookId, language, collectionId) }.getOrNull()
    return response.toCollectionDetail(collectionId, fetched)
}

private fun WordsListResponseDto.toCollectionDetail(
    collectionId: String,
    fetched: BelmeRiaCollectionDto?
): CollectionDetail {
    val counts = groupCounts.toWordGroupCounts()
    // A summary lacking an id is dropped so the loaded collection is used instead.
    val summary = collection?.takeIf { it.id != null }
    val source = summary ?: fetched

    val base = source?.toCollectionOrNull()
        ?: Collection(collectionId, "", 0, 0, CoverKey.fromId(collectionId), "", null, null, null)

    // The count comes from the summary, then totalWords, then base; e.g. no summary and totalWords
    // 12 gives 12.
    val totalWords = summary?.wordCount ?: totalWords ?: base.wordCount

    return CollectionDetail(
        base.copy(
            wordCount = totalWords.coerceAtLeast(0),
            dueToday = counts.countWords(WordGroup.DUE_TODAY)
        ),
        counts.countWords(WordGroup.UNSCHEDULED),
        counts.countWords(WordGroup.COMPLETED),
        false
    )
}

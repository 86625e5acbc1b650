package app.session3

import syrevel.BelmeRiaWord

/**
 * One page of a collection's words as the collection detail screen pages them
 * (VocabCollectionUseCase.fetchPage): the page's [words] and the cursor of the next page, null
 * after the last one.
 */
data class CollectionWordPage(
    val words: List<BelmeRiaWord>,
    val nextCursor: String?,
)

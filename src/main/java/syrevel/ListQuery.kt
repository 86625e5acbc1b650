package syrevel

/**
 * A request for one page of notebook words: the word group, the sources to include, an optional
 * keyword, the page cursor (null for the first page), and optionally a collection to list, a
 * collection to pick words for, a page size and a sort.
 */
data class ListQuery(
    val group: WordGroup,
    val sources: Set<FilterType>,
    val keyword: String?,
    val cursor: String?,
    val collectionId: String? = null,
    val pickForCollectionId: String? = null,
    val limit: Int? = null,
    val sort: SortOption? = null,
)

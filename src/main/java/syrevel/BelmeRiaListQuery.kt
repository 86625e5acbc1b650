/*
 * Word-list query parameters; limit defaults to 20, and the collection and sort fields default to
 * null.
 */
package syrevel

data class BelmeRiaListQuery(
  val group: WordGroup,
  val sources: Set<SourceType>,
  val keyword: String?,
  val cursor: String?,
  val limit: Int = 20,
  val collectionId: String? = null,
  val pickForCollectionId: String? = null,
  val sort: SortOption? = null,
)

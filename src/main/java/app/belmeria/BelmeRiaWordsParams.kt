/*
 * Query parameters for loading one page of words from a group.
 */
package app.belmeria

data class BelmeRiaWordsParams(
    val group: String,
    val keyword: String?,
    val page: Int,
    val limit: Int,
    val sort: String?
)

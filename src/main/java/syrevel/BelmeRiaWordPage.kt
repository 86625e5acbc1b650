/*
 * One page of word results with a total, groups, items, nullable next cursor and cache flag.
 */
package syrevel

data class BelmeRiaWordPage(
    val total: Int,
    val groups: List<BelmeRiaWordGroup>,
    val items: List<BelmeRiaWordItem>,
    val nextCursor: String?,
    val isFromCache: Boolean
)

/*
 * One page of deleted words with an overall total and an optional cursor toward the next page.
 */
package syrevel

data class DeletedWordPage(
    val total: Int,
    val items: ArrayList<BelmeRiaDeletedWord>,
    val nextCursor: String?,
)

package syrevel

/**
 * One page of deleted words; total is stored separately from items, nextCursor nullable.
 */
data class BelmeRiaDeletedWordPage(
    val total: Int,
    val items: ArrayList<BelmeRiaDeletedWord>,
    val nextCursor: String?,
)

package syrevel

/** Một trang danh sách collection. */
data class BelmeRiaCollectionPage(
    val items: List<BelmeRiaCollection>,
    val page: Int,
    val hasMore: Boolean,
    val total: Int,
    val isFromCache: Boolean = false,
)

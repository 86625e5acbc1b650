package syrevel

/**
 * Chi tiết một collection. */
data class BelmeRiaCollectionDetail(
    val collection: BelmeRiaCollection,
    val unscheduledCount: Int? = null,
    val masteredCount: Int? = null,
    val isFromCache: Boolean = false,
)

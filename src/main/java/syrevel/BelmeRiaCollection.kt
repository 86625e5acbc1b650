package syrevel

/**
 * Một collection hiển thị trên lưới. */
data class BelmeRiaCollection(
    val collectionId: String,
    val name: String,
    val wordCount: Int,
    val dueTodayCount: Int,
    val coverKey: CoverKey? = null,
    val createdAt: String,
    val createdAtMs: Long? = null,
    val updatedAt: String? = null,
    val masteredCount: Int? = null,
)

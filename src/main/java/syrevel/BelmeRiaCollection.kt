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
    /** The detail screen's first page of the collection's words (empty on the grid). */
    val words: List<BelmeRiaWord> = emptyList(),
    /** The cursor of the page after [words]; null when there is none. */
    val nextCursor: String? = null,
)

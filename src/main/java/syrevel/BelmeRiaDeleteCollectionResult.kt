/*
 * Carries the outcome of deleting a collection; restore dates and word count may be null.
 */
package syrevel

data class BelmeRiaDeleteCollectionResult(
    val collectionId: String,
    val name: String,
    val deletedAt: String?,
    val restoreExpiresAt: String?,
    val wordCount: Int?,
)

package syrevel

/**
 * What one notebook word needs fetched for offline study: its audio and image URLs, the stroke
 * images of its characters, and the lesson to mark done once the session ends (null for none).
 */
data class SyncChanges(
    val assetsToFetch: Set<String>,
    val bitmapsToFetch: Set<String>,
    val strokeCharsToFetch: List<BelmeRiaStrokeRef>,
    val markDoneLessonId: String?,
)

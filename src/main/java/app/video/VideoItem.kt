package app.video

import androidx.annotation.DrawableRes

data class VideoItem(
    val id: String,
    val title: String,
    val durationLabel: String,
    val viewsLabel: String,
    val level: Difficulty,
    val badge: ProductStatus,
    val isPremium: Boolean,
    @DrawableRes val thumbRes: Int,
    val thumbUrl: String?,
    val videoType: String?,
) {
    /**
     * Derived from badge, so it always agrees with it. Every other ProductStatus reads as not
     * learned.
     */
    val isLearned: Boolean
        get() = badge == ProductStatus.LEARNED

    /** The same item tagged with [type] as its video type ("short" or "video"). */
    fun withType(type: String): VideoItem = copy(videoType = type)
}

package syrevel

data class BelmeRiaSourceRef(
    val type: SourceType?,
    val id: String?,
    val name: String,
    val deeplink: String?,
    /** Required when `type == LESSON_PART`. */
    val topicId: String?,
) {
    /**
     * True when this source can be opened: it needs an id, and lesson parts
     * also need a topic id.
     */
    val isResolvable: Boolean
        get() = id != null && when (type) {
            // These resolve on the id alone.
            SourceType.USER_MATERIAL,
            SourceType.LIBRARY_MATERIAL,
            SourceType.TEXTBOOK,
            -> true
            SourceType.LESSON_PART -> topicId != null
            // Community material and an unknown type never resolve, even when an id is present.
            SourceType.COMMUNITY_MATERIAL, null -> false
            else -> false
        }
}

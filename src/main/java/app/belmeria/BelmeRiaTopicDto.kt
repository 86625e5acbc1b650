/*
 * Holds one topic's progress and unit counts, mapped by Gson from snake_case keys.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * topicId is a Long, unlike the String course ids; no count here is checked against another.
 */
data class BelmeRiaTopicDto(
    @SerializedName("topic_id")
    val topicId: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("learned")
    val learned: Int? = null,
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("unit_count")
    val unitCount: Int? = null,
    @SerializedName("locked_unit_count")
    val lockedUnitCount: Int? = null,
    @SerializedName("cover_url")
    val coverUrl: String? = null,
)

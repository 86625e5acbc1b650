package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * This has the same fields as BelmeRiaTopicDto plus code and learnedUnitCount, but no
 * coverUrl. The unit counts are not cross-checked, and any of them may be null.
 */
data class BelmeRiaTopicPreviewDto(
    @SerializedName("topic_id")
    val topicId: Long? = null,
    @SerializedName("code")
    val code: String? = null,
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
    @SerializedName("learned_unit_count")
    val learnedUnitCount: Int? = null,
)

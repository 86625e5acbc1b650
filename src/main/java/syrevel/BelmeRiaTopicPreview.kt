/*
 * Summarises a topic for display: name, icon, color, learned against total, and unit counts,
 * learned units optional.
 */
package syrevel

data class BelmeRiaTopicPreview(
    val topicId: String,
    val name: String,
    val iconUrl: String?,
    val color: TopicColor,
    val learned: Int,
    val total: Int,
    val unitCount: Int,
    val learnedUnitCount: Int?,
)

/*
 * A topic's id, name, optional icon URL and color, optional meter label and value, and Float
 * progress.
 */
package belmeria

import localization.LocalizedText
import syrevel.TopicColor

data class BelmeRiaTopicUi(
    val topicId: String,
    val name: String,
    val iconUrl: String?,
    val color: TopicColor,
    val meterLabel: LocalizedText?,
    val meterValue: LocalizedText?,
    val progress: Float,
)

package belmeria

import localization.LocalizedText
import syrevel.TopicColor
import syrevel.TopicTone

/** UI-модель карточки темы. */
data class BelmeRiaTopicCardUi(
    val topicId: String,
    val name: String,
    val iconUrl: String?,
    val color: TopicColor,
    val percent: LocalizedText?,
    val tone: TopicTone,
    val sub: LocalizedText,
    val isDone: Boolean,
    val percentColor: Int,
    val doneFace: Boolean,
)

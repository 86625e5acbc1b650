package belmeria

import com.belmevex.heyjapan.R
import localization.PluralText
import localization.RawText
import localization.ResourceText
import syrevel.Topic2
import syrevel.TopicTone

/**
 * One topic of a TopicCatalog (whose list is untyped) as its card on the topic list; anything but a topic gives no card.
 * The card shows the learned percent, the learned/total words with the unit count until a positive total is fully
 * learned (then the learned/total words alone), and the tone colour of the progress.
 */
internal fun Any?.toCardUi(): BelmeRiaTopicCardUi? {
    val topic = this as? Topic2 ?: return null
    val progress = topic.progress
    val learned = topic.learned
    val total = topic.total
    // A total of 0 or below never counts as done.
    val done = total > 0 && learned >= total
    return BelmeRiaTopicCardUi(
        topicId = topic.topicId,
        name = topic.name,
        iconUrl = topic.iconUrl,
        color = topic.color,
        percent = ResourceText(2131955154, listOf(RawText(progress.value.toString()))),
        tone = progress.tone,
        sub = if (done) {
            ResourceText(2131955344, listOf(RawText(learned.toString()), RawText(total.toString())))
        } else {
            PluralText(
                2131820615,
                topic.unitCount,
                listOf(RawText(learned.toString()), RawText(total.toString()), RawText(topic.unitCount.toString())),
            )
        },
        isDone = done,
        percentColor = when (progress.tone) {
            TopicTone.ZERO -> R.attr.accentColor
            TopicTone.PART -> R.attr.part
            TopicTone.FULL -> R.attr.disabled
        },
        doneFace = done,
    )
}

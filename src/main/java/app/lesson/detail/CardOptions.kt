package app.lesson.detail

import scorecard.ActionListener

/** How ScoreCardStyle draws the sentence detail's cards: their [style], and whether a sound card shows its tip ([showTips]). */
data class CardOptions(
    val style: ActionListener,
    val showTips: Boolean,
)

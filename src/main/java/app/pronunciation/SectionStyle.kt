package app.pronunciation

/**
 * Look of one tab of the course pronunciation detail (app.lesson.detail.PronunciationViewBinder.bindSection): whether it is
 * the [selected] one, and the theme attributes of its label text ([textColor]), the extra icon's background tint
 * ([countChipBackground]) and the extra icon's tint ([extraChipIcon]).
 */
data class SectionStyle(
    val selected: Boolean,
    val textColor: Int,
    val countChipBackground: Int,
    val extraChipIcon: Int,
)

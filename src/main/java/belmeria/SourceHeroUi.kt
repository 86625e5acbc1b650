package belmeria

import localization.LocalizedText

/**
 * Hero block of the source screen; `isDone` defaults to false.
 */
data class SourceHeroUi(
    val title: LocalizedText,
    val meta: LocalizedText?,
    val value: LocalizedText,
    val progress: Float,
    val artUrl: String?,
    val isDone: Boolean = false,
    val variant: HeroVariant,
)

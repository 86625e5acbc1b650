package belmeria

import localization.LocalizedText
import syrevel.SourceType

/**
 * UI of "Practice": choice of source.
 */
data class BelmeRiaPracticeSourceUiState(
    val screen: ScreenState,
    val rows: List<Any>,
    /** Selected source. null = none. */
    val selected: SourceType?,
    val showDueNote: Boolean,
    val collectionsSub: LocalizedText?,
    val batchNote: LocalizedText?,
)

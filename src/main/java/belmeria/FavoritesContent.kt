package belmeria

import localization.LocalizedText
import syrevel.NotebookVariant

/** The notebook status screen's content, as BelmeRiaViewModel builds it from the fetched status. */
data class FavoritesContent(
    val variant: NotebookVariant,
    val learningCountText: String,
    val masteredLabel: LocalizedText,
    val masteredCountText: String,
    val totalCountLabel: LocalizedText,
    val masteredProgress: Float,
    val showLegend: Boolean,
    val groupCounts: List<GroupItem>,
    val reviewNowLabel: LocalizedText?,
    val dueTotalSize: Int,
    val isDataNotUpToDate: Boolean,
    val reviewNowEnabled: Boolean,
    val isNoDue: Boolean,
    val noDueSubtitle: NoDueBlock?,
) : LoadingState

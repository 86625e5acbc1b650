package belmeria

import localization.LocalizedText
import localization.RawText
import syrevel.NotebookVariant
import vocab.notebook.viewmodel.VocabNotebookUiState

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
) : LoadingState, VocabNotebookUiState {
    /** The header shows the notebook's word count. */
    override val title: LocalizedText? get() = totalCountLabel

    /** The status screen has no reminder card of its own. */
    override val reminder: BelmeRiaReminderUi? get() = null

    /** Today's entry: the due-now pill, or the due session's size when there is no pill. */
    override val todaySummary: LocalizedText get() = reviewNowLabel ?: RawText(dueTotalSize.toString())

    /** All words: the total word count. */
    override val allSummary: LocalizedText get() = totalCountLabel

    /** Review: how many words are mastered. */
    override val reviewSummary: LocalizedText get() = masteredLabel
}

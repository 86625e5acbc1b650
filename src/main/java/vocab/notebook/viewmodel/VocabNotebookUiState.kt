package vocab.notebook.viewmodel

import belmeria.BelmeRiaReminderUi
import localization.LocalizedText

/**
 * The loaded notebook home as BelmeRiaFragment8 renders it: the header title, the reminder card
 * (null leaves the card as it was) and the summaries of the today, all-words and review entry
 * cards. belmeria.FavoritesContent, the status view model's loaded belmeria.LoadingState, is one.
 */
interface VocabNotebookUiState {
    val title: LocalizedText?
    val reminder: BelmeRiaReminderUi?
    val todaySummary: LocalizedText
    val allSummary: LocalizedText
    val reviewSummary: LocalizedText
}

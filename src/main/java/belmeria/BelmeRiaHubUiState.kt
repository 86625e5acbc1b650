package belmeria

import localization.LocalizedText
import syrevel.TodayProgress
import syrevel.TodaySection

/** What the notebook hub screen shows. */
sealed interface BelmeRiaHubUiState {

    data object Loading : BelmeRiaHubUiState

    /** A load failed with nothing to fall back on; cancelled tells whether it was a cancellation. */
    data class Error(val cancelled: Boolean) : BelmeRiaHubUiState

    data object MigrationInProgress : BelmeRiaHubUiState

    data object Unavailable : BelmeRiaHubUiState

    data object LoadFailed : BelmeRiaHubUiState

    data class Content(
        val state: TodaySection,
        val isFromCache: Boolean,
        val headerCount: LocalizedText?,
        val reminder: BelmeRiaReminderUi?,
        val showIntroCard: Boolean,
        val coursesSub: LocalizedText,
        val favoritesSub: LocalizedText,
        val collectionsSub: LocalizedText,
        val entriesLocked: Boolean,
        val topicMeterMode: TopicMeterMode,
        val topics: List<BelmeRiaTopicUi>,
        val jlptLevels: List<BelmeRiaJlptUi>,
        val todayProgress: TodayProgress?,
        val showSourcesError: Boolean,
        val counts: BelmeRiaHubCounts,
    ) : BelmeRiaHubUiState
}

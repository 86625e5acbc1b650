/*
 * Holds one immutable snapshot of what the screen shows: its load state, whether it came from
 * cache, localized subtitles, a lock flag, topic chips, JLPT rows, today's progress and counts.
 */
package belmeria

import localization.LocalizedText
import app.lesson.pronunciation2.ContentState
import syrevel.TodayProgress

/**
 * The nullable headerCount, reminder and today fields may be absent, and the NotebookUiEvent
 * supertype lets this snapshot pass wherever such an event is expected.
 */
data class BelmeRiaContent(
    val state: ContentState,
    val isFromCache: Boolean,
    val headerCount: LocalizedText?,
    val reminder: BelmeRiaReminderUi?,
    val showIntroCard: Boolean,
    val coursesSub: LocalizedText,
    val favoritesSub: LocalizedText,
    val collectionsSub: LocalizedText,
    val entriesLocked: Boolean,
    val topicMeterMode: TopicMeterMode,
    val topics: List<BelmeRiaStoreChip>,
    val jlpt: List<BelmeRiaJlptUi>,
    val today: TodayProgress?,
    val showSourcesError: Boolean,
    val counts: BelmeRiaHubCounts,
) : NotebookUiEvent

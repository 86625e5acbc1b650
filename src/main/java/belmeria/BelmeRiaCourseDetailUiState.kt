/*
 * Course-detail screen state: title, hero, level keys, home data and units, plus whether the data
 * came from a cache.
 */
package belmeria

import localization.LocalizedText

/**
 * Course-detail UI state.
 */
internal data class BelmeRiaCourseDetailUiState(
    val screen: ScreenState,
    val title: String,
    val hero: SourceHeroUi?,
    val level: LocalizedText?,
    /** Level key of [level]. */
    val levelKey: String?,
    val maxLevelKey: String?,
    val home: Map<String, Any>?,
    val units: List<BelmeRiaUnitUi>,
    val isFromCache: Boolean,
) {
    /**
     * Returns a copy that differs only in its screen state.
     */
    fun withScreen(screen: ScreenState) = copy(screen = screen)
}

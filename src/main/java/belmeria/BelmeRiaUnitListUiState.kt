/*
 * Unit-list screen state; withScreen returns a copy that differs only in its load state.
 */
package belmeria

import localization.LocalizedText

data class UnitListUiState(
    val screen: LoadState,
    val title: LocalizedText?,
    val hero: SourceHeroUi?,
    val units: List<BelmeRiaUnitUi>,
    val isFromCache: Boolean,
    val layout: LayoutMode
) {
    fun withScreen(screen: LoadState): UnitListUiState =
        copy(screen = screen)
}

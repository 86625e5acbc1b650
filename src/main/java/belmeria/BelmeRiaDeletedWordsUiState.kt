/*
 * Holds one screen snapshot; by default it starts in LOADING with no rows and a zero total.
 */
package belmeria

data class BelmeRiaDeletedWordsUiState(
    val screen: ScreenState = ScreenState.LOADING,
    val rows: List<BelmeRiaDeletedWordRowUi> = emptyList(),
    val total: Int = 0,
    val totalText: String = "0",
    val footer: LoadState = LoadState.NONE
)

/*
 * List screen state: screen phase, level items and a cache flag.
 */
package belmeria

data class BelmeRiaJlptListUiState(
    val screen: ScreenState,
    val levels: List<*>,
    val isFromCache: Boolean
)

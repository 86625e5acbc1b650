package belmeria

import localization.NameSheetRequest

/**
 * Navigation effect that passes a NameSheetRequest through unchanged.
 */
data class OpenNameSheet(val request: NameSheetRequest) : NavigationEffect

/*
 * Opens the name sheet; serves as action and navigation effect.
 */
package belmeria

import localization.NameSheetRequest

data class OpenNameSheet(val request: NameSheetRequest) : CollectionAction, NavigationEffect

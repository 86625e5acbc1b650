package belmeria

import localization.ResourceText

/**
 * A one-line notice for the collections screen: BelmeRiaCollectionFragment.showMessage puts it into
 * the open dialog, or hands it to the host activity.
 */
data class ShowMessage(val message: ResourceText) : NavigationEffect

/*
 * Action outcome carrying a toast text and the affected entry's id.
 */
package belmeria

import localization.LocalizedText

data class Done(val toast: LocalizedText, val entryId: String) : ActivityActionListener

/*
 * Effect asking the screen to show a localized toast message.
 */
package belmeria

import localization.LocalizedText

data class ShowToast(val text: LocalizedText) : PaywallEffect

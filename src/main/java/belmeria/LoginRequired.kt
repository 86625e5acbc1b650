/*
 * Screen state wrapping a login request as a ScreenState2 value.
 */
package belmeria

import localization.NameLoginRequired

data class LoginRequired(val request: NameLoginRequired) : ScreenState2

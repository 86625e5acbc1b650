/*
 * Login-opening event, usable both as toast event and as navigation effect.
 */
package belmeria

data class OpenLogin(val screenSource: String) : NotebookToastEvent, NavigationEffect

package belmeria

/**
 * Navigation effect that carries only the screenSource string.
 */
data class OpenLogin(val screenSource: String) : NavigationEffect

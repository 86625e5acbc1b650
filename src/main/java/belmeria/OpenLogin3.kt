/*
 * A start state carrying the screen source; its string form reads "OpenLogin(...)".
 */
package belmeria

data class OpenLogin3(val screenSource: String) : StartState {
    override fun toString(): String = "OpenLogin(screenSource=$screenSource)"
}

package common

import kotlinx.coroutines.flow.StateFlow

/** Heights in px of the system bars over a full-screen vocab notebook screen: status bar on top, navigation bar below. */
data class SystemBarInsets(val top: Int, val bottom: Int)

/** A screen that publishes its current system bar insets for the fragments it hosts. */
interface SystemBarInsetsOwner {
    val systemBarInsets: StateFlow<SystemBarInsets>
}

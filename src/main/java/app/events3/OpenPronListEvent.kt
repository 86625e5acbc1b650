/*
 * A navigation event that opens the pron list with the given arguments.
 */
package app.events3

import app.platinum.pron.PlatinumPronListArgs

data class OpenPronListEvent(val args: PlatinumPronListArgs) : NavigationEvent {
    override fun toString(): String = "OpenPronList(args=$args)"
}

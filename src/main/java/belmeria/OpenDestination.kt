/*
 * A UI event asking the screen to open a given destination.
 */
package belmeria

import app.fetch.Destination

data class OpenDestination(val destination: Destination) : UiEvent {
    override fun toString(): String = "Open(destination=$destination)"
}

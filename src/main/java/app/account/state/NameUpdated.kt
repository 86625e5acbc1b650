/*
 * Defines a ProfileEvent that carries a name string for whoever collects profile events.
 */
package app.account.state

data class NameUpdated(val name: String) : ProfileEvent()

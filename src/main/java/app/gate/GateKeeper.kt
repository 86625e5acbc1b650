/*
 * Holds a named boolean value as an immutable data record compared by both fields.
 */
package app.gate

data class GateKeeper(val name: String, val value: Boolean)

/*
 * Viewer identity: whether the user is logged in, plus its owner key.
 */
package belmeria

data class Viewer(val loggedIn: Boolean, val ownerKey: String)

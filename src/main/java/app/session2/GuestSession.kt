/*
 * Immutable pair of a guest identifier and its token, both non-null.
 */
package app.session2

data class GuestSession(
    val guestId: String,
    val guestToken: String,
)

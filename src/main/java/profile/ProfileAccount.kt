/*
 * Holds a user's profile fields and password mode, with a blank logged-out default.
 */
package profile

data class ProfileAccount(
    val name: String,
    val email: String,
    val avatarUrl: String?,
    val isLoggedIn: Boolean,
    val passwordMode: PasswordChangeMode
) {
    companion object {
        /**
         * Logged-out placeholder with blank text, no avatar and CREATE mode.
         */
        val EMPTY = ProfileAccount(
            name = "",
            email = "",
            avatarUrl = null,
            isLoggedIn = false,
            passwordMode = PasswordChangeMode.CREATE
        )
    }
}

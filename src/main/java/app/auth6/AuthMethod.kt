package app.auth6

/** How the user signed in. */
enum class AuthMethod {
    GOOGLE,
    EMAIL
}

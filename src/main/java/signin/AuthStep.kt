package signin

/** The step of the email sign-in that failed: fetching the super key, or the login itself. */
enum class AuthStep {
    SUPER_KEY,
    LOGIN,
}

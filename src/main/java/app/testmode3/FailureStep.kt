package app.testmode3

/** The step of the email sign-in that failed: fetching the super key, or the login itself. */
enum class FailureStep {
    SUPER_KEY,
    LOGIN,
}

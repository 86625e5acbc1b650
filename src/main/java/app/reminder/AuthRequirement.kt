package app.reminder

/** Who may open a debug screen entry: anyone, or only a logged-in user. */
enum class AuthRequirement {
    ANY,
    LOGGED_IN,
}

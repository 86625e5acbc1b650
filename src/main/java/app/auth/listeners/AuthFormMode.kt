package app.auth.listeners

/** Whether an auth action belongs to the sign-in or the sign-up form. */
enum class AuthFormMode {
    SIGN_IN,
    SIGN_UP
}

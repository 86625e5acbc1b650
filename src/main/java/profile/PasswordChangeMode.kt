package profile

/**
 * Whether the password screen creates a first password or changes the current one.
 */
enum class PasswordChangeMode {
    CREATE,
    CHANGE,
}

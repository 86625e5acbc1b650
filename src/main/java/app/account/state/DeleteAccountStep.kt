package app.account.state

/** Steps of the delete-account screen; the ordinal is the child index of its flipper view. */
enum class DeleteAccountStep {
    CONFIRM,
    SUCCESS,
    FAILED
}

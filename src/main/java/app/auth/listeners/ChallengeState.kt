package app.auth.listeners

/** Which screen of the sign-in bottom sheet is showing (its name is saved and restored by AuthBottomSheet). */
enum class ChallengeState {
    SIGN_IN_ENTRY,
    SIGN_IN_FORM,
    SIGN_UP_ENTRY,
    SIGN_UP_FORM
}

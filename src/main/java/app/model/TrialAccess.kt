package app.model

/** How far a user may use course pronunciation: in full, with a trial still to show, or locked. */
enum class TrialAccess {
    FULL,
    TRIAL_AVAILABLE,
    LOCKED,
}

/** When the configured trial moment (the trial preview CTA) is shown. */
enum class ChallengeUiEvent {
    ON_OPEN,
    ON_ANALYZE_SUCCESS,
}

/** Why a pronunciation request was refused without a server call. */
enum class ActionStatus {
    DENIED,
}

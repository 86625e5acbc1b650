package app.config

import app.model.ChallengeUiEvent

/** The course-pronunciation trial's settings, as TrialAccessGate reads them. */
object AccountLabels {

    /**
     * When the trial preview CTA shows: once an analysis has succeeded, so the learner has seen
     * the result the trial unlocks.
     */
    val trialMoment: ChallengeUiEvent = ChallengeUiEvent.ON_ANALYZE_SUCCESS
}

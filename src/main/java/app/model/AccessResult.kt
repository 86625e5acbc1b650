package app.model

/**
 * A pronunciation result passed through the trial gate: [value] is the analysis, [trialShown]
 * tells whether a trial moment fired, [cached] whether it came from the cache, and [locked]
 * whether the input was locked (only a forced call gets here then).
 */
data class AccessResult(
    val value: Any?,
    val trialShown: Boolean,
    val cached: Boolean,
    val locked: Boolean,
)

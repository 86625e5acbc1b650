package platinum.challenge

/**
 * The name could not be generated; the challenge shows its name-error step.
 */
data object FetchError : ChallengeStatus

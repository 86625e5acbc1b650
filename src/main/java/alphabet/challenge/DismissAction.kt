package alphabet.challenge

/** Closes the challenge sheet without a fragment result. */
data object DismissAction : ChallengeAction

package alphabet.challenge

/** Opens the system settings page of this app (after the record-audio permission was denied for good). */
data object OpenExternalApp : ChallengeAction

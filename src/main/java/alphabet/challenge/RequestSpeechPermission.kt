package alphabet.challenge

/** Asks for the record-audio permission through the sheet's permission launcher. */
data object RequestSpeechPermission : ChallengeAction

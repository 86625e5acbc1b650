package alphabet.challenge

/**
 * Closes the challenge sheet, reporting [exit] by name under "exit" in its fragment result.
 */
data class ExitAction(val exit: ExitReason) : ChallengeAction

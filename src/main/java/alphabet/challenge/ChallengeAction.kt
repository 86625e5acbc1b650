package alphabet.challenge

/**
 * One-off actions that the platinum alphabet challenge sends to its sheet.
 */
sealed interface ChallengeAction

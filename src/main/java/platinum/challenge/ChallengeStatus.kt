package platinum.challenge

/**
 * Outcome of generating the name used in the challenge.
 */
interface ChallengeStatus

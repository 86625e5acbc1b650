package platinum.challenge

/**
 * What the challenge result offers for the learner's plan: free users unlock, premium users are
 * asked to upgrade, platinum users get no gate.
 */
enum class ChallengeGate {
    NONE,
    UNLOCK_FREE,
    UPGRADE_PREMIUM,
}

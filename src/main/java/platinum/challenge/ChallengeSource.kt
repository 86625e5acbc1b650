package platinum.challenge

/**
 * Where the challenge name came from.
 */
enum class ChallengeSource {
    PROFILE,
    SAMPLE,
}

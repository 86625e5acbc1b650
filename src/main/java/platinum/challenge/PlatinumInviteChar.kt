/*
 * Pairs one character string with a flag saying whether it counts as learned.
 */
package platinum.challenge

data class PlatinumInviteChar(
    val char: String,
    val isLearned: Boolean,
)

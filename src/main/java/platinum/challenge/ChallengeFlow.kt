package platinum.challenge

import app.command.CardType

/**
 * Which alphabet challenge is shown: A after the Hiragana table (A for free users, A_P for
 * premium), B after the Katakana table (B for premium, B_F for free). The B flows ask for the
 * learner's name first. Stored in the screen's arguments by enum name.
 */
enum class ChallengeFlow {
    A,
    A_P,
    B,
    B_F;

    /** The Katakana flows build the sentence from the learner's name, so they load it first. */
    fun requiresName(): Boolean = this == B || this == B_F

    /** A_P and B are the premium flows, whose words and pronunciation labels are open. */
    fun isUnlocked(): Boolean = this == A_P || this == B

    /** The Platinum touchpoint the challenge reports its analytics under (the unlock offer it leads to). */
    val touchpoint: CardType
        get() = CardType.PLATINUM_TOUCHPOINT
}

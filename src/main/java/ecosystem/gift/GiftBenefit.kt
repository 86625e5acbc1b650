package ecosystem.gift

/**
 * Features that the gift sheet lists as included.
 */
enum class GiftBenefit {
    VOCABULARY,
    CHALLENGES,
    I_GRAMMAR,
    JLPT_WRITING,
    READING_PRACTICE,
    LISTENING_PRACTICE,
}

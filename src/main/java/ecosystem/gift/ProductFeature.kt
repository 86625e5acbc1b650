package ecosystem.gift

/**
 * Features that a plan unlocks, as listed with the gift.
 */
enum class ProductFeature {
    ROADMAP,
    LESSON_PLUS,
    PRONUNCIATION,
    HIRA_KATA_JLPT,
    DUBBED_VIDEOS,
    NO_ADS_OFFLINE,
}

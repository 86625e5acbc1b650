package app.coroutine6

/** Which copy text a price line of the platinum touchpoints uses. */
enum class CopyKey {
    PRON_SUBLINE_FREE,
    PRON_SUBLINE_PREMIUM,
    PREMIUM_ONLY_MORE,
    PRICE_BOX_ONLY_MORE,
    // The plan chips of the price box head.
    PlatinumMonthly,
    PlatinumYearly,
    ChampionMonthly,
    ChampionSixMonths,
    ChampionLifetime,
    // The lesson pronunciation lock card's price lines (app.lesson.detail.PronunciationStateCollector
    // kind 2): the extra-content price with a free try, for platinum and for the standard plan, and
    // the drill price for platinum and standard.
    LessonExtraContentPrice,
    LessonExtraContentPricePlatinum,
    LessonExtraContentPriceStandard,
    DryDrillPricePlatinum,
    DryDrillPriceStandard
}

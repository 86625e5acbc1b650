package app.ai

/** Which frame of the premium expiry popup a debug preview shows. */
enum class AnimationTask {
    BEFORE_CONTENT,
    BEFORE_SALE,
    BEFORE_PRICE_ERROR,
    BEFORE_TODAY,
    AFTER_PLATINUM_SELECTED,
    AFTER_PREMIUM_SELECTED,
    AFTER_PRICE_ERROR,
    AFTER_ONE_PRICE_ERROR
}

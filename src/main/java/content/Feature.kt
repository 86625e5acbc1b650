package content

/** The features ReviewSyncer asks its flag sources about. */
enum class Feature {
    REVIEW_PROMPT,
    PREMIUM_SYNC,
}

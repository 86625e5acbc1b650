package app.platinum.pron

/** One-off effects of the Platinum sentence detail screen. */
sealed interface PlatinumSentenceDetailEffect {
    /** The screen closes, e.g. when the user has no access to the sentence. */
    data object Close : PlatinumSentenceDetailEffect
}

package syrevel

/** The benefits a notebook paywall lists. */
enum class PaywallUnit {
    ALL_UNITS, GAMES, WORDS_UNLIMITED, ALL_PREMIUM, AI_LESSONS, LANMELIX_ASSISTANT;
}

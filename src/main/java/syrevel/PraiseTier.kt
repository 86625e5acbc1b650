package syrevel

/** How much praise a finished game earns. */
enum class PraiseTier {
    TOP, MID, LOW;
}

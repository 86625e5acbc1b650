package gift

/** The default gift policy (SavedStateStore kind 17's second slot). */
object DefaultGiftPolicy

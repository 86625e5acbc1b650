package app.ui4

/**
 * Moved from [AppHelpers] (app.ui4): a non-negative argument check (requireNonNegative); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class NonNegativeArgumentCheck {
    companion object {

        @JvmStatic
        fun requireNonNegative(value: Long, message: String) {
            // Zero is accepted; only negative values fail.
            if (value < 0L) throw IllegalArgumentException(message)
        }
    }
}

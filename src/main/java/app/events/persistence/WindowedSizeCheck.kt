package app.events.persistence

/**
 * Moved from [ContentMappers] (app.events.persistence): the Kotlin stdlib's windowed-size check (checkWindowSizeStep), library code that R8 merged into
 * ContentMappers with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class WindowedSizeCheck {
    companion object {
        @JvmStatic
        fun checkWindowSizeStep(size: Int, step: Int) {
            require(size > 0 && step > 0) {
                // The message names both values only when they differ. It says "Both" even if only
                // one of them is non-positive.
                if (size != step) {
                    "Both size $size and step $step must be greater than zero."
                } else {
                    "size $size must be greater than zero."
                }
            }
        }
    }
}

package app.billing.plan

import app.direction.SwipeDirection

/**
 * Moved from [ClickHandler] (app.billing.plan): CardStackView's rewind animation setting (getDirection), library code that R8 merged into ClickHandler
 * with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the
 * fields they read and a constructor that sets them.
 */
class CardStackRewindDirection {
    val variant: Int
    var target: Any? = null

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    /**
     * Bottom for every variant.
     */
    fun getDirection(): SwipeDirection {
        return SwipeDirection.Bottom
    }
}

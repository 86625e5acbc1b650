package app.gamification

/**
 * Moved from [SubscriptionHelper] (app.gamification): Chartboost's ClickError description (the kind-2 toString), library code
 * that R8 merged into SubscriptionHelper with no app creator. An earlier round had dropped it; the lines stand as they stood
 * in the first commit, with the slots they read and a constructor that sets them.
 */
class ChartboostClickErrorText {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }


    override fun toString(): String {
        return when (kind) {
            2 -> "Chartboost ClickError: " + (primary as C3.Y_2).name + " with exception " + (secondary as Exception?)
            else -> super.toString()
        }
    }
}

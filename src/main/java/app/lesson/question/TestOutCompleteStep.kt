package app.lesson.question

/**
 * Where an [AchievementFragment] goes after its paywall events (AchievementPaywallCollector): the player is given
 * one test's questions, so it knows no next test ([hasNext] is false) and the page goes on through its host
 * ([AchievementFragment.notifyHostReady]); [resultData] is the paywall source the result dialogs are shown with.
 */
class TestOutCompleteStep(private val fragment: AchievementFragment) {
    val hasNext: Boolean
        get() = false

    val resultData: String
        get() = "test_out_complete"

    fun moveNext() {
        fragment.notifyHostReady()
    }
}

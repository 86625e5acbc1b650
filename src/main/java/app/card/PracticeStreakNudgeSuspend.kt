package app.card

import app.course.model.LessonRef
import app.practice.TouchpointViewModel
import app.pronunciation2.PlatinumHardSkip
import app.util.Helpers
import kotlinx.coroutines.CoroutineScope

/**
 * Case 5 of the R8-merged app.card.OfferViewSuspend, moved here because nothing in the tree creates
 * that case (its only creations are BelmeRiaHubViewModel's case 3, EventBlackFridayTalkFragment's (this, 9)
 * and UnitResultViewModel's named-argument form of another class): updates the platinum touchpoint streak nudge for the current lesson (TouchpointViewModel). The lines are as they stood
 * there.
 */
class PracticeStreakNudgeSuspend(
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runPracticeLoad()
    }

    // --- case 5: update the streak nudge for the current lesson ---
    private suspend fun runPracticeLoad() {
        val viewModel = receiver as TouchpointViewModel
        val nudgeVisible = viewModel.nudgeVisible
        val savedState = viewModel.savedState
        viewModel.refreshStreak()
        val current = (argument as LessonRef?)?.id ?: ""
        // A lesson change resets nudgeShown. A missing lesson is keyed as the empty string.
        if (savedState.get<Any>("ptc_p6_current") != current) {
            viewModel.nudgeShown = false
        }
        savedState["ptc_p6_current"] = current
        val nudgeLesson = Helpers.parseNudge(savedState.get<List<Any?>>("ptc_p6_nudge"))?.c as String?
        if (nudgeLesson != null && nudgeLesson != current) {
            viewModel.setNudge(null, null)
        }
        // The recorded marker survives only while it names the current lesson.
        if (savedState.get<Any>("ptc_p6_recorded") != current) {
            savedState.remove<Any>("ptc_p6_recorded")
        }
        if (!flag) {
            savedState["ptc_p6_streak"] = viewModel.streakDays()
            nudgeVisible.value = false
            return
        }
        // The cached value is used first, and the lookup runs only when it is null.
        val subscribed = viewModel.cachedSubscribed()
            ?: viewModel.subscriptions.isSubscribed(viewModel.account.userId())
        if (subscribed) {
            nudgeVisible.value = false
            return
        }
        // The nudge shows only with a streak of at least 2 days and nothing recorded for this
        // lesson.
        nudgeVisible.value = viewModel.streakDays() >= 2 && savedState.get<Any>("ptc_p6_recorded") == null
        val hardSkip = Helpers.parseHardSkip(savedState.get<List<Any?>>("ptc_p6_hard_skip"))
        // A hard skip for the current lesson is kept. One from another lesson is removed and then
        // applied.
        if (hardSkip == null || hardSkip.lessonId == current) {
            return
        }
        savedState.remove<Any>("ptc_p6_hard_skip")
        viewModel.applyHardSkip(PlatinumHardSkip(hardSkip), current)
    }
}

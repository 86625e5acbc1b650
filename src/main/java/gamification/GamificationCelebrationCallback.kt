/*
 * Turns observed values into actions on the celebration screen, with kind choosing one of three
 * handlers. The value arrives untyped and is cast according to kind, so each instance must observe
 * a source whose values match its kind. Every call returns Unit.
 */
package gamification

import android.content.Intent
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationIntroActivity
import app.gamification3.PendingEvent2

// kind selects the observer: 0 pending celebration, 1 close request, else reward count.
class GamificationCelebrationCallback(
    val activity: GamificationCelebrationActivity,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val event = value as PendingEvent2?
                if (event != null) {
                    activity.playCelebration(event)
                }
            }
            1 -> {
                if (value as Boolean) {
                    val viewModel = activity.viewModel
                    val goal = viewModel.streakReader.getStreakGoal()
                    val settings = viewModel.settings.getState()
                    val introSeen = settings != null && settings.introSeen
                    // The screen closes directly if a goal is set (positive days and a non-blank
                    // committedAt), the goal was committed on this device, or the intro was seen.
                    // Otherwise the intro opens in goal-only mode through shareResultLauncher. For
                    // example, 7 days with a blank committedAt and both flags false takes the
                    // intro route.
                    if ((goal.days > 0 && !goal.committedAt.isBlank()) || goal.committedOnDevice || introSeen) {
                        activity.finish()
                    } else {
                        val intent = Intent(activity, GamificationIntroActivity::class.java)
                            .putExtra("extra_goal_only", true)
                        activity.shareResultLauncher.launch(intent, null)
                    }
                }
            }
            else -> {
                val count = value as Int?
                if (count != null) {
                    // Any positive count marks a reward as received, and zero or a negative count
                    // clears it. Share state is refreshed only when a streak is already on
                    // display.
                    activity.rewardReceived = count > 0
                    val displayedStreak = activity.displayedStreak
                    if (displayedStreak != null) {
                        activity.updateShareState(displayedStreak)
                    }
                }
            }
        }
        return Unit
    }
}

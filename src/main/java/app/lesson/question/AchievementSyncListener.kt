package app.lesson.question

import app.callbacks3.ValueListener
import app.support3.AppHelpers
import app.util2.saveAchievement
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * The upload listener of an AchievementFragment's achievement (DailyProcessResponseCallback's
 * fragment mode, built there with kind 9): once UserRepository.parseAchievement has merged and
 * uploaded it, the achievement is saved and announced (event 3) and slot 1 of the fragment's
 * loaded flags is set, as AnswerSubmitAction does for the same step and AchievementRewardCallback
 * does for the completion screen.
 */
class AchievementSyncListener(
    @JvmField val kind: Int,
    @JvmField val achievement: AchievementJSONObject,
    @JvmField val fragment: AchievementFragment,
) : ValueListener {
    override fun onResult(result: String) {
        AppHelpers.postIntEvent(3, saveAchievement(achievement, AppPreferences.getInstance()))
        // The flag is set before the check, so the check sees this step as done.
        fragment.loadedFlags[1] = true
        fragment.checkAllFlagsSet()
    }
}

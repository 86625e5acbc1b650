package com.belmevex.heyjapan.activity.practice.answer

import app.util2.saveAchievement
import app.callbacks3.ValueListener
import app.support3.AppHelpers
import com.belmevex.heyjapan.activity.CompleteTestOutActivity
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * Case 0 of the R8-merged TaggedDispatchCallback's onResult, moved here because nothing in the
 * tree creates that case: saves the achievement and marks CompleteTestOutActivity's achievement
 * step done. [target] is the activity, [payload] the AchievementJSONObject. The lines are as they
 * stood there.
 */
class TestOutAchievementSavedListener(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : ValueListener {
    override fun onResult(value: String?) {
                val activity = target as CompleteTestOutActivity
                val achievement = payload as AchievementJSONObject
                AppHelpers.postIntEvent(3, saveAchievement(achievement, AppPreferences.getInstance()))
                // Index 1 of completedSteps marks the achievement step as done before the activity
                // re-checks progress.
                activity.completedSteps[1] = true
                activity.onStepCompleted()
    }
}

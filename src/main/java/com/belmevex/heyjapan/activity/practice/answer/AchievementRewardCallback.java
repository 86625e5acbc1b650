/*
 * Saves the held achievement through MiscUtils.saveAchievement with the app preferences and posts
 * that call's result as an int event with code 3. It then marks task index 1 of the completion
 * screen as done and asks the screen to check its tasks. Both switch branches run the same steps,
 * so the variant given at construction does not change the outcome.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;

import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ValueListener;
import app.support3.AppHelpers;
import app.util2.MiscUtils;

public final class AchievementRewardCallback implements ValueListener {
    /**
     * Selects a branch in onResult; 0 and every other value run identical code.
     */
    public final int variant;

    public final CompleteActivity activity;
    public final AchievementJSONObject achievement;

    public AchievementRewardCallback(CompleteActivity completeActivity, AchievementJSONObject achievementJSONObject, int n) {
        this.variant = n;
        this.activity = completeActivity;
        this.achievement = achievementJSONObject;
    }

    @Override
    public final void onResult(String string) {
        CompleteActivity completeActivity;
        AchievementJSONObject achievement;
        switch (this.variant) {
            case 0: {
                achievement = this.achievement;
                completeActivity = this.activity;
                
                AppHelpers.postIntEvent(3, MiscUtils.saveAchievement(achievement, AppPreferences.getInstance()));
                
                // The flag is set before checkTasksCompleted runs so that the check which follows
                // already sees this task as finished.
                completeActivity.taskCompleted[1] = true;
                
                completeActivity.checkTasksCompleted();
                break;
            }
            default: {
                achievement = this.achievement;
                completeActivity = this.activity;
                
                AppHelpers.postIntEvent(3, MiscUtils.saveAchievement(achievement, AppPreferences.getInstance()));
                completeActivity.taskCompleted[1] = true;
                
                completeActivity.checkTasksCompleted();
                break;
            }
        }
    }
}

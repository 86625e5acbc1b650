package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;

/**
 * Moved from ExperienceSaveCallback kind 0: after "experience" was saved, sent the experience
 * value through the CompleteActivity's own repository and chained ProcessWeekCallback mode 0.
 * Nothing in the tree creates ExperienceSaveCallback with 0 (only its AchievementFragment
 * constructor, mode 2, is called). The lines are as they stood there.
 */
public final class ExperienceSaveCompleteActivityStep {
    public static void onResult(Object context, int expValue, String date, int unitCount, int lessonIndex,
            int correctCount, int totalCount, float timeSpent, int flags) {
                CompleteActivity activity = (CompleteActivity) context;
                activity.userRepository.sendRequest(
                        "experience",
                        String.valueOf(expValue),
                        new ProcessWeekCallback(activity, date, unitCount, lessonIndex,
                        correctCount, totalCount, timeSpent, flags, 0));
    }
}

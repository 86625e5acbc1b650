package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;

/**
 * Moved from ProcessWeekCallback kind 0: sent "process_week" through the CompleteActivity's own
 * repository and chained DailyProgressCallback mode 0. Nothing in the tree creates
 * ProcessWeekCallback with 0 (its only creator was ExperienceSaveCallback kind 0, itself created
 * by nothing). The lines are as they stood there.
 */
public final class ProcessWeekCompleteActivityStep {
    public static void onResult(Object context, String date, int unitCount, int lessonIndex,
            int correctCount, int totalCount, float timeSpent, int flags) {
                CompleteActivity activity = (CompleteActivity) context;
                activity.userRepository.sendRequest(
                        "process_week",
                        date,
                        new DailyProgressCallback(activity, unitCount, lessonIndex, correctCount,
                        totalCount, timeSpent, flags, 0));
    }
}

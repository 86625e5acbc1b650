/*
 * Second step of the post-lesson request chain: sends the stored date as process_week and passes
 * the remaining results on. Mode 0 uses a CompleteActivity's userRepository with
 * DailyProgressCallback. Mode 1 uses a CompleteTestOutActivity through RetrofitRouter with
 * DailyProgressCallback. Any other mode uses an AchievementFragment through RetrofitRouter with
 * DailyProgressUpdater. The dateStr argument is ignored; the date field set at construction is
 * what gets sent.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;
import com.belmevex.heyjapan.activity.CompleteTestOutActivity;

import app.callbacks3.ValueListener;
import app.lesson.question.AchievementFragment;
import app.lesson.question.DailyProgressUpdater;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;

public final class ProcessWeekCallback implements ValueListener {
    /**
     * Holds either an activity or a fragment. onResult casts it according to mode, so the mode and
     * the constructor used must agree.
     */
    public final Object context;
    public final String date;
    public final int unitCount;
    public final int lessonIndex;
    public final int correctCount;
    public final int totalCount;
    public final float timeSpent;
    public final int flags;
    public final int mode;

    public ProcessWeekCallback(
            BaseActivity context, String date, int unitCount, int lessonIndex,
            int correctCount, int totalCount, float timeSpent, int flags, int mode) {
        this.mode = mode;
        this.context = context;
        this.date = date;
        this.unitCount = unitCount;
        this.lessonIndex = lessonIndex;
        this.correctCount = correctCount;
        this.totalCount = totalCount;
        this.timeSpent = timeSpent;
        this.flags = flags;
    }

    /**
     * This fragment constructor fixes mode at 2, so onResult takes the default branch.
     */
    public ProcessWeekCallback(
            String date, int unitCount, int lessonIndex,
            AchievementFragment context, int correctCount, int totalCount,
            float timeSpent, int flags) {
        this.mode = 2;
        this.date = date;
        this.unitCount = unitCount;
        this.lessonIndex = lessonIndex;
        this.context = context;
        this.correctCount = correctCount;
        this.totalCount = totalCount;
        this.timeSpent = timeSpent;
        this.flags = flags;
    }

    @Override
    public final void onResult(String dateStr) {
        // Every branch forwards unitCount, lessonIndex, correctCount, totalCount, timeSpent and
        // flags. The two activity branches also pass mode on as 0 or 1.
        switch (mode) {
            case 0 -> {
                CompleteActivity activity = (CompleteActivity) context;
                activity.userRepository.sendRequest(
                        "process_week",
                        date,
                        new DailyProgressCallback(activity, unitCount, lessonIndex, correctCount,
                        totalCount, timeSpent, flags, 0));
            }
            case 1 -> {
                CompleteTestOutActivity activity = (CompleteTestOutActivity) context;
                ServiceFactory.createHeyjApi();
                // As in ExperienceSaveCallback, requests through the router wrap the next step in
                // TaskResultCallback with argument 3.
                RetrofitRouter.getInstance().sendPair(
                        "process_week",
                        date,
                        new TaskResultCallback(
                                new DailyProgressCallback(activity, unitCount, lessonIndex, correctCount,
                        totalCount, timeSpent, flags, 1),
                                3));
            }
            default -> {
                AchievementFragment fragment = (AchievementFragment) context;
                ServiceFactory.createHeyjApi();
                RetrofitRouter.getInstance().sendPair(
                        "process_week",
                        date,
                        new TaskResultCallback(
                                new DailyProgressUpdater(unitCount, lessonIndex, fragment,
                        correctCount, totalCount, timeSpent, flags),
                                3));
            }
        }
    }
}

/*
 * Sends the earned experience as the first request of a post-lesson chain, then hands the
 * remaining results to ProcessWeekCallback for the next request. The mode selects both the host
 * and the transport: 0 uses a CompleteActivity's userRepository, 1 uses a CompleteTestOutActivity
 * through RetrofitRouter, and any other value uses an AchievementFragment through RetrofitRouter.
 * The response string passed to onResult is never read.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;
import com.belmevex.heyjapan.activity.CompleteTestOutActivity;

import app.callbacks3.ValueListener;
import app.lesson.question.AchievementFragment;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;

public final class ExperienceSaveCallback implements ValueListener {
    /**
     * Declared as Object because it holds either an activity or a fragment. onResult casts it
     * according to mode, so the mode must match the type that was passed in.
     */
    public final Object context;
    public final int expValue;
    public final String date;
    public final int unitCount;
    public final int lessonIndex;
    public final int correctCount;
    public final int totalCount;
    public final float timeSpent;
    public final int flags;
    public final int mode;

    public ExperienceSaveCallback(
            BaseActivity context, int expValue, String date, int unitCount, int lessonIndex,
            int correctCount, int totalCount, float timeSpent, int flags, int mode) {
        this.mode = mode;
        this.context = context;
        this.expValue = expValue;
        this.date = date;
        this.unitCount = unitCount;
        this.lessonIndex = lessonIndex;
        this.correctCount = correctCount;
        this.totalCount = totalCount;
        this.timeSpent = timeSpent;
        this.flags = flags;
    }

    /**
     * This fragment constructor always sets mode 2, which reaches the default branch of onResult.
     */
    public ExperienceSaveCallback(
            int expValue, String date, int unitCount, int lessonIndex,
            AchievementFragment context, int correctCount, int totalCount,
            float timeSpent, int flags) {
        this.mode = 2;
        this.expValue = expValue;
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
    public final void onResult(String str3) {
        // expValue is sent as its decimal string and is not forwarded. ProcessWeekCallback
        // receives every other field, along with mode 0 or 1 on the activity paths.
        switch (mode) {
            case 0 -> {
                CompleteActivity activity = (CompleteActivity) context;
                activity.userRepository.sendRequest(
                        "experience",
                        String.valueOf(expValue),
                        new ProcessWeekCallback(activity, date, unitCount, lessonIndex,
                        correctCount, totalCount, timeSpent, flags, 0));
            }
            case 1 -> {
                CompleteTestOutActivity activity = (CompleteTestOutActivity) context;
                ServiceFactory.createHeyjApi();
                // Requests through the router wrap the next step in TaskResultCallback with
                // argument 3, while the repository path passes ProcessWeekCallback directly.
                RetrofitRouter.getInstance().sendPair(
                        "experience",
                        String.valueOf(expValue),
                        new TaskResultCallback(
                                new ProcessWeekCallback(activity, date, unitCount, lessonIndex,
                        correctCount, totalCount, timeSpent, flags, 1),
                                3));
            }
            default -> {
                AchievementFragment fragment = (AchievementFragment) context;
                ServiceFactory.createHeyjApi();
                RetrofitRouter.getInstance().sendPair(
                        "experience",
                        String.valueOf(expValue),
                        new TaskResultCallback(
                                new ProcessWeekCallback(date, unitCount, lessonIndex,
                        fragment, correctCount, totalCount, timeSpent, flags),
                                3));
            }
        }
    }
}

/*
 * Runs when the exam's start animation ends: it hides the start overlay, sets the countdown length
 * in activity.timeMillis and starts the exam timer. Mode 0 first counts completions in the
 * "exam_complete" preference and fires an analytics event on the second one. It takes the time
 * from activity.timeMinutes and, for exam types 0 and 1, rebuilds the questions and reloads every
 * QuestionFragment on every page. It calls updateState only when the connection check passes. Any
 * other mode takes the time from examData.getTime_end() and calls updateState unconditionally. The
 * start and repeat callbacks do nothing.
 */
package com.belmevex.heyjapan.activity.exam;

import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestOneFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestThreeFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestTwoFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.QuestionFragment;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

public final class AnimationEndListener implements Animation.AnimationListener {
    /**
     * Selects the branch in onAnimationEnd: 0 takes the minutes-based path, and every other value
     * takes the examData path.
     */
    public final int mode;
    public final JLPTTestActivity activity;

    public AnimationEndListener(JLPTTestActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0: {
                AppPreferences prefs = AppPreferences.getInstance();
                // Incremented each time mode 0 reaches this point. The result-screen event fires
                // only when exam_complete is exactly 2.
                int count = AppPreferences.getInstance().preferences.getInt("exam_complete", 0) + 1;
                prefs.preferences.edit().putInt("exam_complete", count).apply();
                if (count == 2) {
                    AnalyticsManager.getInstance().trackEvent(null, "exam_2_result_scr_view");
                }

                // Both branches hide the start overlay before the timer is set up.
                activity.relative_start.setVisibility(View.GONE);
                // Minutes are converted to milliseconds, for example 30 minutes gives 1,800,000
                // ms; the 60000L literal makes the multiplication long.
                activity.timeMillis = activity.timeMinutes * 60000L;
                // Only exam types 0 and 1 rebuild their questions here; other types keep their
                // current page content.
                if (activity.examType == 1 || activity.examType == 0) {
                    // Questions are initialised before the loop below, so the reload runs only
                    // after this call has returned.
                    activity.initQuestions();

                    for (int i = 0; i < activity.adapter.fragments.size(); i++) { // duyệt theo page
                        Fragment d = activity.adapter.getFragment(i); // lấy fragment tại page i

                        // Each page type keeps its own questionFragments list, so each type is
                        // cast and walked separately.
                        if (d instanceof JLPTTestOneFragment) {
                            JLPTTestOneFragment f = (JLPTTestOneFragment) d;
                            // A page whose question list has not been created is skipped rather
                            // than failing.
                            if (f.questionFragments != null) {
                                for (QuestionFragment q : f.questionFragments) { // duyệt QuestionFragment trong fragment
                                    q.loadData();
                                }
                            }
                        } else if (d instanceof JLPTTestTwoFragment) {
                            JLPTTestTwoFragment f = (JLPTTestTwoFragment) d;
                            if (f.questionFragments != null) {
                                for (QuestionFragment q : f.questionFragments) { // duyệt QuestionFragment trong fragment
                                    q.loadData();
                                }
                            }
                        } else if (d instanceof JLPTTestThreeFragment) {
                            JLPTTestThreeFragment f = (JLPTTestThreeFragment) d;
                            if (f.questionFragments != null) {
                                for (QuestionFragment q : f.questionFragments) { // duyệt QuestionFragment trong fragment
                                    q.loadData();
                                }
                            }
                        }
                    }
                }

                // timeMillis has been assigned above, so the timer starts with the length computed
                // in this branch.
                activity.startTimer();
                // When the connection check returns false the timer still runs, but updateState is
                // not called.
                if (RetrofitRouter.getInstance().checkConnection(activity))
                    activity.updateState(true, false, false, false);
                break;
            }
            default: {
                activity.relative_start.setVisibility(View.GONE);
                // getTime_end() is multiplied by 1000, so it is read as seconds; for example 3600
                // gives 3,600,000 ms.
                activity.timeMillis = activity.examData.getTime_end() * 1000L;
                activity.startTimer();
                activity.updateState(true, false, false, false);
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    private void handleStartAnimation(Animation animation) {
    }

    private void handleRepeatAnimation(Animation animation) {
    }

    private void handleEndAnimation(Animation animation) {
    }

    private void handleOtherAnimation(Animation animation) {
    }
}

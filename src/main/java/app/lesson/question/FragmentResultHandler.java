/*
 * Routes fragment results and button callbacks back into one AchievementFragment, with an int
 * fixed at construction deciding which behavior runs. Depending on bundle values, a result opens
 * the premium path, requests premium from the stats view model, or tells the host it is ready. A
 * callback continues, closes, or shows the next reward through the fragment and its optional
 * QuestionListener.
 */
package app.lesson.question;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.callbacks3.ActionCallback;
import app.lesson5.QuestionListener;
import app.coroutines.LessonRecordViewModel;

/**
 * Both the result callback onFragmentResult and execute pick their branch by variant. In execute, 1 and 3 have
 * their own cases and every other value takes the default.
 */
public final class FragmentResultHandler implements FragmentResultListener, ActionCallback, com.belmevex.heyjapan.listener.VoidCallback {
    public final int variant;
    public final AchievementFragment fragment;

    public FragmentResultHandler(AchievementFragment achievementFragment, int i) {
        this.variant = i;
        this.fragment = achievementFragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (variant) {
            case 0:
                AchievementFragment achievementFragment = this.fragment;
                // 0 picks the ads path, 1 the upgrade path; other values are ignored
                switch (bundle.getInt("paywall_ads_or_upgrade_value", 0)) {
                    // getInt defaults to 0, so a bundle without the key also lands here and
                    // notifies the host.
                    case 0:
                        achievementFragment.notifyHostReady();
                        break;
                    case 1:
                        achievementFragment.getStatsViewModel().requestPremium();
                        break;
                }
                break;
            default:
                AchievementFragment achievementFragment2 = this.fragment;
                // Opening premium wins over a pending update and clears the pending flag. With a
                // null listener nothing else happens in that case.
                if (bundle.getBoolean("result_key_open_premium", false)) {
                    achievementFragment2.pendingUpdate = false;
                    QuestionListener questionListener = achievementFragment2.listener;
                    if (questionListener != null) {
                        questionListener.onOpenPremium();
                        break;
                    }
                } else if (achievementFragment2.pendingUpdate) {
                    // The flag is cleared before notifying, so a later result without the premium
                    // key does not notify the host a second time.
                    achievementFragment2.pendingUpdate = false;
                    achievementFragment2.notifyHostReady();
                    break;
                }
                break;
        }
    }

    @Override
    public final void execute() {
        switch (variant) {
            case 1:
                AchievementFragment achievementFragment = this.fragment;
                // showedDialog is reset first, so it is already false when showNextReward runs.
                achievementFragment.showedDialog = false;
                achievementFragment.showNextReward();
                break;
            default:
                AchievementFragment achievementFragment2 = this.fragment;
                if (achievementFragment2.isPremium()) {
                    // Premium users report the test-out result, passing a new AnswerSubmitAction
                    // for this fragment with argument 1. Others continue through the listener, if
                    // one is set.
                    achievementFragment2.getExamViewModel().reportTestOutResult(new AnswerSubmitAction(achievementFragment2, 1));
                } else {
                    QuestionListener questionListener = achievementFragment2.listener;
                    if (questionListener != null) {
                        questionListener.onContinue();
                        break;
                    }
                }
                break;
            // Although written after default, Java still sends variant 3 here. A null listener
            // makes this a no-op.
            case 3:
                QuestionListener questionListener2 = this.fragment.listener;
                if (questionListener2 != null) {
                    questionListener2.onClose();
                    break;
                }
                break;
        }
    }
}

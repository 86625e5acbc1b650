package com.belmevex.heyjapan.activity.practice;

import android.widget.RelativeLayout;

import ads.InterstitialAdManager;
import adverts.FallbackAdManager;
import billing.FrameTier;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ItemCallback;
import network.ApiResponse;
import com.belmevex.heyjapan.dialog.PracticeSettingsDialog;
import com.belmevex.heyjapan.fragment.question.QuestionView7;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.TestOutJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import java.io.File;
import java.util.List;

/**
 * One object serving three callback interfaces for TestOutActivity. type picks the action in
 * onIndexSelected and execute, while onItem ignores it.
 */
public final class TestOutActionRunner implements IndexListener, ActionCallback, ItemCallback {
    public final int type;
    public final TestOutActivity activity;

    public TestOutActionRunner(TestOutActivity testOutActivity, int type) {
        this.type = type;
        this.activity = testOutActivity;
    }

    @Override // app.callbacks3.IndexListener
    public void onIndexSelected(int i) {
        TestOutActivity testOutActivity = this.activity;
        switch (this.type) {
            case 0:
                // Type 0 adds the reported value to timeSpent instead of treating it as a choice.
                testOutActivity.timeSpent += i;
                return;
            default:
                // Other types first set the full-ads counter to 1. Choice 0 shows an interstitial,
                // using the fallback manager only when the main one is null.
                AppPreferences.getInstanceOrCreate(testOutActivity).setCountShowDialogFullAds(1);
                if (i == 0) {
                    InterstitialAdManager interstitialAdManager = testOutActivity.interstitialAdManager;
                    if (interstitialAdManager != null) {
                        interstitialAdManager.showAd("test");
                    } else {
                        FallbackAdManager fallbackAdManager = testOutActivity.fallbackAdManager;
                        if (fallbackAdManager != null) {
                            fallbackAdManager.showAd("test");
                        }
                    }
                } else if (i == 1) {
                    com.bumptech.glide.UiHelpers2.showUpgradeSheet(testOutActivity.getSupportFragmentManager(), FrameTier.PREMIUM, "test_out");
                }
                return;
        }
    }

    /**
     * Types 2, 4 and any value outside 1, 3 and 5 to 12 fall to default, which resets continueFlag
     * to -1.
     */
    @Override // callbacks.ActionCallback
    public void execute() {
        TestOutActivity testOutActivity = this.activity;
        switch (this.type) {
            case 1: {
                RelativeLayout relativeLayout = testOutActivity.currentQuestionView;
                if (relativeLayout != null && (relativeLayout instanceof QuestionView7)) {
                    ((QuestionView7) relativeLayout).loadStrokes();
                }
                return;
            }
            case 3:
                testOutActivity.finish();
                return;
            case 5:
                testOutActivity.reloadTest();
                return;
            case 6:
                testOutActivity.openPremium();
                return;
            case 7:
                try {
                    // An IllegalStateException from showing the dialog is swallowed, for example
                    // after the fragment manager has saved state, so the dialog just doesn't
                    // appear.
                    PracticeSettingsDialog practiceSettingsDialog = PracticeSettingsDialog.newInstance(testOutActivity.practiceSettings, testOutActivity.settingsListener, null, false);
                    if (!practiceSettingsDialog.isAdded()) {
                        practiceSettingsDialog.show(testOutActivity.getSupportFragmentManager(), practiceSettingsDialog.getTag());
                    }
                } catch (IllegalStateException ignored) {
                }
                return;
            case 8: {
                Content content = (Content) testOutActivity.contents.get(testOutActivity.currentIndex);
                if (!testOutActivity.isCorrect) {
                    // Wrong answer: queue the question again at the end
                    testOutActivity.lives--;
                    content.setRedo(true);
                    testOutActivity.contents.add(content);
                    testOutActivity.contents.remove(testOutActivity.currentIndex);
                } else if (!content.isRedo()) {
                    // A question answered again after a miss never raises correctCount.
                    testOutActivity.correctCount++;
                }
                ((RelativeLayout) testOutActivity.binding.resultLayout).startAnimation(testOutActivity.slideOutAnimation);
                return;
            }
            case 9:
                // Types 9 and 10 both replay audioUrl and do nothing when it is empty.
                if (!testOutActivity.audioUrl.isEmpty()) {
                    HeyJapanHelper.playAudio(testOutActivity.audioUrl, testOutActivity.audioPlayer, testOutActivity.audioListener);
                }
                return;
            case 10:
                if (!testOutActivity.audioUrl.isEmpty()) {
                    HeyJapanHelper.playAudio(testOutActivity.audioUrl, testOutActivity.audioPlayer, testOutActivity.audioListener);
                }
                return;
            case 11:
                HeyJapanHelper.showHtmlMessageDialog(testOutActivity, testOutActivity.explanationHtml);
                return;
            case 12:
                // Type 12 continues only when continueFlag is -1, as set by the default branch.
                // Setting it to 1 first stops a second tap from continuing twice.
                if (testOutActivity.continueFlag == -1) {
                    testOutActivity.continueFlag = 1;
                    testOutActivity.continueTest();
                }
                return;
            default:
                testOutActivity.continueFlag = -1;
                return;
        }
    }

    /**
     * Success requires a response with code 200 and a non-null body. Any other result shows
     * load-failed when connected and no-connection otherwise.
     */
    @Override // app.callbacks3.ItemCallback
    public void onItem(ApiResponse apiResponse) {
        TestOutActivity testOutActivity = this.activity;
        if (apiResponse != null && apiResponse.raw.code == 200) {
            Object body = apiResponse.body;
            if (body != null) {
                TestOutJSONObject testOutJSONObject = testOutActivity.testData = (TestOutJSONObject) body;
                // The test's folder is deleted and recreated so the download starts from an empty
                // directory.
                File file = new File(testOutActivity.getFilesDir(), String.format(testOutActivity.getString(2131952113), testOutActivity.testId));
                if (file.exists()) {
                    HeyJapanHelper.deletePath(testOutActivity.getFilesDir() + "/" + String.format(testOutActivity.getString(2131952113), testOutActivity.testId));
                }
                file.mkdirs();
                List<String> linkData = testOutJSONObject.getLinkData();
                // A 200 response without link data still counts as a load failure.
                if (linkData != null && !linkData.isEmpty()) {
                    testOutActivity.downloadTestData(String.format(testOutActivity.getString(2131952113), testOutActivity.testId), false, false);
                    return;
                }
                testOutActivity.showLoadFailed();
                return;
            }
        }
        if (RetrofitRouter.getInstance().checkConnection(testOutActivity.getApplicationContext())) {
            testOutActivity.showLoadFailed();
            return;
        }
        testOutActivity.showNoConnection();
    }
}

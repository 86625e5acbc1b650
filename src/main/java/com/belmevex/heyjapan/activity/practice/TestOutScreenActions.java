package com.belmevex.heyjapan.activity.practice;

import android.widget.RelativeLayout;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.dialog.PracticeSettingsDialog;
import com.belmevex.heyjapan.fragment.question.QuestionView7;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

/**
 * Moved from TestOutActionRunner.execute (all its types: strokes, finish, reload, premium, settings dialog,
 * answer result, audio replay, explanation, continue), the first-commit lines unchanged. Nothing in the tree
 * creates TestOutActionRunner, and the body reads members of another TestOutActivity version (contents,
 * currentIndex, lives, continueFlag, continueTest, ...).
 */
public final class TestOutScreenActions implements ActionCallback {
    public final int type;
    public final TestOutActivity activity;

    public TestOutScreenActions(TestOutActivity testOutActivity, int type) {
        this.type = type;
        this.activity = testOutActivity;
    }

    /**
     * Types 2, 4 and any value outside 1, 3 and 5 to 12 fall to default, which resets continueFlag
     * to -1.
     */
    @Override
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
}

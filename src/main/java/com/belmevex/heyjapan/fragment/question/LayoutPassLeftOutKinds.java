package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ListenReadTranscribeWriteAlphabetFragment;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.FeatureScreenBinding;
import app.ui.binding.ItemLayoutBinding;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.WritingAlphabetActivity;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;

import layoutparams.AdLayoutParams;
import app.furigana.OptionButton;

/**
 * Moved from LayoutPassListener kinds 1, 3 and 4: on the first layout pass they capped the ConversationQuestionView's
 * content at half the root height (1), gave the QuestionAnswerLayout's grid the selector's height and slid it in (3),
 * and laid the WritingQuestionView's character buttons out in rows (4). Nothing in the built tree creates
 * LayoutPassListener with 1, 3 or 4: their only creators are ConversationQuestionView, QuestionAnswerLayout and
 * WritingQuestionView, which nothing constructs. The lines are as they stood there.
 */
public final class LayoutPassLeftOutKinds implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final RelativeLayout view;

    public LayoutPassLeftOutKinds(RelativeLayout view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 1 -> {
                ConversationQuestionView conversationQuestionView = (ConversationQuestionView) this.view;
                ((ConstraintLayout) conversationQuestionView.views.rootView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                conversationQuestionView.rootHeight = ((ConstraintLayout) conversationQuestionView.views.rootView).getHeight();
                ((AdLayoutParams) conversationQuestionView.views.contentView.getLayoutParams()).maxHeight = conversationQuestionView.rootHeight / 2;
            }
            case 3 -> {
                QuestionAnswerLayout questionAnswerLayout = (QuestionAnswerLayout) this.view;
                FeatureScreenBinding viewWrapper = questionAnswerLayout.binding;
                ((FlowLayout) viewWrapper.fourthView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams gridParams = (FrameLayout.LayoutParams) ((FlowLayout) viewWrapper.thirdView).getLayoutParams();
                // thirdView is given the measured height of buttonView before buttonView slides
                // in.
                gridParams.height = ((FlowLayout) viewWrapper.fourthView).getHeight();
                ((FlowLayout) viewWrapper.thirdView).setLayoutParams(gridParams);
                ((FlowLayout) viewWrapper.fourthView).startAnimation(AnimationUtils.loadAnimation(questionAnswerLayout.activity, R.anim.slide_down2));
            }
            case 4 -> {
                WritingQuestionView writingQuestionView = (WritingQuestionView) this.view;
                writingQuestionView.charViews[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int buttonWidth = writingQuestionView.charViews[0].getWidth();
                ItemLayoutBinding layoutWriteWordBinding = writingQuestionView.wordLayoutBinding;
                WritingAlphabetActivity activityWriting = writingQuestionView.activity;
                if(activityWriting != null) {
                    // An unmeasured button falls back to a width of 52 dp.
                    if(buttonWidth == 0) buttonWidth = (int)HeyJapanHelper.dpToPx(activityWriting, 52.0F);
                    int verticalSpacing = (int)HeyJapanHelper.dpToPx(activityWriting, 8.0F);
                    LinearLayout rootGrid = (LinearLayout) layoutWriteWordBinding.rootLayout;

                    LinearLayout firstRow = (LinearLayout)rootGrid.getChildAt(0);
                    boolean createNewRow = false;

                    // Both operands are ints, so the remainder is a whole number and ">= 0.5"
                    // means "not zero". One column is dropped when the width divides exactly. For
                    // example, 1080 / 104 gives 10 columns with remainder 40, while 1040 / 104
                    // gives 9 columns.
                    double remainder = AppPreferences.getInstance().getWidthScreen() % buttonWidth;
                    int columnsPerRow = AppPreferences.getInstance().getWidthScreen() / buttonWidth - (remainder >= 0.5 ? 0 : 1);

                    // Starts at 1 because charViews[0] already exists in the first row and was
                    // used for the measurement.
                    for(int index = 1; index < writingQuestionView.strokes.size(); index++) {
                        // A new row starts at each multiple of columnsPerRow. With 9 columns,
                        // indices 1–8 fill the first row and index 9 opens the second.
                        if (index % columnsPerRow == 0) {
                            LinearLayout buttonWrapper = new LinearLayout(activityWriting);
                            buttonWrapper.setOrientation(LinearLayout.HORIZONTAL);

                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            rowParams.setMargins(0, 0, 0, verticalSpacing);
                            rowParams.gravity = Gravity.CENTER_HORIZONTAL;
                            buttonWrapper.setLayoutParams(rowParams);

                            firstRow = buttonWrapper;

                            createNewRow = true;
                        }

                        writingQuestionView.charViews[index] = new OptionButton(
                                writingQuestionView.activity,
                                ((StrokeObject) writingQuestionView.strokes.get(index)).getWord(), index,
                                writingQuestionView.strokeListener,
                                AppPreferences.getInstance().getThemeValue()
                        );

                        LinearLayout currentRow = firstRow;
                        currentRow.addView(writingQuestionView.charViews[index]);

                        // A new row is attached to the grid only after its first button has been
                        // added.
                        if (createNewRow) {
                            rootGrid.addView(firstRow);
                            createNewRow = false;
                        }
                    }
                }

                // This runs even when activity is null and no buttons were created.
                writingQuestionView.setupStrokeView();
            }
        }
    }
}

/*
 * After a layout pass, reads the measured height of the Japanese row and the romaji row of each
 * FuriganaMeaningButton in an AnswerOptionsFragment. It makes one
 * AnswerOptionsFragment.applyMeasuredHeights call per child.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.furigana.FuriganaMeaningButton;

/**
 * One-shot global layout listener on an AnswerOptionsFragment. Type 0 reads the rows of
 * contentView, and any other type reads titleView (the two rows the fragment registers it on).
 */
public final class ChildHeightLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final AnswerOptionsFragment fragment;

    public ChildHeightLayoutListener2(AnswerOptionsFragment achievementResponse, int i) {
        type = i;
        fragment = achievementResponse;
    }

    @Override
    public final void onGlobalLayout() {
        switch (type) {
            case 0:
                AnswerOptionsFragment achievementResponse = fragment;
                ((LinearLayout) achievementResponse.layoutBinding.contentView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < ((LinearLayout) achievementResponse.layoutBinding.contentView).getChildCount(); i++) {
                    // Each child must be a FuriganaMeaningButton or the cast throws; the heights
                    // are read here because views report zero until layout has run.
                    FuriganaMeaningButton furiganaMeaningButton = (FuriganaMeaningButton) ((LinearLayout) achievementResponse.layoutBinding.contentView).getChildAt(i);
                    AnswerOptionsFragment.applyMeasuredHeights(achievementResponse, furiganaMeaningButton.getRelative_japanese().getHeight(), furiganaMeaningButton.getTv_romaji().getHeight());
                }
                return;
            default:
                AnswerOptionsFragment achievementResponse2 = fragment;
                ((LinearLayout) achievementResponse2.layoutBinding.titleView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i2 = 0; i2 < ((LinearLayout) achievementResponse2.layoutBinding.titleView).getChildCount(); i2++) {
                    FuriganaMeaningButton furiganaMeaningButton2 = (FuriganaMeaningButton) ((LinearLayout) achievementResponse2.layoutBinding.titleView).getChildAt(i2);
                    AnswerOptionsFragment.applyMeasuredHeights(achievementResponse2, furiganaMeaningButton2.getRelative_japanese().getHeight(), furiganaMeaningButton2.getTv_romaji().getHeight());
                }
                return;
        }
    }
}

package com.belmevex.heyjapan.fragment.answer;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.furigana.FuriganaMeaningButton;

/**
 * One-shot global layout listener on an AchievementResponse. Type 0 reads the rows of
 * secondaryButton, and any other type reads primaryButton.
 */
public final class ChildHeightLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final AchievementResponse fragment;

    public ChildHeightLayoutListener2(AchievementResponse achievementResponse, int i) {
        type = i;
        fragment = achievementResponse;
    }

    @Override
    public final void onGlobalLayout() {
        switch (type) {
            case 0:
                AchievementResponse achievementResponse = fragment;
                ((LinearLayout) achievementResponse.layoutBinding.secondaryButton).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < ((LinearLayout) achievementResponse.layoutBinding.secondaryButton).getChildCount(); i++) {
                    // Every child must be a FuriganaMeaningButton, otherwise this cast throws.
                    FuriganaMeaningButton furiganaMeaningButton = (FuriganaMeaningButton) ((LinearLayout) achievementResponse.layoutBinding.secondaryButton).getChildAt(i);
                    // Called once per row with that row's Japanese and romaji heights.
                    AchievementResponse.applyMeasuredHeights(achievementResponse, furiganaMeaningButton.getRelative_japanese().getHeight(), furiganaMeaningButton.getTv_romaji().getHeight());
                }
                return;
            default:
                AchievementResponse achievementResponse2 = fragment;
                ((LinearLayout) achievementResponse2.layoutBinding.primaryButton).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i2 = 0; i2 < ((LinearLayout) achievementResponse2.layoutBinding.primaryButton).getChildCount(); i2++) {
                    FuriganaMeaningButton furiganaMeaningButton2 = (FuriganaMeaningButton) ((LinearLayout) achievementResponse2.layoutBinding.primaryButton).getChildAt(i2);
                    AchievementResponse.applyMeasuredHeights(achievementResponse2, furiganaMeaningButton2.getRelative_japanese().getHeight(), furiganaMeaningButton2.getTv_romaji().getHeight());
                }
                return;
        }
    }
}

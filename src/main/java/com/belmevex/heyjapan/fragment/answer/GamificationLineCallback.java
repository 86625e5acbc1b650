package com.belmevex.heyjapan.fragment.answer;

import android.view.View;
import android.widget.LinearLayout;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.util2.ColorCompat;

/**
 * Case 6 of com.belmevex.heyjapan.fragment.answer.AnswerCallbacks.onRangeChanged, moved here because nothing in the
 * tree creates it (no AnswerCallbacks(x, 6)); GamificationFragment, whose answer lines it redraws, is in no file. The
 * lines are as they stood there.
 */
public final class GamificationLineCallback {
    public final int type;
    public final Object target;

    public GamificationLineCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public void onRangeChanged(int iconSize01, int iconMargin04) {
        switch (this.type) {
            case 6: {
                GamificationFragment fragment = (GamificationFragment) this.target;
                if (iconSize01 > 0) {
                    if (fragment.getContext() != null) {
                        int lineHeight = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 1.0F);
                        int sideMargin = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 8.0F);
                        ((LinearLayout) fragment.binding.layoutLine).removeAllViews();
                        for (int index = 0; index < iconSize01; ++index) {
                            View line = new View(fragment.getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, lineHeight);
                            params.setMargins(sideMargin, iconMargin04, sideMargin, 0);
                            line.setLayoutParams(params);
                            line.setBackgroundColor(ColorCompat.getColor(fragment.getContext(), (AppPreferences.getInstance().getThemeValue() == 0) ? 2131099722 : 2131099731));
                            ((LinearLayout) fragment.binding.layoutLine).addView(line);
                        }
                    }
                }
                break;
            }
        }
    }
}

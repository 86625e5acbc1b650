/*
 * Finishes an animation on the unit screen's clock icon by flipping the stored
 * "count_practice_time" flag and restyling the icon. Kind 0 picks the image from the theme value,
 * while any other kind uses a fixed image tinted with the theme's unit clock color.
 */
package com.belmevex.heyjapan.activity.practice;

import android.view.animation.Animation;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;

import app.support3.AppHelpers;

public final class UnitAnimationListener implements Animation.AnimationListener {

    public final UnitActivity activity;
    public final int kind;

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0: {
                AppPreferences appPreferences = AppPreferences.getInstance();
                // Read-then-invert: a missing value counts as false, so the first end stores true.
                boolean countValue = !AppPreferences.getInstance().prefs.getBoolean("count_practice_time", false);
                AppHelpers.putBooleanPref(appPreferences.prefs, "count_practice_time", countValue);
                UnitActivity activity = this.activity;
                // Theme value 0 selects the first image and any other value the second; clearing
                // the filter removes a tint that the other path may have set.
                activity.img_clock.setImageResource(AppPreferences.getInstance().getThemeValue() == 0 ? 2131231291 : 2131231293);
                activity.img_clock.setColorFilter(null);
                return;
            }
        }
        // Every kind other than 0 reaches this shared path.
        AppPreferences appPreferences = AppPreferences.getInstance();
        boolean countValue = !AppPreferences.getInstance().prefs.getBoolean("count_practice_time", false);
        AppHelpers.putBooleanPref(appPreferences.prefs, "count_practice_time", countValue);
        UnitActivity activity = this.activity;
        activity.img_clock.setImageResource(2131231292);
        int clock = AppTheme.getInstance().getColor("color_unit_clock");
        // A color of 0 leaves the current filter untouched rather than clearing it.
        if (clock != 0) activity.img_clock.setColorFilter(clock);
    }

    public UnitAnimationListener(UnitActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) { }

    @Override
    public final void onAnimationRepeat(Animation animation) { }
}

/*
 * Function0 over a celebration activity whose id picks the value that invoke returns. Id 0 gives
 * the preview flag from the intent, id 1 gives a theme resource id, and any other id gives the
 * dark-theme check. Nothing is stored here, so each invoke reads the activity again.
 */
package gamification;

import android.app.Activity;

import app.events.persistence.GraphHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity;

import kotlin.jvm.functions.Function0;

/** Lazily computed values of {@link GamificationCelebrationActivity}, chosen by {@link #id}. */
public final class CelebrationSupplier implements Function0 {
    public final int id;
    public final GamificationCelebrationActivity activity;

    public CelebrationSupplier(GamificationCelebrationActivity gamificationCelebrationActivity, int id) {
        this.id = id;
        this.activity = gamificationCelebrationActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        Activity celebrationActivity = this.activity;
        switch (i) {
            case 0:
                return previewExtra(celebrationActivity);
            case 1:
                return backgroundColor(celebrationActivity);
            default:
                return isDarkTheme(celebrationActivity);
        }
    }

    private Object previewExtra(Activity celebrationActivity) {
        // An intent without extra_gamification_preview yields false, so a launch that does not set
        // the extra is not a preview.
        return Boolean.valueOf(celebrationActivity.getIntent().getBooleanExtra("extra_gamification_preview", false));
    }

    private Object backgroundColor(Activity celebrationActivity) {
        // Resolves the customBackgroundColor attribute against this activity through GraphHelpers.
        return GraphHelpers.resolveThemeResourceId(R.attr.customBackgroundColor, celebrationActivity);
    }

    private Object isDarkTheme(Activity celebrationActivity) {
        return GraphHelpers.isDarkTheme(celebrationActivity);
    }
}

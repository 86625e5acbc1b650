/*
 * Function0 over the tree activity whose id picks one value for invoke to return. Id 0 gives the
 * extra_source string. Ids 1 to 3 give pixel sizes read from resources or from the display. Each
 * call reads them again and returns the result boxed as an Object.
 */
package gamification;

import kotlin.jvm.functions.Function0;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity;

/** Lazily computed values of {@link GamificationTreeActivity}, chosen by {@link #id}. */
public final class TreeActivityValues implements Function0 {
    public final int id;
    public final GamificationTreeActivity activity;

    public TreeActivityValues(GamificationTreeActivity gamificationTreeActivity, int id) {
        this.id = id;
        this.activity = gamificationTreeActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        GamificationTreeActivity gamificationTreeActivity = this.activity;
        // Negative ids and ids above 3 all fall to the spacing6x dimension.
        switch (i) {
            case 0:
                return sourceExtra(gamificationTreeActivity);
            case 1:
                return stubViewWidth(gamificationTreeActivity);
            case 2:
                return contentWidth(gamificationTreeActivity);
            case 3:
                return cardTop(gamificationTreeActivity);
            default:
                return spacing(gamificationTreeActivity);
        }
    }

    private Object sourceExtra(GamificationTreeActivity gamificationTreeActivity) {
        // getStringExtra gives null when extra_source is absent, so the caller can receive null.
        return gamificationTreeActivity.getIntent().getStringExtra("extra_source");
    }

    private Object stubViewWidth(GamificationTreeActivity gamificationTreeActivity) {
        return Integer.valueOf(gamificationTreeActivity.getResources().getDimensionPixelSize(R.dimen.stub_view_width));
    }

    /** Screen width minus the horizontal padding on both sides. */
    private Object contentWidth(GamificationTreeActivity gamificationTreeActivity) {
        int i = gamificationTreeActivity.getResources().getDisplayMetrics().widthPixels;
        // With widthPixels 1080 and a horizontal padding of 48, this returns 1080 - 96 = 984. A
        // padding above half the screen width gives a negative result.
        return Integer.valueOf(i - (((Number) gamificationTreeActivity.horizontalPadding.getValue()).intValue() * 2));
    }

    private Object cardTop(GamificationTreeActivity gamificationTreeActivity) {
        return Integer.valueOf(gamificationTreeActivity.getResources().getDimensionPixelSize(R.dimen.gamificationCelebrationCardTop));
    }

    private Object spacing(GamificationTreeActivity gamificationTreeActivity) {
        // The int is autoboxed to Integer because invoke returns Object.
        return gamificationTreeActivity.getResources().getDimensionPixelSize(R.dimen.spacing6x);
    }
}

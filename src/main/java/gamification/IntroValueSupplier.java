/*
 * Function0 over the intro activity. Id 0 reads the goal-only flag from the intent, and any other
 * id builds the list of intro pages. The page list depends on the activity's goalOnly value and on
 * the extra_logged_in extra, so it reflects the intent the activity was started with.
 */
package gamification;

import com.bumptech.glide.MiscUtilsKt;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationIntroActivity;
import app.ui.widget.TooltipUtils;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

import java.util.List;

/** Lazily computed values of {@link GamificationIntroActivity}: the goal-only flag and the intro pages. */
public final class IntroValueSupplier implements Function0 {
    public final int id;
    public final GamificationIntroActivity activity;

    public IntroValueSupplier(GamificationIntroActivity gamificationIntroActivity, int id) {
        this.id = id;
        this.activity = gamificationIntroActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        GamificationIntroActivity gamificationIntroActivity = this.activity;
        switch (i) {
            case 0:
                return goalOnlyExtra(gamificationIntroActivity);
            default:
                return introPages(gamificationIntroActivity);
        }
    }

    private Object goalOnlyExtra(GamificationIntroActivity gamificationIntroActivity) {
        // A missing extra_goal_only extra counts as false, which gives the full set of pages.
        return Boolean.valueOf(gamificationIntroActivity.getIntent().getBooleanExtra("extra_goal_only", false));
    }

    private Object introPages(GamificationIntroActivity gamificationIntroActivity) {
        List pages;
        // goalOnly is read through getValue and cast to Boolean. True gives a list holding only
        // the final goal page.
        if (((Boolean) gamificationIntroActivity.goalOnly.getValue()).booleanValue()) {
            // This page is built with the same arguments as the last page of the full list. A
            // change to one must be repeated in the other to keep both flows showing the same goal
            // page.
            pages = MiscUtilsKt.singletonListOf(new GamificationIntroPage(R.drawable.treeanimation4, 2131952597, 2131952596, false, 2131230972, false, true, false, null));
        } else {
            // The constructor's default mask (Kotlin defaults) is spelled out: 424 = goal page
        // (isGoal), 104 = petals (hasPetals), 200 = reward backdrop, 496 = migration page with the
        // default background.
        // The sync page is added only when "extra_logged_in" is true, so a logged-in user sees
            // 4 pages and everyone else 3.
            boolean booleanExtra = gamificationIntroActivity.getIntent().getBooleanExtra("extra_logged_in", false);
            ArrayList<Object> createDefaultBuffer = MiscUtilsKt.createDefaultBuffer();
            // Pages appear in the order they are added: how, stages, the optional sync page, then
            // goal. Among the boolean arguments, the fourth is true only on sync, the sixth only
            // on stages, the seventh only on goal and the eighth only on how.
            createDefaultBuffer.add(new GamificationIntroPage(2131232177, R.string.gamification_intro_how_title, R.string.gamification_intro_how_body, false, R.drawable.mountain_baselayer, false, false, true, TooltipUtils.regularSpec));
            createDefaultBuffer.add(new GamificationIntroPage(2131232169, R.string.gamification_intro_stages_title, R.string.gamification_intro_stages_body, false, R.drawable.brand_native_sheet_composite, true, false, false, TooltipUtils.tabletSpec));
            if (booleanExtra) {
                createDefaultBuffer.add(new GamificationIntroPage(R.drawable.sapling, R.string.gamification_intro_sync_title, R.string.gamification_intro_sync_body, true, R.color.colorMutedPrimaryBackground, false, false, false, null));
            }
            createDefaultBuffer.add(new GamificationIntroPage(R.drawable.treeanimation4, 2131952597, 2131952596, false, 2131230972, false, true, false, null));
            pages = MiscUtilsKt.finishOrEmpty(createDefaultBuffer);
        }
        return pages;
    }
}

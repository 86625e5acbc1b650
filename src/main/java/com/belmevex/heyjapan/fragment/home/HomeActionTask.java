/*
 * Holds a numbered action for a HomeFragment; execute() runs it, and onMessage passes text on to
 * the fragment. Action 5 refreshes the home header after content is shown. It sets the premium
 * icons from the stored subscription state, shows or hides the sync buttons and tints them from
 * the theme, and updates the badge. It also asks the activity to animate its navigation, queues a
 * HomeActionRunnable with code 12 for 500 ms later, and refreshes the banner. Any other action
 * opens LevelRoadMapActivity. HomeBackgroundTask creates action 5 and hands it to the fragment's
 * runOnMainThread.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.activity.level_roadmap.LevelRoadMapActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.dialog.LessonTopicDialog;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository;
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView;
import iap.MessageListener;
import app.callbacks3.ActionCallback;
import app.support3.AppHelpers;
import billing.SubscriptionUtils;
import events.LessonEvent;
import events.CourseChangedEvent;
import com.belmevex.heyjapan.model.LessonSummary;

public final class HomeActionTask implements MessageListener, ActionCallback  {
    public final int action;
    public final HomeFragment owner;

    /**
     * The message goes unchanged to the delegate of the fragment's cacheHelper with a null second
     * argument; the action field plays no part here.
     */
    @Override public void onMessage(String s) { owner.cacheHelper.delegate.dispatch(s, null); }

    @Override 
    public void execute() {
        HomeFragment f = owner;
        switch (action) {
            // Cases 1-4 and 6-12 moved to com.belmevex.heyjapan.fragment.home.HomeActionTaskUncreatedKinds (nothing in the
            // tree creates HomeActionTask with them; 8 was created only by case 6).
            case 5:
                f.showContent(true);
                // Right after the header is set up, both premium icons are made VISIBLE only when
                // SubscriptionUtils finds a subscription in the stored preferences, and GONE
                // otherwise.
                f.setupHeader();
                ((ImageView) f.binding.ivPremium).setVisibility(SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs) ? View.VISIBLE : View.GONE);
                ((ImageView) f.binding.ivPremiumTop).setVisibility(SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs) ? View.VISIBLE : View.GONE);
                // Both sync buttons share one visibility taken from isSyncAvailable; ivSyncData's
                // visibility is never changed here, only its tint.
                if (AppPreferences.getInstance().isSyncAvailable()) {
                    ((ImageButton) f.binding.btnSync).setVisibility(View.VISIBLE);
                    ((ImageButton) f.binding.btnSyncTop).setVisibility(View.VISIBLE);
                    
                    int color = AppTheme.getInstance().getColor2("color_home_sync_data");
                    // A color of 0 from getColor2 means no theme color, so the current tint is
                    // kept instead of being replaced with a zero filter.
                    if (color != 0) {
                        ((ImageButton) f.binding.btnSync).setColorFilter(color);
                        ((ImageButton) f.binding.btnSyncTop).setColorFilter(color);
                        ((ImageView) f.binding.ivSyncData).setColorFilter(color);
                    }
                } else {
                    ((ImageButton) f.binding.btnSync).setVisibility(View.GONE); ((ImageButton) f.binding.btnSyncTop).setVisibility(View.GONE);
                    
                    // Even when sync is unavailable, the sync-data icon still takes the theme
                    // color if one is set.
                    int color2 = AppTheme.getInstance().getColor2("color_home_sync_data");
                    if (color2 != 0) ((ImageView) f.binding.ivSyncData).setColorFilter(color2);
                }

                // f.activity can be null, so each use of it is checked first.
                OldMainActivity a5 = f.activity;
                if (a5 != null) AppHelpers.postValueEvent(null, a5.promoViewModel.explicitTag);
                
                // The badge shows only when the stored count is non-zero and no badge data is
                // stored; for example, a count of 3 with saved data leaves it GONE.
                if (AppPreferences.getInstance().getBadgeCount() != 0) {
                    if (AppPreferences.getInstance().getBadgeData() == null) f.binding.badgeView.setVisibility(View.VISIBLE);
                    else f.binding.badgeView.setVisibility(View.GONE);
                } else f.binding.badgeView.setVisibility(View.GONE);

                // The field is read again here instead of reusing a5, so this null check uses its
                // current value.
                OldMainActivity a3 = f.activity;
                if (a3 != null) a3.showNavAnimation();

                
                (new Handler()).postDelayed(
                    new HomeActionRunnable(f, 12), 
                    500);
                // The code 12 runnable is posted before updateBanner, so the banner refresh runs
                // first and code 12 runs at least 500 ms later on the looper of the thread running
                // execute.
                f.updateBanner();
                break;
            // Every action value other than 5 lands here; nothing is started when the activity is
            // null.
            default:
                if (owner.activity != null) {
                    Intent intent = new Intent(owner.activity, LevelRoadMapActivity.class);
                    owner.activity.startActivity(intent);
                } break;
        }
    }
    public HomeActionTask(HomeFragment f, int a) {
        action = a;
        owner = f;
    }
}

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

/**
 * Moved from HomeActionTask kinds 1-4 and 6-12: opening the premium screen (1-3), reloading the lessons
 * (4), the course-selection sheet (6) and its course-changed task (8), the target tab (7), the banner
 * action (9), the progress refresh (10, 11) and the theme icon click (12). Nothing in the tree creates
 * HomeActionTask with 1-4, 6, 7 or 9-12, and 8 only from case 6. The lines are as they stood there.
 */
final class HomeActionTaskUncreatedKinds {
    public final int action;
    public final HomeFragment owner;

    HomeActionTaskUncreatedKinds(HomeFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    public void execute() {
        HomeFragment f = owner;
        switch (action) {
            // Codes 1, 2 and 3 all open the premium screen, and do nothing while the fragment has
            // no activity.
            case 1:
                OldMainActivity activiti = owner.activity;
                if (activiti != null) activiti.openPremiumScreen();
                break;
            case 2: 
                OldMainActivity a1 = owner.activity;
                if (a1 != null) a1.openPremiumScreen();
                break;
            case 3: 
                OldMainActivity a2 = owner.activity;
                if (a2 != null) a2.openPremiumScreen();
                break;
            case 4:
                f.reloadLessons(false);
                break;
            case 6:
                // getChildFragmentManager throws when the fragment is not attached, so the dialog
                // needs both an activity and isAdded.
                if (owner.activity != null && owner.isAdded()) {
                    // The dialog gets a code-8 task, so choosing a course runs the code-8 branch
                    // below.
                    HomeActionTask onActionCallback = new HomeActionTask(f, 8);
                    LessonTopicDialog bs = new LessonTopicDialog();
                    bs.homeFragment = onActionCallback;
                    bs.show(f.getChildFragmentManager(), "CourseSelectionBottomSheet");
                }
                break;
            case 7: 
                OldMainActivity a4 = owner.activity;
                if (a4 != null) a4.selectTab(OldMainNavigationView.TARGET_TAB); break;
            case 8:
                // Both events are posted before the banner and course are reloaded.
                org.greenrobot.eventbus.EventBus.getDefault().post(new CourseChangedEvent());
                org.greenrobot.eventbus.EventBus.getDefault().post(new LessonEvent(9));
                
                f.updateBanner();
                f.reloadCourse();
                break;
            case 9:
                // A non-empty bannerMessage takes priority: it opens premium and is logged as the
                // event name.
                if (owner.bannerMessage != null && !owner.bannerMessage.isEmpty()) {
                    owner.activity.openPremiumScreen();
                    AnalyticsManager.getInstance().trackEvent(null, owner.bannerMessage);
                } else {
                    AnalyticsManager.getInstance().trackEvent(null, "banner_top1_click");
                    // bannerPosition -1 means no banner is shown, so nothing beyond the click
                    // event happens.
                    if (owner.bannerPosition != -1 && owner.currentBanner != null && owner.currentBanner.getAction() != null) {
                        // Unknown action strings open nothing but still fall through to the ad
                        // event below.
                        switch (owner.currentBanner.getAction()) {
                            case "link":
                                if (owner.currentBanner.getLink() != null) {
                                    String url = owner.currentBanner.getLink();
                                    HeyJapanHelper.openUrl(owner.activity, url);
                                } break;
                            case "package": 
                                if (owner.currentBanner.getPackage() != null) {
                                    String app_package = owner.currentBanner.getPackage();
                                    // The package name is appended to the Play Store listing URL.
                                    HeyJapanHelper.openUrl(owner.activity, "https://play.google.com/store/apps/details?id=" + app_package);
                                } break;
                            case "premium":
                                Bundle params = AppHelpers.createStringBundle("event_source", "home_bannertop1");
                                AnalyticsManager.getInstance().trackEvent(params, "premium_scr_view");
                                owner.activity.openPremiumScreen(); 
                                break;
                            case "platinum":
                                owner.activity.showPlatinumPaywall(); 
                                break;
                            case "shibigame":
                                owner.scrollToLastGame(); 
                                break;
                            case "game_alphabet":
                                LessonListJSONObject.Lesson alphabetLesson = LessonListInstance
                                    .getInstance()
                                    .getLessonFromKeyId(
                                        owner.getString(R.string.course_basic), 
                                        owner.getString(R.string.course_alphabet_lesson_jlpt));
                                if (alphabetLesson != null && alphabetLesson.getId() != null) {
                                    owner.progressViewModel.openLesson(
                                        new LessonSummary(
                                            alphabetLesson.getIdCountLesson(),
                                            alphabetLesson.getId(),
                                            alphabetLesson.getKeyId(),
                                            alphabetLesson.getLessonName(),
                                            alphabetLesson.getCurrentUnit(),
                                            alphabetLesson.getLinkData() != null ? alphabetLesson.getLinkData() : "",
                                            alphabetLesson.getVersion(),
                                            alphabetLesson.getTagFree(),
                                            alphabetLesson.getType(),
                                            alphabetLesson.getBackground()));
                                } break;
                            case "alphabet_advanced":
                                owner.activity.selectAlphabetTab(); break;
                        }

                        // The ad click event is sent only when in-house ad data with ads is
                        // stored. It reports the banner position and a null name as "".
                        DataAdsInHouse dataAdsInHouse = AppPreferences.getInstance().getDataAdsInHouse();
                        if (dataAdsInHouse != null && dataAdsInHouse.getAds() != null) {
                            String packageName = owner.currentBanner.getName() != null ? owner.currentBanner.getName() : "";
                            (new WebDataRepository(0)).sendAdEvent(
                                AppPreferences.getInstance().getUserId(), 
                                dataAdsInHouse.getAds().getAdGroupId(), 
                                dataAdsInHouse.getAds().getAdId(), 
                                owner.bannerPosition, 1, 
                                    (packageName != null ? packageName : ""), 
                                null);
                        }
                    }
                }
                break;
            case 10: 
                AppHelpers.postValueEvent(null, owner.progressViewModel.refreshEvent); 
                break;
            // Codes 10 and 11 both post the progress refresh event.
            case 11: 
                AppHelpers.postValueEvent(null, owner.progressViewModel.refreshEvent); 
                break;
            case 12: 
                AnalyticsManager.getInstance().trackEvent(null, "home_icontheme_click");
                AppHelpers.postValueEvent(null, owner.progressViewModel.themeClickEvent);
                break;
        }
    }
}

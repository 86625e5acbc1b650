/*
 * Reacts to OldMainActivity's navigation animations, with animationStep, fixed per instance,
 * deciding what happens. Step 1 does most of the work when its animation ends. It either routes a
 * pending notification click to a tab, screen, dialog or URL, or, on the first pass with the home
 * tab showing, builds the ordered home preview queue into the activity's dialogQueue and shows the
 * first. Step 0 schedules a follow-up task, steps 2 and 3 only hide the tab overlay at start, and
 * other steps hide the mission popup button unless home was requested.
 */
package com.belmevex.heyjapan.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.activity.user.AchievementActivity;
import com.belmevex.heyjapan.activity.user.MoreTipsLearningActivity;
import com.belmevex.heyjapan.dialog.PremiumDialogs;
import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.SurveyHelper;
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView;
import billing.SubscriptionUtils;
import app.task3.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class AnimationEndListener implements Animation.AnimationListener {
    /**
     * Chosen by the creator; 0 to 3 have their own branches and any other value takes the default
     * branches.
     */
    public final int animationStep;
    public final OldMainActivity activity;

    public AnimationEndListener(OldMainActivity activity, int animationStep) {
        this.animationStep = animationStep;
        this.activity = activity;
    }

    private void onNavAnimationHookA(Animation animation) { }
    private void onNavAnimationHookB(Animation animation) { }
    private void onNavAnimationHookC(Animation animation) { }
    private void onNavAnimationHookD(Animation animation) { }
    private void onNavAnimationHookE(Animation animation) { }
    private void onNavAnimationHookF(Animation animation) { }
    private void onNavAnimationHookG(Animation animation) { }
    private void onNavAnimationHookH(Animation animation) { }
    private void onNavAnimationHookI(Animation animation) { }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Step 1 makes the navigation view visible before it animates, and steps 2 and 3 hide the
        // tab overlay. Step 0 and any other step change nothing at start.
        switch (this.animationStep) {
            case 0:
                break;
            case 1:
                activity.binding.navigationView.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.binding.layoutTabOverlay.setVisibility(View.GONE);
                return;
            case 3:
                activity.binding.layoutTabOverlay.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Only step 0, step 1 and the default branch act on end; steps 2 and 3 return at once.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = this.animationStep;
        int i2 = 13;
        OldMainActivity activity = this.activity;
        switch (i) {
            case 0:
                // new Handler() binds to the calling thread's looper, so the TaskDispatcher with
                // kind 13 runs on that thread 8000 ms after the animation ends.
                new Handler().postDelayed(new TaskDispatcher(this, 13), 8000L);
                return;
            case 1:
                // Notification routing runs only when no screen is pending in screenRouter and
                // notifyClickType is non-empty. Every routing branch returns, so a routed click
                // skips the home dialog queue and the daily mission below.
                if (!activity.screenRouter.hasPendingScreen()) {
                    String notifyClickType = activity.notifyClickType;
                    if (notifyClickType != null && !notifyClickType.isEmpty()) {
                        String str3 = activity.notifyClickType;
                        // Map the notification click type to the action to run
                        switch (str3) {
                            case "tab_setting_ads_top3":
                                i2 = 0;
                                break;
                            case "tab_setting_view_website":
                                i2 = 1;
                                break;
                            case "tab_account_view_process":
                                i2 = 2;
                                break;
                            case "tab_exam":
                                i2 = 3;
                                break;
                            case "tab_setting_view_share":
                                i2 = 4;
                                break;
                            case "screen_tips":
                                i2 = 5;
                                break;
                            case "game_alphabet":
                                i2 = 6;
                                break;
                            case "tab_home_dialog_rating":
                                i2 = 7;
                                break;
                            case "shibigame":
                                i2 = 8;
                                break;
                            case "screen_charts":
                                i2 = 9;
                                break;
                            case "screen_achievement":
                                i2 = 10;
                                break;
                            case "tab_premium":
                                i2 = 11;
                                break;
                            case "tab_setting_popup_study_remind":
                                i2 = 12;
                                break;
                            case "alphabet_advanced":
                                i2 = 13;
                                break;
                            case "tab_conversation":
                                i2 = 14;
                                break;
                            case "screen_plan_study":
                                i2 = 15;
                                break;
                            case "group_facebook":
                                i2 = 16;
                                break;
                            // Unknown click types become -1 and fall to the URL check in the
                            // default branch.
                            default:
                                i2 = -1;
                                break;
                        }
                        // For example, "tab_exam" maps to 3 and calls openExam, while
                        // "tab_setting_ads_top3" and "tab_setting_view_website" map to 0 and 1 and
                        // share one branch that selects the More tab.
                        switch (i2) {
                            case 0:
                            case 1:
                                activity.selectPage(OldMainNavigationView.TAB_MORE);
                                // The follow-up MainStartupTask is posted to the main looper 300
                                // ms after the page switch is requested. Its kind number picks
                                // what it does: 17 here, and 15, 16, 18, 19 or 20 in the other
                                // branches.
                                new Handler(Looper.getMainLooper()).postDelayed(new MainStartupTask(activity, 17), 300L);
                                return;
                            case 2:
                                activity.selectPage(OldMainNavigationView.TAB_ACCOUNT);
                                new Handler(Looper.getMainLooper()).postDelayed(new MainStartupTask(activity, 15), 300L);
                                return;
                            case 3:
                                activity.openExam();
                                return;
                            case 4:
                                activity.selectPage(OldMainNavigationView.TAB_MORE);
                                new Handler(Looper.getMainLooper()).postDelayed(new MainStartupTask(activity, 16), 300L);
                                return;
                            case 5:
                                activity.startActivity(new Intent(activity, MoreTipsLearningActivity.class));
                                return;
                            case 6:
                                activity.openAlphabetTab();
                                new Handler(Looper.getMainLooper()).postDelayed(new MainStartupTask(activity, 19), 300L);
                                return;
                            case 7:
                                PremiumDialogs.showRatingDialog(activity, true);
                                return;
                            case 8:
                                activity.openAlphabetTab();
                                new Handler(Looper.getMainLooper()).postDelayed(new MainStartupTask(activity, 20), 300L);
                                return;
                            case 9:
                                activity.screenRouter.openScreen("charts");
                                return;
                            case 10:
                                activity.startActivity(new Intent(activity, AchievementActivity.class));
                                return;
                            case 11:
                                activity.openPremium();
                                return;
                            case 12:
                                activity.selectPage(OldMainNavigationView.TAB_MORE);
                                new Handler(Looper.getMainLooper()).postDelayed(new MainStartupTask(activity, 18), 300L);
                                return;
                            case 13:
                                activity.openAlphabetAdvanced();
                                return;
                            case 14:
                                // When TAB_VIDEO is -1 the click is dropped instead of selecting
                                // index -1.
                                if (OldMainNavigationView.TAB_VIDEO == -1) {
                                    return;
                                }
                                activity.selectPage(OldMainNavigationView.TAB_VIDEO);
                                return;
                            case 15:
                                activity.openPlanStudyDaily();
                                return;
                            case 16:
                                HeyJapanHelper.openUrl(activity, "https://www.facebook.com/groups/samplegroup");
                                return;
                            default:
                                String clickType = activity.notifyClickType;
                                MediaPlayer mediaPlayer = HeyJapanHelper.audioPlayer;
                                // Pattern flag 2 is CASE_INSENSITIVE, so the upper-case character
                                // classes also match lower-case URLs such as an http link. The
                                // whole string must match, and a non-URL value does nothing.
                                if (Pattern.compile("\\b(?:https?|ftp):\\/\\/[-A-Z0-9+&@#\\/%?=~_|!:,.;]*[-A-Z0-9+&@#\\/%=~_|]", 2).matcher(clickType).matches()) {
                                    HeyJapanHelper.openUrl(activity, activity.notifyClickType);
                                    return;
                                }
                                return;
                        }
                    }
                }
                // The test-mode flag acts as a once-only gate: the pass that finds it false sets
                // it and may build the dialog queue, and later passes skip straight to the home
                // tab event.
                if (!App.Companion.getTestMode()) {
                    App.Companion.setTestMode(true);
                    ArrayList<String> eventFilter = activity.dialogQueue;
                    // The queue is built only if the activity is not finishing and the home tab is
                    // selected. Otherwise the flag is already set and the queue is not built on
                    // this pass.
                    if (!activity.isFinishing() && activity.binding.navigationView.getTabSelected() == OldMainNavigationView.TAB_HOME) {
                        ArrayList arrayList2 = new ArrayList();
                        // When a 10m dialog event is configured and is_sale_nu_popup_home_shown is
                        // true (its default when unset), no preview is queued and dialogQueue
                        // keeps its old contents.
                        if (!(!AppPreferences.getInstance().prefs.getString("config_10m_dialog_event", "").isEmpty() && AppPreferences.getInstance().prefs.getBoolean("is_sale_nu_popup_home_shown", true))) {
                            // The alphabet dialog is queued only when the home touch config string
                            // is non-empty.
                            if (!TextUtils.isEmpty(AppPreferences.getInstance().prefs.getString("config_home_popup_view_touch", ""))) {
                                arrayList2.add("alphabet_dialog");
                            }
                            // preview_expire_app_theme and preview_premium both depend only on
                            // having no subscription, so they are queued together or not at all.
                            if (!SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                                arrayList2.add("preview_expire_app_theme");
                            }
                            if (!SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                                arrayList2.add("preview_premium");
                            }
                            // The reminder preview needs both an unopened study reminder and a
                            // REMINDER open count of 0.
                            if (!AppPreferences.getInstance().getOpenReminderStudy() && AppPreferences.getInstance().getOpenAppCountFor("REMINDER") == 0) {
                                arrayList2.add("preview_reminder");
                            }
                            // The login preview needs zero sign-ins, already_login set, no
                            // subscription and an app open that is not the first. already_login is
                            // then cleared, so this preview is queued at most once each time the
                            // flag is set.
                            if (AppPreferences.getInstance().getSignInCount() == 0 && AppPreferences.getInstance().prefs.getBoolean("already_login", false) && !SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs) && !AppPreferences.getInstance().isFirstOpenApp()) {
                                AppPreferences.getInstance().prefs.edit().putBoolean("already_login", false).apply();
                                arrayList2.add("preview_login");
                            }
                            // preview_survey is queued whenever SurveyHelper reports an active
                            // survey.
                            if (SurveyHelper.getActiveSurvey() != null) {
                                arrayList2.add("preview_survey");
                            }
                            // The notification permission preview is queued only after more than
                            // two app opens, for example on the third.
                            if (AppPreferences.getInstance().getOpenAppCount() > 2) {
                                arrayList2.add("preview_notify_permission");
                            }
                            // At most one topic preview is queued per pass. The first topic key is
                            // checked while its preview is unseen and it is not the selected
                            // topic, and only otherwise is the second key checked the same way.
                            if (!AppPreferences.getInstance().prefs.getBoolean("preview_topic", false) && !AppPreferences.getInstance().getLessonTopicSelected().equals("c04951876bc5d16b91d296e216e3ca86")) {
                                List<LessonTopicsJSONObject.Lesson> lessonTopics = AppPreferences.getInstance().getLessonTopics();
                                if (lessonTopics != null && !lessonTopics.isEmpty()) {
                                    for (LessonTopicsJSONObject.Lesson lesson : lessonTopics) {
                                        String topicKeyId = lesson.getTopicKeyId();
                                        String topicId;
                                        // A lesson qualifies only with the matching key, a
                                        // non-null topic id and a lesson version above 0. The
                                        // first match queues the preview and leaves the loop.
                                        if (topicKeyId != null && topicKeyId.equals("c04951876bc5d16b91d296e216e3ca86") && (topicId = lesson.getTopicId()) != null && AppPreferences.getInstance().getVersionLesson2024(topicId).intValue() > 0) {
                                            arrayList2.add("preview_topic");
                                            break;
                                        }
                                    }
                                }
                            } else if (!AppPreferences.getInstance().prefs.getBoolean("preview_topic_anime", false) && !AppPreferences.getInstance().getLessonTopicSelected().equals("dee52f1f1fa4d8002bd9b21c35aff724")) {
                                List<LessonTopicsJSONObject.Lesson> lessonTopics2 = AppPreferences.getInstance().getLessonTopics();
                                if (lessonTopics2 != null && !lessonTopics2.isEmpty()) {
                                    for (LessonTopicsJSONObject.Lesson lesson2 : lessonTopics2) {
                                        String topicKeyId2 = lesson2.getTopicKeyId();
                                        String topicId2;
                                        if (topicKeyId2 != null && topicKeyId2.equals("dee52f1f1fa4d8002bd9b21c35aff724") && (topicId2 = lesson2.getTopicId()) != null && AppPreferences.getInstance().getVersionLesson2024(topicId2).intValue() > 0) {
                                            arrayList2.add("preview_topic_anime");
                                            break;
                                        }
                                    }
                                }
                            }
                            // The candidates are reordered by the preview-dialog config before
                            // they replace the activity's dialogQueue in place. The list is the
                            // activity's own, so clear and addAll change what showNextQueuedDialog
                            // reads.
                            List orderedPreviews = DrawableHelper.orderByConfig(arrayList2, AppPreferences.getInstance().getPreviewDialog());
                            eventFilter.clear();
                            eventFilter.addAll(orderedPreviews);
                            activity.showNextQueuedDialog();
                        }
                    }
                }
                // Runs on every unrouted step-1 end with the home tab selected, whether or not the
                // queue was built: it posts a fresh home tab event and shows the daily mission.
                if (activity.binding.navigationView.getTabSelected() == OldMainNavigationView.TAB_HOME) {
                    activity.tabViewModel.homeTabEvent.setValue(new Event<>(null));
                    activity.showDailyMission();
                    return;
                }
                return;
            case 2:
            case 3:
                return;
            default:
                // Unhandled steps hide the mission popup button with INVISIBLE, which keeps its
                // layout space, unless the activity has requested home.
                if (!activity.homeRequested) {
                    activity.binding.btnMissionPopup.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Repeats are ignored for every step.
        switch (this.animationStep) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
        }
    }
}

/*
 * Runs one of many OldMainActivity tasks chosen by an integer code; instances are run on a new
 * thread or through runOnUiThread. Code 0 continues the chain from
 * MainActionHandler.onConsentGranted: it initializes the Mobile Ads SDK on the calling thread,
 * then posts itself as code 3 to the UI thread to fetch the app-open ad. Other codes update view
 * models, open screens or log a source. By default, the task decides whether to queue the
 * study-reminder preview and show the next queued dialog.
 */
package com.belmevex.heyjapan.activity;

import ads.AppOpenAdManager;
import app.ads3.CommonUtils;
import com.belmevex.heyjapan.model.LessonSummary;
import app.dialog4.ReminderConditions;

import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject.Lesson;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;

// One runnable class for many tasks of OldMainActivity; the code picks the task.
public final class MainStartupTask implements Runnable {
    /**
     * Selects the branch in run; codes above 21 or below 0 reach the reminder check in default.
     */
    public final int code;
    public final OldMainActivity mainActivity;

    public MainStartupTask(OldMainActivity mainActivity, int code) {
        this.code = code;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        int code = this.code;
        OldMainActivity mainActivity = this.mainActivity;
        switch (code) {
            // Runs on the thread started by onConsentGranted. The ad fetch is posted as code 3 as
            // soon as initialize returns, without waiting for the completion listener.
            case 0: {
                int i = OldMainActivity.DEFAULT_MODE;
                MobileAds.initialize(mainActivity, new AdsInitListener());
                mainActivity.runOnUiThread(new MainStartupTask(mainActivity, 3));
                return;
            }
            // Codes 1, 11 and 19 run identical code. Each looks up the alphabet lesson by the
            // course and lesson ids from resources and posts its summary to homeViewModel. A
            // missing lesson, or one with a null id, posts nothing, and a null link becomes the
            // empty string.
            case 1: {
                int i2 = OldMainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                LessonListInstance lessonListInstance = LessonListInstance.getInstance();
                Lesson lessonAlphabet = lessonListInstance.getLessonFromKeyId(mainActivity.getString(R.string.courseAlphabet), mainActivity.getString(R.string.lesson_alphabet_id));
                if (lessonAlphabet != null && lessonAlphabet.getId() != null) {
                    mainActivity.homeViewModel.postDetail(new LessonSummary(lessonAlphabet.getIdCountLesson(), lessonAlphabet.getId(), lessonAlphabet.getKeyId(), lessonAlphabet.getLessonName(), lessonAlphabet.getCurrentUnit(), lessonAlphabet.getLinkData() != null ? lessonAlphabet.getLinkData() : "", lessonAlphabet.getVersion(), lessonAlphabet.getTagFree(), lessonAlphabet.getType(), lessonAlphabet.getBackground()));
                    return;
                }
                return;
            }
            // Codes 2, 12 and 20 all reload the tabs.
            case 2: {
                mainActivity.tabViewModel.reloadTabs();
                return;
            }
            case 3: {
                int i3 = OldMainActivity.DEFAULT_MODE;
                // appOpenAd on the App instance may be null, in which case no ad is fetched.
                App app = (App) mainActivity.getApplication();
                AppOpenAdManager appOpenAd = app.appOpenAd;
                if (appOpenAd != null) {
                    appOpenAd.fetchAd();
                    return;
                }
                return;
            }
            case 4:
                // Emits a one-shot scroll-to-top event carrying true.
                mainActivity.tabViewModel.scrollTopEvent.setValue(new Event<>(Boolean.TRUE));
                return;
            case 5: {
                int i4 = OldMainActivity.DEFAULT_MODE;
                CommonUtils.launchSignIn(mainActivity, "main_conversation");
                return;
            }
            case 6: {
                int i5 = OldMainActivity.DEFAULT_MODE;
                mainActivity.showPaymentDialog();
                return;
            }
            case 7: {
                // Codes 7, 9 and 13 emit one-shot events with a null payload to the more and video
                // view models.
                mainActivity.moreViewModel.getRefreshEvent().setValue(new Event<>(null));
                return;
            }
            case 8: {
                int i6 = OldMainActivity.DEFAULT_MODE;
                mainActivity.showPaymentDeclined();
                return;
            }
            case 9: {
                mainActivity.moreViewModel.getUpdateEvent().setValue(new Event<>(null));
                return;
            }
            case 10: {
                mainActivity.openAlphabetTab();
                return;
            }
            case 11: {
                int i8 = OldMainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                LessonListInstance lessonListInstance2 = LessonListInstance.getInstance();
                Lesson lesson = lessonListInstance2.getLessonFromKeyId(mainActivity.getString(R.string.courseAlphabet), mainActivity.getString(R.string.lesson_alphabet_id));
                if (lesson != null && lesson.getId() != null) {
                    mainActivity.homeViewModel.postDetail(new LessonSummary(lesson.getIdCountLesson(), lesson.getId(), lesson.getKeyId(), lesson.getLessonName(), lesson.getCurrentUnit(), lesson.getLinkData() != null ? lesson.getLinkData() : "", lesson.getVersion(), lesson.getTagFree(), lesson.getType(), lesson.getBackground()));
                    return;
                }
                return;
            }
            case 12: {
                mainActivity.tabViewModel.reloadTabs();
                return;
            }
            case 13:
                mainActivity.videoViewModel.getNotificationEvent().setValue(new Event<>(null));
                return;
            case 14: {
                OldMainActivity.handleDeepLink(mainActivity);
                return;
            }
            case 15:
                mainActivity.tabViewModel.senaryMutable.setValue(new Event(0));
                return;
            case 16: {
                // Codes 16, 17 and 18 differ only in the source label passed to trackSource.
                mainActivity.moreViewModel.trackSource("invite_friend");
                return;
            }
            case 17: {
                mainActivity.moreViewModel.trackSource("scroll_bottom");
                return;
            }
            case 18: {
                mainActivity.moreViewModel.trackSource("click_dialog_study");
                return;
            }
            case 19: {
                int i11 = OldMainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                LessonListInstance lessonListInstance3 = LessonListInstance.getInstance();
                Lesson lesson2 = lessonListInstance3.getLessonFromKeyId(mainActivity.getString(R.string.courseAlphabet), mainActivity.getString(R.string.lesson_alphabet_id));
                if (lesson2 != null && lesson2.getId() != null) {
                    mainActivity.homeViewModel.postDetail(new LessonSummary(lesson2.getIdCountLesson(), lesson2.getId(), lesson2.getKeyId(), lesson2.getLessonName(), lesson2.getCurrentUnit(), lesson2.getLinkData() != null ? lesson2.getLinkData() : "", lesson2.getVersion(), lesson2.getTagFree(), lesson2.getType(), lesson2.getBackground()));
                    return;
                }
                return;
            }
            case 20: {
                mainActivity.tabViewModel.reloadTabs();
                return;
            }
            case 21: {
                int i12 = OldMainActivity.DEFAULT_MODE;
                mainActivity.playMissionPopupAnimation();
                return;
            }
            default:
                // Reached by code 22 and by any code outside 0 to 21. The first argument to
                // shouldShow is true when something blocks the preview: first open with the sale
                // showing, a blocking preview already in dialogQueue, or a dialog on screen (&&
                // binds before ||). The second argument is true once 60000 ms have passed since
                // createdAt; for example, 30 s after creation it is false. The last two flags tell
                // shouldShow whether the preview is already queued and pass a fixed false.
                ArrayList arrayList = mainActivity.dialogQueue;
                // Queue the study reminder preview when the reminder conditions allow it.
                if (ReminderConditions.shouldShow(AppPreferences.getInstance().isFirstOpenApp() && mainActivity.saleViewModel.isSaleShowing() || !Collections.disjoint(arrayList, ReminderConditions.blockingPreviews) || mainActivity.dialogShowing, System.currentTimeMillis() - mainActivity.createdAt >= 60000, AppPreferences.getInstance().getTotalTimeUsage(), AppPreferences.getInstance().getOpenReminderStudy(), AppPreferences.getInstance().prefs.getBoolean("showed_notification_reminder", false), mainActivity.studyReminderShown, mainActivity.reminderRequested, arrayList.contains("preview_study_reminder"), false)) {
                    arrayList.add("preview_study_reminder");
                    mainActivity.showNextQueuedDialog();
                    return;
                }
                return;
        }
    }
}

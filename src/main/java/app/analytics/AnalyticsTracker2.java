package app.analytics;

import app.course.model.SubLevelType;

import java.util.Map;

/**
 * Tracking surface for app events. Each call names one event, and implementations choose how it
 * reaches a backend.
 */
public interface AnalyticsTracker2 {
    /**
     * Generic entry point for events with no dedicated method. The map carries the event
     * parameters.
     */
    void trackEventWithParams(String str, Map<String, Object> map);

    /** An event with no parameters. */
    default void trackEventWithParams(String str) {
        trackEventWithParams(str, null);
    }

    /** The same as trackEventWithParams; callers name it either way. */
    @SuppressWarnings("unchecked")
    default void logEvent(String str, Map<String, ?> map) {
        trackEventWithParams(str, (Map<String, Object>) map);
    }

    /** The same as trackEventWithParams; callers name it either way. */
    default void track(String str, Map<String, ?> map) {
        logEvent(str, map);
    }

    /** An interstitial ad was closed; the trigger names the ad unit that showed it. */
    default void logClosed(String trigger) {
        trackEventWithParams("interstitial_ads_close", java.util.Collections.singletonMap("trigger", (Object) trigger));
    }

    /** "Quiz now" on the theory result screen. */
    default void logQuizNowClick() {
        trackEventWithParams("theory_result_quiznow_click");
    }

    /** "Re-study" on the theory result screen. */
    default void logReStudyClick() {
        trackEventWithParams("theory_result_restudy_click");
    }

    void trackLessonStart();

    void trackScreenView(String str);

    void trackAppOpen();

    void trackPurchaseStart();

    void trackPurchaseRestore();

    void trackSignUp();

    /** The home list's back-to-current button came into view (home_backtocurrent_button_view, sent by trackSignUp). */
    default void onScrollButtonShown() {
        trackSignUp();
    }

    void trackLogin();

    void trackButtonTap(String str);

    void trackOnboardingStart();

    void trackOnboardingComplete();

    void trackTutorialSkip();

    void trackLessonComplete(String str);

    /**
     * Takes the paywall context string together with the course model the paywall was shown for.
     */
    void trackPaywallShown(String str, SubLevelType courseModel);

    void trackAppForeground();

    void trackQuizAnswer(String str);

    void trackAppBackground();

    void trackSubscriptionCancel();

    void trackLevelUp();

    void trackReviewPrompt();

    void trackNotificationOpen();

    void trackNotificationDismiss();

    void trackSearchOpen();

    void trackShareAction();

    void trackSearchQuery(String str);

    void trackSettingsOpen();

    void trackProfileOpen();

    void trackFeatureUse(String str);

    void trackScoreUpdate(int i, String str, String str2);

    void trackStreakStart();

    void trackRecap();

    void trackCourseSelect(String str);

    void trackDailyGoalMet();

    void trackDailyGoalMissed();

    void trackLevelReached(int i);

    void trackTrialStart();

    void trackTrialEnd();

    void trackRatingSubmit();

    /** Onboarding language step shown (obd_language_scr_view). */
    default void onboardingLanguageSelectionShown() {
        trackRatingSubmit();
    }

    /** Onboarding entry screen shown (obd_entry_scr_view). */
    default void logOnboardingView() {
        trackHintClosed();
    }

    /** Continue tapped on the onboarding entry screen (obd_entry_continue_click). */
    default void logNextClick() {
        trackSessionEnd();
    }

    /** Login tapped on the onboarding entry screen (obd_entry_login_click). */
    default void logLoginClick() {
        flushEvents();
    }

    /** Onboarding reminder step shown (obd_noti_scr_view). */
    default void trackReminderScreen() {
        trackReferralOpen();
    }

    /** Continue tapped on the reminder step with the chosen time window (obd_noti_click). */
    default void trackTimeWindow(String timeWindow) {
        trackLessonComplete(timeWindow);
    }

    /** Daily learning time chosen in onboarding (obd_dailytime_click). */
    default void clickSubmitLearnTimeLogEvent(String dailyTimeOption) {
        trackButtonTap(dailyTimeOption);
    }

    /** Language chosen in onboarding (obd_language_click). */
    default void clickSubmitChooseLanguageLogEvent(String language) {
        trackAbTestAssigned(language);
    }

    /** Note (annotate) dialog shown (annotate_scr_view). */
    default void logNoteDialogOpen() {
        trackLessonStart();
    }

    /** Grammar theory screen shown (theory_grammar_scr_view). */
    default void logTheoryScreenView() {
        trackSessionStart();
    }

    /** The same as trackEventWithParams; callers name it either way. */
    @SuppressWarnings("unchecked")
    default void trackEvent(String str, Map<String, ?> map) {
        trackEventWithParams(str, (Map<String, Object>) map);
    }

    /** Theory reset tapped (theory_reset_click). */
    default void logResetTheory() {
        trackEventWithParams("theory_reset_click");
    }

    /** Action button tapped on the theory screen (theory_action_click). */
    default void trackTheoryAction() {
        trackEventWithParams("theory_action_click");
    }

    /** Choice tab selected on the theory review page (theory_review_choice_tab_click). */
    default void logSelectChoiceTab() {
        trackEventWithParams("theory_review_choice_tab_click");
    }

    /** Type tab selected on the theory review page (theory_review_type_tab_click). */
    default void logSelectTypeTab() {
        trackEventWithParams("theory_review_type_tab_click");
    }

    /** Check tapped with an answer chosen on a theory quiz page (theory_quiz_check_click). */
    default void logCheckAnswer() {
        trackEventWithParams("theory_quiz_check_click");
    }

    /** Old-version grammar detail page shown in the theory screen (theory_grammar_detail_scr_view). */
    default void logGrammarDetailView() {
        trackEventWithParams("theory_grammar_detail_scr_view");
    }

    /** Choice quiz page shown in the theory screen (theory_quiz_scr_view). */
    default void logQuizView() {
        trackEventWithParams("theory_quiz_scr_view");
    }

    /** Theory opened from the lesson screen (theory_start). */
    default void logTheoryStart() {
        trackEventWithParams("theory_start");
    }

    /** Lesson screen shown (lesson_scr_view). */
    default void lessonScreenView() {
        trackEventWithParams("lesson_scr_view");
    }

    /** Setting tapped on the lesson screen (lesson_setting_click). */
    default void lessonSettingClick() {
        trackEventWithParams("lesson_setting_click");
    }

    /** Setting tapped on the quiz screen (quiz_setting_click). */
    default void quizSettingClick() {
        trackEventWithParams("quiz_setting_click");
    }

    void trackRewardClaim(int i, String str);

    /**
     * Kept apart from the track calls so implementations that batch can send pending events on
     * demand.
     */
    void flushEvents();

    void setUserProperty(String str);

    /**
     * Separate from the UserIdListener clear call, which only affects the user id.
     */
    void resetAnalytics();

    void trackError(String str);

    void trackSessionStart();

    void trackWarning(String str);

    void trackSessionEnd();

    void trackLogout();

    void trackFirstLaunch();

    void trackUpgradeShown();

    void trackCustomEvent(String str);

    void trackVideoPlay(String str);

    void trackVideoPause();

    void trackVideoComplete();

    void trackUnitOpen(String str);

    void trackProgress(int i);

    void trackPromoView(String str);

    void trackPromoTap();

    void trackOfferShown();

    void trackOfferAccepted();

    void trackPlacement(String str);

    void trackExperiment(int i, String str, String str2, String str3);

    void trackAttribution(String str, String str2, String str3, String str4);

    void trackDeepLink();

    void trackPushOptIn();

    void trackPushReceived(String str);

    void trackTimedEvent(int i, String str, String str2);

    void trackTutorialStart();

    void trackAdWatched();

    void trackAdClosed();

    void trackHintUsed();

    void trackHintClosed();

    void trackBackPressed();

    void trackFunnelStep(String str, String str2, String str3, String str4);

    void trackAppStart();

    void trackMilestone(int i, String str);

    void trackRetry();

    void trackCancelFlow();

    void trackLanguageChange(String str);

    void trackThemeChange(String str);

    void trackReferralOpen();

    void trackReferralSent();

    void trackUserTrait(String str, String str2);

    void trackCrashFree();

    void trackKeyboardShow();

    void trackKeyboardHide();

    void trackPermissionAsk();

    void trackPermissionResult(String str, String str2);

    void trackAbTestAssigned(String str);

    void trackPurchaseDetails(String str, String str2, String str3, String str4, String str5);

    void trackTimerStart();

    void trackTimerEnd(String str);
}

/*
 * Turns each AnalyticsTracker2 call into a Firebase Analytics event: almost every method pairs a
 * fixed event name with an optional parameter map and passes both to trackEventWithParams, the one
 * place that reaches Firebase. That method mirrors the event to EventLog, may switch on
 * ScreenEventNames, may write a debug log line, then converts the map into a Bundle and logs it.
 * AppPreferences is the shared state: it supplies country and language for baseParams, the
 * test-logging flag and the stored previous screen. Some methods also drop blank values, add
 * baseParams or send a second event.
 */
package app.analytics

import logging.LogHelper
import app.ads3.CommonUtils
import app.course.model.SubLevelType
import app.log2.EventLog
import android.os.Bundle
import androidx.core.os.bundleOf
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds the Firebase instance that receives every event and the preferences read on each call, so
 * a preference change applies to the next event without a rebuild.
 */
class FirebaseEventLogger(val analytics: FirebaseAnalytics,
                         val preferencesHelper: AppPreferences) : AnalyticsTracker2 {

    /**
     * Builds a fresh LinkedHashMap on every call, so callers can put extra keys into it without
     * touching another event's parameters. Insertion order is product, country, language, and
     * country and language are read from preferences at call time and may be null.
     */
    fun baseParams(): LinkedHashMap<String, Any?> = linkedMapOf(
        "product" to "heyjapan",
        "country" to preferencesHelper.getCountryCode(),
        "language" to preferencesHelper.getLanguageDevice(),
    )

    /**
     * Runs its steps in a fixed order: EventLog mirror, screen flag, optional debug log, then the
     * Firebase call. A null params map still sends the event, with an empty Bundle.
     */
    override fun trackEventWithParams(name: String, params: Map<String, Any?>?) {
        if (EventLog.enabled) EventLog.log(name, params)
        // This method only ever sets the flag to true and never resets it, so after the first
        // listed screen event it stays on.
        if (name in ScreenEventNames.screenEvents) ScreenEventNames.enabled = true
        // The flag defaults to false when the preference is absent, so debug output appears only
        // after that key is stored as true.
        if (preferencesHelper.prefs.getBoolean("test_mode_logging_active", false)) {
            // With null params the message ends in a space after the name, because the null map
            // turns into an empty string.
            LogHelper.log(4, "event: $name ${params?.toString().orEmpty()}", "analytics_client")
        }
        // Each map entry becomes a Bundle entry of matching type. For example, mapOf("slide_index"
        // to 2) gives an int extra, and a null value is stored as a null entry rather than
        // dropped.
        val firebaseParams = params?.let { map -> bundleOf(*map.toList().toTypedArray()) } ?: Bundle()
        analytics.logEvent(name, firebaseParams)
    }

    override fun trackLessonStart() = trackEventWithParams("annotate_scr_view")

    /**
     * Always carries the same event_source value, whatever screen calls it.
     */
    override fun trackAppOpen() = trackEventWithParams(name = "premium_scr_view", params = mapOf("event_source" to "home_bannertop1"))

    override fun trackPurchaseStart() = trackEventWithParams("obd_signup_scr_view")

    override fun trackPurchaseRestore() = trackEventWithParams("obd_alphabet_yes_click")

    override fun trackRetry() = trackEventWithParams("obd_dailytime_scr_view")

    /**
     * Sends only the three base parameters: product, country and language.
     */
    override fun trackPermissionAsk() = trackEventWithParams("obd_survey_view", baseParams())

    override fun trackSignUp() = trackEventWithParams("home_backtocurrent_button_view")

    override fun trackLogin() = trackEventWithParams("home_scr_view")

    override fun resetAnalytics() = trackEventWithParams("obd_alphabet_scr_view")

    /**
     * A null option is still sent, as a null dailytime_option entry.
     */
    override fun trackButtonTap(dailyTimeOption: String?) = trackEventWithParams("obd_dailytime_click", mapOf("dailytime_option" to dailyTimeOption))

    override fun trackOnboardingStart() = trackEventWithParams("home_continue_progress_click")

    override fun trackOnboardingComplete() = trackEventWithParams("dialog_continue_progress_restart_click")

    /**
     * Sends index as an Int under unit_number, while the question events further down send
     * unit_number as a String.
     */
    override fun trackExperiment(index: Int, id: String?, status: String?, type: String?) =
        trackEventWithParams("home_unit_click", params = mapOf("lesson_key_id" to id, "unit_number" to index, "unit_status" to status, "unit_type" to type))

    override fun trackTutorialSkip() = trackEventWithParams("obd_goal_scr_view")

    override fun flushEvents() = trackEventWithParams("obd_entry_login_click")

    override fun trackError(courseKeyId: String?) = trackEventWithParams("dialog_finish_newcourse_start_click", mapOf("course_key_id" to courseKeyId))

    override fun trackPlacement(courseKeyId: String?) = trackEventWithParams("dialog_finish_course_view", mapOf("course_key_id" to courseKeyId))

    /**
     * Leaves out time_remind when value is null or empty. For example, value "" sends
     * obd_noti_click with an empty Bundle, and "08:00" sends one time_remind entry.
     */
    override fun trackLessonComplete(value: String?) {
        val params = mutableMapOf<String, Any?>()
        if (!value.isNullOrEmpty()) params["time_remind"] = value
        trackEventWithParams("obd_noti_click", params)
    }

    override fun trackSessionEnd() = trackEventWithParams("obd_entry_continue_click")

    override fun trackSessionStart() = trackEventWithParams("theory_grammar_scr_view")

    /**
     * apply returns the same map it filled, so the event carries the base parameters plus source,
     * and source may be null.
     */
    override fun trackWarning(source: String?) = trackEventWithParams("obd_survey_click", baseParams().apply { put("source", source) })

    override fun trackFirstLaunch() = trackEventWithParams("theory_grammar_instruction_scr_view")

    override fun trackDeepLink() = trackEventWithParams("home_skip_grade_click")

    override fun trackCustomEvent(screenName: String?) = trackEventWithParams("banner_ads_scr_view", mapOf("screen_name" to screenName))

    override fun trackVideoPlay(id: String?) = trackEventWithParams("lesson_list_scr_view", mapOf("lesson_key_id" to id))

    override fun trackLogout() = trackEventWithParams("home_account_click")

    override fun trackUpgradeShown() = trackEventWithParams("dialog_locked_unit_button_click")

    override fun trackVideoPause() = trackEventWithParams("theory_overview_mastered_click")

    override fun trackVideoComplete() = trackEventWithParams("theory_save_click")

    /**
     * course_key_id is always present, even when id is null. course_level is added only when
     * CommonUtils.levelName returns a non-empty string for the given level.
     */
    override fun trackPaywallShown(id: String?, model: SubLevelType) {
        val params = mutableMapOf<String, Any?>("course_key_id" to id)
        val level = CommonUtils.levelName(model)
        if (level.isNotEmpty()) params["course_level"] = level
        trackEventWithParams("dialog_course_click", params)
    }

    override fun trackAppForeground() = trackEventWithParams("theory_overview_mastered_scr_view")

    override fun trackQuizAnswer(value: String?) = trackEventWithParams("reward_ads_view", mapOf("trigger" to value))

    override fun trackPushOptIn() = trackEventWithParams("theory_vocab_flashcard_view")

    override fun trackLanguageChange(value: String?) = trackEventWithParams("interstitial_ads_click", mapOf("trigger" to value))

    override fun trackAppBackground() = trackEventWithParams("dialog_locked_unit_view")

    override fun trackSubscriptionCancel() = trackEventWithParams("home_alphabetgame_click")

    override fun trackLevelUp() = trackEventWithParams("obd_alphabet_no_click")

    override fun trackReviewPrompt() = trackEventWithParams("dialog_continue_progress_scr_view")

    override fun trackNotificationOpen() = trackEventWithParams("theory_grammar_start_click")

    override fun trackNotificationDismiss() = trackEventWithParams("theory_overview_needreview_scr_view")

    override fun trackSearchOpen() = trackEventWithParams("theory_result_scr_view")

    override fun trackShareAction() = trackEventWithParams("theory_vocab_flashcard_click")

    override fun trackSearchQuery(value: String?) = trackEventWithParams("home_lesson_list_button_click", mapOf("lesson_key_id" to value))

    override fun trackSettingsOpen() = trackEventWithParams("home_backtocurrent_button_click")

    override fun trackProfileOpen() = trackEventWithParams("home_course_click")

    /**
     * Null or empty input sends no event at all. This is the only method here that can return
     * without calling trackEventWithParams.
     */
    override fun trackPushReceived(contentReport: String?) {
        if (contentReport.isNullOrEmpty()) return
        trackEventWithParams("report_billing_fail", mapOf("content_report" to contentReport))
    }

    override fun trackPromoTap() = trackEventWithParams("dialog_course_scr_view")

    /**
     * Puts status under the course_level key, and only when status is non-empty.
     */
    override fun trackPermissionResult(courseKeyId: String?, status: String?) {
        val params = mutableMapOf<String, Any?>("course_key_id" to courseKeyId)
        if (!status.isNullOrEmpty()) params["course_level"] = status
        trackEventWithParams("obd_course_click", params)
    }

    override fun trackAdWatched() = trackEventWithParams("obd_greeting_click")

    override fun trackAdClosed() = trackEventWithParams("theory_grammar_remindlater_click")

    override fun trackHintUsed() = trackEventWithParams("home_chatshibi_click")

    override fun trackHintClosed() = trackEventWithParams("obd_entry_scr_view")

    override fun trackBackPressed() = trackEventWithParams("obd_noti_time_click")

    override fun trackAppStart() = trackEventWithParams("theory_grammar_example_scr_view")

    override fun trackProgress(value: Int) = trackEventWithParams("home_sale_bannertop1_click", mapOf("slide_index" to value))

    override fun trackCancelFlow() = trackEventWithParams("dialog_continue_progress_resume_click")

    override fun trackPromoView(value: String?) = trackEventWithParams("interstitial_ads_scr_view", mapOf("trigger" to value))

    override fun setUserProperty(value: String?) = trackEventWithParams("reward_ads_click", mapOf("trigger" to value))

    override fun trackReferralOpen() = trackEventWithParams("obd_noti_scr_view")

    override fun trackReferralSent() = trackEventWithParams("theory_overview_review_click")

    /**
     * A null value is handled the same as an empty one. If the preference is missing or null, the
     * source sent is an empty string.
     */
    override fun trackFeatureUse(value: String?) {
        // An empty source falls back to the last stored screen
        val source = value.orEmpty().ifEmpty { preferencesHelper.prefs.getString("analytics_previous_screen", "") ?: "" }
        trackEventWithParams("signup_scr_view_v2", mapOf("screen_source" to source))
    }

    /**
     * Uses the same fallback to the stored previous screen as trackFeatureUse but sends a
     * different event.
     */
    override fun trackScreenView(screenSource: String?) {
        val source = screenSource.orEmpty().ifEmpty { preferencesHelper.prefs.getString("analytics_previous_screen", "") ?: "" }
        trackEventWithParams("signin_scr_view_v2", mapOf("screen_source" to source))
    }

    /**
     * Both keys are always added, so a null source or otherText appears as a null entry after the
     * three base parameters.
     */
    override fun trackUserTrait(source: String?, otherText: String?) {
        val params = baseParams()
        params["selected_source"] = source
        params["other_text"] = otherText
        trackEventWithParams("obd_survey_other_input", params)
    }

    /**
     * error_type is always the literal save_failed, and only app_version varies between calls.
     */
    override fun trackThemeChange(appVersion: String?) {
        val params = baseParams()
        params["error_type"] = "save_failed"
        params["app_version"] = appVersion
        trackEventWithParams("obd_survey_error", params)
    }

    override fun trackCrashFree() = trackEventWithParams("theory_vocab_scr_view")

    override fun trackKeyboardHide() = trackEventWithParams("theory_vocab_quiz_click")

    /**
     * Always sends the view event first and may then send one more event. The type check ignores
     * case through lowercase(). For example, "Product" adds home_premium_bannertop1_view, while
     * null or any other text adds nothing.
     */
    override fun trackScoreUpdate(slideIndex: Int, lessonKeyId: String?, type: String?) {
        trackEventWithParams("home_bannertop1_view", mapOf("course_key_id" to lessonKeyId, "slide_index" to slideIndex))
        when (type?.lowercase()) {
            "product" -> trackEventWithParams("home_premium_bannertop1_view")
            "subscription" -> trackEventWithParams("home_subscription_bannertop1_view")
        }
    }

    /**
     * Works like trackScoreUpdate, but with the click event and its premium and subscription click
     * variants.
     */
    override fun trackTimedEvent(slideIndex: Int, lessonKeyId: String?, type: String?) {
        trackEventWithParams("home_bannertop1_click", mapOf("course_key_id" to lessonKeyId, "slide_index" to slideIndex))
        when (type?.lowercase()) {
            "product" -> trackEventWithParams("home_premium_bannertop1_click")
            "subscription" -> trackEventWithParams("home_subscription_bannertop1_click")
        }
    }

    override fun trackTrialStart() = trackEventWithParams("theory_unit_exit_click")

    override fun trackStreakStart() = trackEventWithParams("theory_annotate_click")

    override fun trackTutorialStart() = trackEventWithParams("theory_grammar_understood_click")

    override fun trackTimerStart() = trackEventWithParams("theory_overview_continue_click")

    override fun trackTimerEnd(lessonKeyId: String?) = trackEventWithParams("quickjump_lesson_click", mapOf("lesson_key_id" to lessonKeyId))

    override fun trackAbTestAssigned(language: String?) = trackEventWithParams("obd_language_click", mapOf("language" to language))

    /**
     * All four values are passed as given, and nulls are kept as null entries.
     */
    override fun trackFunnelStep(lessonId: String?, unitNumber: String?, questionId: String?, type: String?) {
        trackEventWithParams("question_scr_view", mapOf("lesson_id" to lessonId, "unit_number" to unitNumber, "question_id" to questionId, "type" to type))
    }

    /**
     * Takes the same four parameters as trackFunnelStep and adds result under the status key.
     */
    override fun trackPurchaseDetails(lessonId: String?, unitNumber: String?, questionId: String?, type: String?, result: String?) {
        trackEventWithParams("question_ans_click", mapOf("lesson_id" to lessonId, "unit_number" to unitNumber, "question_id" to questionId, "type" to type, "status" to result))
    }

    override fun trackKeyboardShow() = trackEventWithParams("home_shibigame_click")

    /**
     * unit_number is an Int here, and the key order is lesson_key_id then unit_number.
     */
    override fun trackRewardClaim(unit: Int, lessonKeyId: String?) {
        trackEventWithParams("dialog_premium_unit_view", mapOf("lesson_key_id" to lessonKeyId, "unit_number" to unit))
    }

    override fun trackMilestone(unit: Int, lessonKeyId: String?) {
        trackEventWithParams("dialog_premium_unit_unlock_click", mapOf("lesson_key_id" to lessonKeyId, "unit_number" to unit))
    }

    override fun trackRatingSubmit() = trackEventWithParams("obd_language_scr_view")

    override fun trackUnitOpen(name: String?) = trackEventWithParams("banner_ads_click", mapOf("screen_name" to name))

    /**
     * Sends the same four-parameter map as trackFunnelStep under the event unit_exit_click.
     */
    override fun trackAttribution(lessonId: String?, unitNumber: String?, questionId: String?, type: String?) {
        trackEventWithParams(
            "unit_exit_click",
            mapOf("lesson_id" to lessonId, "unit_number" to unitNumber, "question_id" to questionId, "type" to type)
        )
    }

    override fun trackOfferShown() = trackEventWithParams("theory_vocab_quiz_view")

    override fun trackOfferAccepted() = trackEventWithParams("theory_grammar_structure_scr_view")

    override fun trackDailyGoalMet() = trackEventWithParams("obd_greeting_scr_view")

    /**
     * screen_source is always the fixed string OnboardingFragment, whatever calls it.
     */
    override fun trackDailyGoalMissed() =  trackEventWithParams("chooselevel_scr_view", mapOf("screen_source" to "OnboardingFragment"))

    /**
     * slideIndex is sent as an Int under slide_index, in the same form as trackProgress.
     */
    override fun trackLevelReached(slideIndex: Int) = trackEventWithParams("home_sale_bannertop1_view", mapOf("slide_index" to slideIndex))

    override fun trackTrialEnd() = trackEventWithParams("theory_vocab_start_click")

    /**
     * A null social value is sent as a null social_name entry.
     */
    override fun trackCourseSelect(social: String?) = trackEventWithParams("account_dialog_social_click", mapOf("social_name" to social))

    override fun trackRecap() = trackEventWithParams("obd_course_scr_view")
}

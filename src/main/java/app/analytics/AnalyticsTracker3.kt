/*
 * Turns app-level tracking calls into named analytics events with keyed parameters and hands them
 * to AppEventsStore. Most overrides pick a fixed event name, build an optional parameter map and
 * delegate to trackEventWithParams, which copies the map into a Bundle and passes it with the name
 * to the store's logEvent. The store is created lazily on the first logged event, so constructing
 * the tracker does no backend work. Preferences are read only as a fallback screen source when the
 * caller supplies none. A few methods send two events in sequence, omit empty parameters, or skip
 * logging entirely for empty input.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import app.ads3.CommonUtils
import app.course.model.SubLevelType
import app.events.persistence.AppEventsStore
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * Implements AnalyticsTracker2 by mapping each interface method to an event name; the event names
 * are chosen by the code below, so read each body rather than the method name to learn what is
 * logged.
 */
class AnalyticsTracker3(
    val context: Context,
    val preferencesHelper: AppPreferences
) : AnalyticsTracker2 {

    // Lazily created analytics backend
    val analyticsWrapper: Lazy<AppEventsStore> = lazy { AppEventsStore(context) }

    // ============================================
    // CORE IMPLEMENTATION - trackEventWithParams
    // ============================================

    override fun trackEventWithParams(eventName: String, params: Map<String, Any?>?) {
        // A fresh Bundle per call, so parameters from one event never leak into the next.
        val bundle = Bundle()

        // A null map logs the event with an empty Bundle. Types without a typed put, such as
        // Short, Char or a null value, fall to the else branch; since toString on a null Any?
        // yields "null", a null lessonKeyId is logged as the four-character string rather than
        // omitted.
        params?.forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }

        // Reading the Lazy here creates the AppEventsStore on the first event, not when the
        // tracker is constructed.
        analyticsWrapper.value.store.logEvent(bundle, eventName)
    }

    // ============================================
    // ALL INTERFACE METHODS - IMPLEMENTATIONS
    // ============================================

    override fun trackLessonStart() = trackEventWithParams("annotate_scr_view")

    /**
     * An empty or null screenName falls back to the stored previous screen; ifEmpty evaluates its
     * block only when needed, so preferences are read only in that case. Example: null becomes "",
     * then "" triggers the lookup, and a missing key gives "".
     */
    override fun trackScreenView(screenName: String?) = trackEventWithParams(
        "signin_scr_view_v2",
        mapOf(
            "screen_source" to screenName.orEmpty().ifEmpty {
                // Fall back to the previously recorded screen, or empty
                preferencesHelper.prefs.getString("analytics_previous_screen", "") ?: ""
            }
        )
    )

    /**
     * Both the event name and the source value are constants; no caller input is sent.
     */
    override fun trackAppOpen() = trackEventWithParams("premium_scr_view", mapOf("event_source" to "home_bannertop1"))

    override fun trackPurchaseStart() = trackEventWithParams("obd_signup_scr_view")

    override fun trackPurchaseRestore() = trackEventWithParams("obd_alphabet_yes_click")

    override fun trackSignUp() = trackEventWithParams("home_backtocurrent_button_view")

    override fun trackLogin() = trackEventWithParams("home_scr_view")

    /**
     * dailyTimeOption is passed through as is, so a null arrives in the Bundle as "null" via the
     * else branch.
     */
    override fun trackButtonTap(dailyTimeOption: String?) = trackEventWithParams("obd_dailytime_click", mapOf("dailytime_option" to dailyTimeOption))

    override fun trackOnboardingStart() = trackEventWithParams("home_continue_progress_click")

    override fun trackOnboardingComplete() = trackEventWithParams("dialog_continue_progress_restart_click")

    override fun trackTutorialSkip() = trackEventWithParams("obd_goal_scr_view")

    /**
     * When timeRemind is null or empty the map is null, so the event is logged with no parameters
     * instead of an empty time_remind entry.
     */
    override fun trackLessonComplete(timeRemind: String?) = trackEventWithParams(
        "obd_noti_click",
        if (!timeRemind.isNullOrEmpty()) mapOf("time_remind" to timeRemind) else null
    )

    /**
     * Unlike the one-line overrides, this builds a String-only map so keys can be added
     * conditionally before logging.
     */
    override fun trackPaywallShown(courseKeyId: String?, course: SubLevelType) {
        // A null courseKeyId is stored as an empty string, never as "null".
        val params = mutableMapOf<String, String>(
            "course_key_id" to courseKeyId.orEmpty()
        )
        val level = CommonUtils.levelName(course)
        // course_level is added only when levelName returns a non-empty string, so an empty level
        // leaves just course_key_id in the event.
        if(level.isNotEmpty()) {
            params["course_level"] = level
        }
        trackEventWithParams("dialog_course_click", params)
    }

    override fun trackAppForeground() = trackEventWithParams("theory_overview_mastered_scr_view")

    override fun trackQuizAnswer(answerValue: String?) = trackEventWithParams("reward_ads_view", mapOf("trigger" to answerValue))

    override fun trackAppBackground() = trackEventWithParams("dialog_locked_unit_view")

    override fun trackSubscriptionCancel() = trackEventWithParams("home_alphabetgame_click")

    override fun trackLevelUp() = trackEventWithParams("obd_alphabet_no_click")

    override fun trackReviewPrompt() = trackEventWithParams("dialog_continue_progress_scr_view")

    override fun trackNotificationOpen() = trackEventWithParams("theory_grammar_start_click")

    override fun trackNotificationDismiss() = trackEventWithParams("theory_overview_needreview_scr_view")

    override fun trackSearchOpen() = trackEventWithParams("theory_result_scr_view")

    override fun trackShareAction() = trackEventWithParams("theory_vocab_flashcard_click")

    override fun trackSearchQuery(lessonKeyId: String?) = trackEventWithParams("home_lesson_list_button_click", mapOf("lesson_key_id" to lessonKeyId))

    override fun trackSettingsOpen() = trackEventWithParams("home_backtocurrent_button_click")

    override fun trackProfileOpen() = trackEventWithParams("home_course_click")

    /**
     * Same fallback as trackScreenView but under a different event name; both read the same
     * preference key, so a change to that key must be made in both places.
     */
    override fun trackFeatureUse(screenName: String?) = trackEventWithParams(
        "signup_scr_view_v2",
        mapOf(
            "screen_source" to screenName.orEmpty().ifEmpty {
                preferencesHelper.prefs.getString("analytics_previous_screen", "") ?: ""
            }
        )
    )

    /**
     * Always logs the banner view first, then at most one product-specific view, giving the
     * backend two events in a fixed order for one call.
     */
    override fun trackScoreUpdate(bannerIndex: Int, courseKeyId: String?, productType: String?) {
        trackEventWithParams("home_bannertop1_view", mapOf(
            "course_key_id" to courseKeyId,
            "slide_index" to bannerIndex
        ))

        // Matching is case-insensitive through lowercase: "Subscription" logs the subscription
        // variant, while null or any other value logs nothing further.
        when (productType?.lowercase()) {
            "product" -> trackEventWithParams("home_premium_bannertop1_view")
            "subscription" -> trackEventWithParams("home_subscription_bannertop1_view")
        }
    }

    override fun trackStreakStart() = trackEventWithParams("theory_annotate_click")

    override fun trackRecap() = trackEventWithParams("obd_course_scr_view")

    override fun trackCourseSelect(courseSelect: String?) = trackEventWithParams("account_dialog_social_click", mapOf("social_name" to courseSelect))

    override fun trackDailyGoalMet() = trackEventWithParams("obd_greeting_scr_view")

    /**
     * screen_source is a constant here, unlike the screen-view methods that take it from the
     * caller or preferences.
     */
    override fun trackDailyGoalMissed() = trackEventWithParams("chooselevel_scr_view", mapOf("screen_source" to "OnboardingFragment"))

    /**
     * bannerIndex is an Int, so it reaches the Bundle through putInt and stays numeric.
     */
    override fun trackLevelReached(bannerIndex: Int) = trackEventWithParams("home_sale_bannertop1_view", mapOf("slide_index" to bannerIndex))

    override fun trackTrialStart() = trackEventWithParams("theory_unit_exit_click")

    override fun trackTrialEnd() = trackEventWithParams("theory_vocab_start_click")

    override fun trackRatingSubmit() = trackEventWithParams("obd_language_scr_view")

    /**
     * unit_number is sent as an Int via putInt; elsewhere the same key is sent as a String, so the
     * stored type depends on which method logged it.
     */
    override fun trackRewardClaim(unitNumber: Int, lessonKeyId: String?) = trackEventWithParams("dialog_premium_unit_view", mapOf(
        "lesson_key_id" to lessonKeyId,
        "unit_number" to unitNumber
    ))

    override fun flushEvents() = trackEventWithParams("obd_entry_login_click")

    override fun setUserProperty(trigger: String?) = trackEventWithParams("reward_ads_click", mapOf("trigger" to trigger))

    override fun resetAnalytics() = trackEventWithParams("obd_alphabet_scr_view")

    override fun trackError(courseKeyId: String?) = trackEventWithParams("dialog_finish_newcourse_start_click", mapOf("course_key_id" to courseKeyId))

    override fun trackSessionStart() = trackEventWithParams("theory_grammar_scr_view")

    override fun trackWarning(source: String?) = trackEventWithParams("obd_survey_click", mapOf("source" to source))

    override fun trackSessionEnd() = trackEventWithParams("obd_entry_continue_click")

    override fun trackLogout() = trackEventWithParams("home_account_click")

    override fun trackFirstLaunch() = trackEventWithParams("theory_grammar_instruction_scr_view")

    override fun trackUpgradeShown() = trackEventWithParams("dialog_locked_unit_button_click")

    override fun trackCustomEvent(screenName: String?) = trackEventWithParams("banner_ads_scr_view", mapOf("screen_name" to screenName))

    override fun trackVideoPlay(lessonKeyId: String?) = trackEventWithParams("lesson_list_scr_view", mapOf("lesson_key_id" to lessonKeyId))

    override fun trackVideoPause() = trackEventWithParams("theory_overview_mastered_click")

    override fun trackVideoComplete() = trackEventWithParams("theory_save_click")

    override fun trackUnitOpen(screenName: String?) = trackEventWithParams("banner_ads_click", mapOf("screen_name" to screenName))

    /**
     * The milestone argument is logged under slide_index, keeping the key shared with the banner
     * events.
     */
    override fun trackProgress(milestone: Int) = trackEventWithParams("home_sale_bannertop1_click", mapOf("slide_index" to milestone))

    override fun trackPromoView(trigger: String?) = trackEventWithParams("interstitial_ads_scr_view", mapOf("trigger" to trigger))

    override fun trackPromoTap() = trackEventWithParams("dialog_course_scr_view")

    override fun trackOfferShown() = trackEventWithParams("theory_vocab_quiz_view")

    override fun trackOfferAccepted() = trackEventWithParams("theory_grammar_structure_scr_view")

    override fun trackPlacement(courseKeyId: String?) = trackEventWithParams("dialog_finish_course_view", mapOf("course_key_id" to courseKeyId))

    /**
     * Parameter names and keys differ: experimentName fills lesson_key_id, slide fills unit_number
     * as an Int, bannerId fills unit_status and source fills unit_type.
     */
    override fun trackExperiment(
        slide: Int,
        experimentName: String?,
        bannerId: String?,
        source: String?
    ) = trackEventWithParams("home_unit_click", mapOf(
        "lesson_key_id" to experimentName,
        "unit_number" to slide,
        "unit_status" to bannerId,
        "unit_type" to source,
    ))

    /**
     * Here unit_number is a String and goes through putString, so a value "3" is stored as text,
     * not as the Int 3 that trackRewardClaim sends.
     */
    override fun trackAttribution(
        lessonId: String?,
        unitNumber: String?,
        contentId: String?,
        type: String?
    ) = trackEventWithParams("unit_exit_click", mapOf(
        "lesson_id" to lessonId,
        "unit_number" to unitNumber,
        "question_id" to contentId,
        "type" to type,
    ))

    override fun trackDeepLink() = trackEventWithParams("home_skip_grade_click")

    override fun trackPushOptIn() = trackEventWithParams("theory_vocab_flashcard_view")

    override fun trackPushReceived(contentReport: String?) {
        // Null or empty input returns before any event is built, so no event is logged for it.
        if (contentReport.isNullOrEmpty()) return
        trackEventWithParams("report_billing_fail", mapOf("content_report" to contentReport))
    }

    /**
     * Click counterpart of trackScoreUpdate: the click event always fires, then the product or
     * subscription click when productType matches ignoring case.
     */
    override fun trackTimedEvent(
        bannerIndex: Int,
        courseKeyId: String?,
        productType: String?
    ) {
        trackEventWithParams("home_bannertop1_click", mapOf(
            "course_key_id" to courseKeyId,
            "slide_index" to bannerIndex
        ))

        when (productType?.lowercase()) {
            "product" -> trackEventWithParams("home_premium_bannertop1_click")
            "subscription" -> trackEventWithParams("home_subscription_bannertop1_click")
        }
    }

    override fun trackTutorialStart() = trackEventWithParams("theory_grammar_understood_click")

    override fun trackAdWatched() = trackEventWithParams("obd_greeting_click")

    override fun trackAdClosed() = trackEventWithParams("theory_grammar_remindlater_click")

    override fun trackHintUsed() = trackEventWithParams("home_chatshibi_click")

    override fun trackHintClosed() = trackEventWithParams("obd_entry_scr_view")

    override fun trackBackPressed() = trackEventWithParams("obd_noti_time_click")

    /**
     * Sends the same four keys as trackAttribution under a different event; topic fills
     * question_id.
     */
    override fun trackFunnelStep(
        lessonId: String?,
        unitNumber: String?,
        topic: String?,
        type: String?
    ) = trackEventWithParams("question_scr_view", mapOf(
        "lesson_id" to lessonId,
        "unit_number" to unitNumber,
        "question_id" to topic,
        "type" to type,
    ))

    override fun trackAppStart() = trackEventWithParams("theory_grammar_example_scr_view")

    override fun trackMilestone(unitNumber: Int, lessonKeyId: String?) = trackEventWithParams("dialog_premium_unit_unlock_click", mapOf(
        "lesson_key_id" to lessonKeyId,
        "unit_number" to unitNumber
    ))

    override fun trackRetry() = trackEventWithParams("obd_dailytime_scr_view")

    override fun trackCancelFlow() = trackEventWithParams("dialog_continue_progress_resume_click")

    override fun trackLanguageChange(trigger: String?) = trackEventWithParams("interstitial_ads_click", mapOf("trigger" to trigger))

    /**
     * error_type is fixed to "save_failed" and the theme argument is logged under app_version, so
     * each call reports the same error type regardless of input.
     */
    override fun trackThemeChange(theme: String?) = trackEventWithParams(
        "obd_survey_error",
        mapOf(
            "error_type" to "save_failed",
            "app_version" to theme
        )
    )

    override fun trackReferralOpen() = trackEventWithParams("obd_noti_scr_view")

    override fun trackReferralSent() = trackEventWithParams("theory_overview_review_click")

    /**
     * Both values may be null and are then logged as the string "null" rather than dropped.
     */
    override fun trackUserTrait(selectedSource: String?, otherText: String?) = trackEventWithParams(
        "obd_survey_other_input",
        mapOf(
            "selected_source" to selectedSource,
            "other_text" to otherText
        )
    )

    override fun trackCrashFree() = trackEventWithParams("theory_vocab_scr_view")

    override fun trackKeyboardShow() = trackEventWithParams("home_shibigame_click")

    override fun trackKeyboardHide() = trackEventWithParams("theory_vocab_quiz_click")

    override fun trackPermissionAsk() = trackEventWithParams("obd_survey_view")

    /**
     * Mirrors trackPaywallShown, but the level comes from the caller: a null or empty level omits
     * course_level, and a null courseKeyId becomes an empty string.
     */
    override fun trackPermissionResult(courseKeyId: String?, level: String?) {
        val params = mutableMapOf<String, String>(
            "course_key_id" to courseKeyId.orEmpty()
        )
        if (!level.isNullOrEmpty()) {
            params["course_level"] = level
        }
        trackEventWithParams("obd_course_click", params)
    }

    override fun trackAbTestAssigned(language: String?) = trackEventWithParams("obd_language_click", mapOf("language" to language))

    /**
     * The only question event carrying status; result fills it, and all five values are Strings,
     * so they pass through putString or become "null" when absent.
     */
    override fun trackPurchaseDetails(
        lessonId: String?,
        unitNumber: String?,
        questionId: String?,
        type: String?,
        result: String?
    ) = trackEventWithParams("question_ans_click", mapOf(
        "lesson_id" to lessonId,
        "unit_number" to unitNumber,
        "question_id" to questionId,
        "type" to type,
        "status" to result,
    ))

    override fun trackTimerStart() = trackEventWithParams("theory_overview_continue_click")

    /**
     * lessonKeyId is sent unchanged; a null value is logged as the string "null" by the else
     * branch in trackEventWithParams.
     */
    override fun trackTimerEnd(lessonKeyId: String?) = trackEventWithParams("quickjump_lesson_click", mapOf("lesson_key_id" to lessonKeyId))
}

/*
 * Fans each analytics call out to several providers in a fixed order, wrapping every provider call
 * in its own try/catch so that an exception from one is logged under the "analytics_client" tag
 * and the next provider is still called. Almost every method passes its arguments unchanged, first
 * to firebaseClient and then to facebookClient, and no method returns a value or reports a failure
 * to its caller. trackEventWithParams also hands the event name to AdjustEventTracker and can send
 * the event through the OneSignal gateway. trackLogin adds a fixed Adjust event, and
 * trackPaywallShown and trackPermissionResult write a log line before the Firebase call. The class
 * has only read-only fields and keeps no state between calls, so it imposes no call order of its
 * own.
 */
package app.analytics

import analytics.PurchaseAnalytics
import app.ads3.CommonUtils
import app.course.model.SubLevelType
import logging.LogHelper

/**
 * Forwards analytics events to the Firebase and Facebook clients.
 * Generic events are also reported to Adjust and, for purchase-related
 * events, to OneSignal. Each provider's failure is logged and does not
 * stop delivery to the remaining providers.
 */
class CompositeAnalyticsClient(
    private val firebaseClient: FirebaseEventLogger,
    private val facebookClient: AnalyticsTracker3,
    private val oneSignalClient: PurchaseAnalytics?
) : AnalyticsTracker2 {

    /**
     * This is the only method that reaches all four providers, and the order of the blocks fixes
     * the order in which they see the event. params may be null. Firebase and Facebook receive
     * that null as is, Adjust receives only the name, and OneSignal receives an empty map instead.
     * A name that is empty, or that is not in PurchaseAnalytics.PURCHASE_EVENTS, stops after the
     * Adjust block without any log line.
     */
    override fun trackEventWithParams(name: String, params: Map<String, Any>?) {
        // Catching Exception keeps a Firebase failure from skipping the other three providers. A
        // Throwable that is not an Exception, such as an Error, is not caught and leaves the
        // method before any later provider runs.
        try {
            firebaseClient.trackEventWithParams(name, params)
        } catch (e: Exception) {
            // e.message can be null for exceptions built without a message, and it is passed
            // straight to logPrefixed with no fallback text.
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            // Facebook runs even when the Firebase block above logged an error, because that
            // exception was already caught.
            facebookClient.trackEventWithParams(name, params)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
        
        // Adjust
        try {
            // Adjust receives only the event name and the params are dropped. No emptiness check
            // comes first, so an empty name is also passed to trackAdjustEvent.
            app.analytics.AdjustEventTracker.trackAdjustEvent(name)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Adjust: ", e.message, "analytics_client")
        }
        
        // OneSignal: only purchase-related events are forwarded
        try {
            // When the constructor was given null for the OneSignal client, the let block is
            // skipped entirely and nothing is logged.
            oneSignalClient?.let {
                // isNotEmpty short-circuits before the set lookup, so an empty name never reaches
                // PURCHASE_EVENTS. Other names must match an entry in that set exactly to be
                // forwarded.
                if (name.isNotEmpty() && PurchaseAnalytics.PURCHASE_EVENTS.contains(name)) {
                    // This inner try catches failures from reading gateway or from trackEvent and
                    // logs them with the "OneSignal trackEvent failed: " prefix. The outer handler
                    // below only sees exceptions thrown by the emptiness test or the set lookup.
                    try {
                        val oneSignalWrapper = it.gateway
                        // A null params becomes an empty map, so OneSignal always receives a
                        // non-null map, while Firebase and Facebook above still received the
                        // original null.
                        val eventParams = params ?: emptyMap<String, Any>()
                        oneSignalWrapper.trackEvent(name, eventParams)
                    } catch (e: Exception) {
                        LogHelper.logPrefixed(4, "OneSignal trackEvent failed: ", e.message, "analytics_client")
                    }
                }
            }
        } catch (e: Exception) {
            // This handler is reached only by exceptions raised outside the inner try, so a single
            // failure is never logged twice.
            LogHelper.logPrefixed(4, "Error in OneSignal: ", e.message, "analytics_client")
        }
    }

    /**
     * Takes no arguments and reaches only Firebase and Facebook. Adjust and OneSignal receive
     * events only through trackEventWithParams and trackLogin.
     */
    override fun trackLessonStart() {
        try {
            firebaseClient.trackLessonStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackLessonStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * screenName is nullable and is passed through unchanged, so a null or empty screen name
     * reaches both clients without any check here.
     */
    override fun trackScreenView(screenName: String?) {
        try {
            firebaseClient.trackScreenView(screenName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackScreenView(screenName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * The calls run one after another. Facebook is called only after the Firebase call has
     * returned or its exception has been caught and logged.
     */
    override fun trackAppOpen() {
        try {
            firebaseClient.trackAppOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackAppOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Despite the purchase wording, this path does not consult PURCHASE_EVENTS or the OneSignal
     * client. Only the two named clients are called.
     */
    override fun trackPurchaseStart() {
        try {
            firebaseClient.trackPurchaseStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPurchaseStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Like trackPurchaseStart, this goes to Firebase and Facebook only, with no Adjust or
     * OneSignal call.
     */
    override fun trackPurchaseRestore() {
        try {
            firebaseClient.trackPurchaseRestore()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPurchaseRestore()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A failing Firebase call is logged with the "Error in Firebase: " prefix and does not stop
     * the Facebook call. The caller never sees either failure.
     */
    override fun trackSignUp() {
        try {
            firebaseClient.trackSignUp()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackSignUp()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * One of only two methods that call AdjustEventTracker. Besides forwarding to both clients, it
     * sends one fixed Adjust event.
     */
    override fun trackLogin() {
        try {
            firebaseClient.trackLogin()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackLogin()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
        
        // Also reports home_scr_view to Adjust
        try {
            // Adjust receives the fixed name home_scr_view rather than a login name. This block
            // runs even when both client calls above failed, because each of those failures was
            // caught.
            app.analytics.AdjustEventTracker.trackAdjustEvent("home_scr_view")
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Adjust: ", e.message, "analytics_client")
        }
    }

    /**
     * dailyTimeOption has a non-null type, so Kotlin requires the caller to supply a string. An
     * empty string is still accepted and forwarded.
     */
    override fun trackButtonTap(dailyTimeOption: String) {
        try {
            firebaseClient.trackButtonTap(dailyTimeOption)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackButtonTap(dailyTimeOption)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * No state links this method to trackOnboardingComplete, and nothing here checks that start is
     * reported before complete.
     */
    override fun trackOnboardingStart() {
        try {
            firebaseClient.trackOnboardingStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackOnboardingStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Can be called without a prior trackOnboardingStart. Each client receives the call
     * independently.
     */
    override fun trackOnboardingComplete() {
        try {
            firebaseClient.trackOnboardingComplete()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackOnboardingComplete()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Nothing is recorded in this class, so repeated calls send repeated events to both clients.
     */
    override fun trackTutorialSkip() {
        try {
            firebaseClient.trackTutorialSkip()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackTutorialSkip()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * lessonId may be null and goes to both clients unchanged. Nothing here ties it to an earlier
     * trackLessonStart.
     */
    override fun trackLessonComplete(lessonId: String?) {
        try {
            firebaseClient.trackLessonComplete(lessonId)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackLessonComplete(lessonId)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Both provider calls force course to be non-null with !!. With a null course, each call
     * throws a NullPointerException inside its own try, which is caught and logged, so neither
     * Firebase nor Facebook receives the call. CommonUtils.levelName is still called with that
     * null first.
     */
    override fun trackPaywallShown(
        courseKeyId: String?,
        course: SubLevelType?
    ) {
        // levelName receives the possibly null course. An empty result keeps course_level out of
        // the map, so params then holds only course_key_id.
        val courseLevel = CommonUtils.levelName(course)
        // This map exists only for the log line below; each client receives courseKeyId and course
        // directly instead. The map holds a null value when courseKeyId is null.
        val params = mutableMapOf("course_key_id" to courseKeyId)
        if (courseLevel.isNotEmpty()) {
            params["course_level"] = courseLevel
        }

        try {
            // The map always contains course_key_id, so the params suffix is always appended.
            // Because the log call sits inside the Firebase try, a failure while logging is
            // reported as a Firebase error and also skips the Firebase call.
            LogHelper.log(4, "[Analytics] dialog_course_click${if (params.isEmpty()) "" else " | params: $params"}", "analytics")
            firebaseClient.trackPaywallShown(courseKeyId, course!!)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            // The second !! repeats the check, so a null course fails here too, independently of
            // the Firebase block.
            facebookClient.trackPaywallShown(courseKeyId, course!!)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Nothing stops two foreground calls in a row without a background call between them; each
     * call is forwarded.
     */
    override fun trackAppForeground() {
        try {
            firebaseClient.trackAppForeground()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackAppForeground()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * answer is nullable and is forwarded unchanged. How a null is handled is left to the two
     * clients.
     */
    override fun trackQuizAnswer(answer: String?) {
        try {
            firebaseClient.trackQuizAnswer(answer)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackQuizAnswer(answer)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * This class keeps no foreground flag, so background and foreground calls may arrive in any
     * order and each is forwarded.
     */
    override fun trackAppBackground() {
        try {
            firebaseClient.trackAppBackground()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackAppBackground()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Reaches Firebase and Facebook only. OneSignal is not called here even when a OneSignal
     * client was supplied.
     */
    override fun trackSubscriptionCancel() {
        try {
            firebaseClient.trackSubscriptionCancel()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackSubscriptionCancel()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Carries no level number. trackLevelReached is the variant that passes an Int.
     */
    override fun trackLevelUp() {
        try {
            firebaseClient.trackLevelUp()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackLevelUp()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Each provider call has its own try, so an exception from Firebase still lets the Facebook
     * call run.
     */
    override fun trackReviewPrompt() {
        try {
            firebaseClient.trackReviewPrompt()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackReviewPrompt()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Takes no arguments, and no notification data is read or attached here.
     */
    override fun trackNotificationOpen() {
        try {
            firebaseClient.trackNotificationOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackNotificationOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Uses the same two-client pattern. Nothing is sent to OneSignal, although a OneSignal client
     * is one of the constructor dependencies.
     */
    override fun trackNotificationDismiss() {
        try {
            firebaseClient.trackNotificationDismiss()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackNotificationDismiss()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Takes no arguments. trackSearchQuery is the variant that carries the query text.
     */
    override fun trackSearchOpen() {
        try {
            firebaseClient.trackSearchOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackSearchOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * No share target or content is passed, so both clients receive only the call itself.
     */
    override fun trackShareAction() {
        try {
            firebaseClient.trackShareAction()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackShareAction()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * query may be null or empty and is forwarded as given. No trimming or length limit is applied
     * here.
     */
    override fun trackSearchQuery(query: String?) {
        try {
            firebaseClient.trackSearchQuery(query)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackSearchQuery(query)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Returns normally even when both client calls throw, since both failures are caught and
     * logged.
     */
    override fun trackSettingsOpen() {
        try {
            firebaseClient.trackSettingsOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackSettingsOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A plain two-client forward with no arguments and no extra providers.
     */
    override fun trackProfileOpen() {
        try {
            firebaseClient.trackProfileOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackProfileOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * featureName is nullable and passed on unchanged. No list of known feature names is checked
     * here.
     */
    override fun trackFeatureUse(featureName: String?) {
        try {
            firebaseClient.trackFeatureUse(featureName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackFeatureUse(featureName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * score is forwarded as any Int, including zero or a negative value. All three arguments keep
     * their order, and userId and source may be null.
     */
    override fun trackScoreUpdate(score: Int, userId: String?, source: String?) {
        try {
            firebaseClient.trackScoreUpdate(score, userId, source)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackScoreUpdate(score, userId, source)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Nothing here tracks whether a streak is already running, so every call is forwarded.
     */
    override fun trackStreakStart() {
        try {
            firebaseClient.trackStreakStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackStreakStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Takes no arguments and goes only to Firebase and then Facebook.
     */
    override fun trackRecap() {
        try {
            firebaseClient.trackRecap()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackRecap()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * courseName is nullable and is not looked up here. trackPaywallShown is the method that calls
     * CommonUtils.levelName.
     */
    override fun trackCourseSelect(courseName: String?) {
        try {
            firebaseClient.trackCourseSelect(courseName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackCourseSelect(courseName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * This class keeps no daily state, so repeated calls in one day are all forwarded.
     */
    override fun trackDailyGoalMet() {
        try {
            firebaseClient.trackDailyGoalMet()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackDailyGoalMet()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Independent of trackDailyGoalMet. Nothing here stops both from being reported for the same
     * period.
     */
    override fun trackDailyGoalMissed() {
        try {
            firebaseClient.trackDailyGoalMissed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackDailyGoalMissed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * level is forwarded without a range check. For example, 0 or -1 reaches both clients as is.
     */
    override fun trackLevelReached(level: Int) {
        try {
            firebaseClient.trackLevelReached(level)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackLevelReached(level)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * No trial state is stored here, and nothing ties this call to a later trackTrialEnd.
     */
    override fun trackTrialStart() {
        try {
            firebaseClient.trackTrialStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackTrialStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Can be called without a prior trackTrialStart. Each call is forwarded to both clients.
     */
    override fun trackTrialEnd() {
        try {
            firebaseClient.trackTrialEnd()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackTrialEnd()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Carries no rating value, only the fact that the call was made.
     */
    override fun trackRatingSubmit() {
        try {
            firebaseClient.trackRatingSubmit()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackRatingSubmit()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * points is an unchecked Int and rewardName may be null. Both are passed in this order to each
     * client.
     */
    override fun trackRewardClaim(points: Int, rewardName: String?) {
        try {
            firebaseClient.trackRewardClaim(points, rewardName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackRewardClaim(points, rewardName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Flushes Firebase first and Facebook second. A Firebase flush that throws is logged, and
     * Facebook is still flushed. No flush call is made to Adjust or OneSignal.
     */
    override fun flushEvents() {
        try {
            firebaseClient.flushEvents()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.flushEvents()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * property is a single nullable string handed to both clients. No key/value split or
     * validation happens here.
     */
    override fun setUserProperty(property: String?) {
        try {
            firebaseClient.setUserProperty(property)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.setUserProperty(property)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Resets the two clients only. Adjust and OneSignal receive no reset call, and this class
     * holds nothing of its own to clear.
     */
    override fun resetAnalytics() {
        try {
            firebaseClient.resetAnalytics()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.resetAnalytics()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * courseKeyId has a non-null type, so the caller must pass a string. It is forwarded unchanged
     * to both clients.
     */
    override fun trackError(courseKeyId: String) {
        try {
            firebaseClient.trackError(courseKeyId)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackError(courseKeyId)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * No session id or start time is kept here. The call is forwarded as is.
     */
    override fun trackSessionStart() {
        try {
            firebaseClient.trackSessionStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackSessionStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * warningMessage may be null and is passed through without being logged locally.
     */
    override fun trackWarning(warningMessage: String?) {
        try {
            firebaseClient.trackWarning(warningMessage)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackWarning(warningMessage)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Not checked against an earlier trackSessionStart. Each call reaches both clients.
     */
    override fun trackSessionEnd() {
        try {
            firebaseClient.trackSessionEnd()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackSessionEnd()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Unlike trackLogin, this sends nothing to Adjust. It does not call resetAnalytics either, so
     * a reset must be requested separately.
     */
    override fun trackLogout() {
        try {
            firebaseClient.trackLogout()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackLogout()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * This class does not check whether the launch is really the first one, so every call is
     * forwarded.
     */
    override fun trackFirstLaunch() {
        try {
            firebaseClient.trackFirstLaunch()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackFirstLaunch()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A plain forward with no arguments to Firebase and then Facebook.
     */
    override fun trackUpgradeShown() {
        try {
            firebaseClient.trackUpgradeShown()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackUpgradeShown()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Takes only a nullable name and no params. Unlike trackEventWithParams, it reaches neither
     * Adjust nor OneSignal.
     */
    override fun trackCustomEvent(eventName: String?) {
        try {
            firebaseClient.trackCustomEvent(eventName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackCustomEvent(eventName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * videoId is nullable and passed on unchanged to both clients.
     */
    override fun trackVideoPlay(videoId: String?) {
        try {
            firebaseClient.trackVideoPlay(videoId)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackVideoPlay(videoId)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Carries no videoId, and no current video is remembered here between calls.
     */
    override fun trackVideoPause() {
        try {
            firebaseClient.trackVideoPause()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackVideoPause()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Like trackVideoPause, it carries no videoId and keeps no playback state.
     */
    override fun trackVideoComplete() {
        try {
            firebaseClient.trackVideoComplete()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackVideoComplete()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * unitName is nullable and is forwarded as is.
     */
    override fun trackUnitOpen(unitName: String?) {
        try {
            firebaseClient.trackUnitOpen(unitName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackUnitOpen(unitName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * percentage is not clamped to 0..100, so values such as 150 or -5 are forwarded unchanged.
     */
    override fun trackProgress(percentage: Int) {
        try {
            firebaseClient.trackProgress(percentage)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackProgress(percentage)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * promoName is nullable and goes unchanged to each client in turn.
     */
    override fun trackPromoView(promoName: String?) {
        try {
            firebaseClient.trackPromoView(promoName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPromoView(promoName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Carries no promo name, and nothing here links it to an earlier trackPromoView.
     */
    override fun trackPromoTap() {
        try {
            firebaseClient.trackPromoTap()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPromoTap()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A plain forward. No offer data is attached.
     */
    override fun trackOfferShown() {
        try {
            firebaseClient.trackOfferShown()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackOfferShown()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Independent of trackOfferShown. No check is made that the offer was shown first.
     */
    override fun trackOfferAccepted() {
        try {
            firebaseClient.trackOfferAccepted()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackOfferAccepted()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Has the same non-null courseKeyId shape as trackError. The value is forwarded without
     * validation.
     */
    override fun trackPlacement(courseKeyId: String) {
        try {
            firebaseClient.trackPlacement(courseKeyId)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPlacement(courseKeyId)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * experimentId is an Int and the three nullable strings follow it. They are passed by
     * position, so swapping variantId and variantName at the call site would go unnoticed here.
     */
    override fun trackExperiment(
        experimentId: Int,
        variantId: String?,
        variantName: String?,
        description: String?
    ) {
        try {
            firebaseClient.trackExperiment(experimentId, variantId, variantName, description)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackExperiment(experimentId, variantId, variantName, description)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * lessonId, unitNumber and type are non-null, and adId may be null. unitNumber is a String, so
     * no number parsing happens here.
     */
    override fun trackAttribution(
        lessonId: String,
        unitNumber: String,
        adId: String?,
        type: String
    ) {
        try {
            firebaseClient.trackAttribution(lessonId, unitNumber, adId, type)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackAttribution(lessonId, unitNumber, adId, type)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * No link or path is passed. Both clients receive only the call.
     */
    override fun trackDeepLink() {
        try {
            firebaseClient.trackDeepLink()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackDeepLink()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A plain forward. No permission state is read here.
     */
    override fun trackPushOptIn() {
        try {
            firebaseClient.trackPushOptIn()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPushOptIn()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * contentReport has a non-null type and is handed unchanged to both clients.
     */
    override fun trackPushReceived(contentReport: String) {
        try {
            firebaseClient.trackPushReceived(contentReport)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPushReceived(contentReport)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * timeMs is supplied by the caller, since this class reads no clock. A value of 1500 is
     * forwarded as 1500, with no unit conversion.
     */
    override fun trackTimedEvent(
        timeMs: Int,
        eventName: String?,
        additionalInfo: String?
    ) {
        try {
            firebaseClient.trackTimedEvent(timeMs, eventName, additionalInfo)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackTimedEvent(timeMs, eventName, additionalInfo)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Not linked to trackTutorialSkip. Both may be reported for the same tutorial.
     */
    override fun trackTutorialStart() {
        try {
            firebaseClient.trackTutorialStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackTutorialStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A plain forward with no ad details.
     */
    override fun trackAdWatched() {
        try {
            firebaseClient.trackAdWatched()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackAdWatched()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Not checked against a preceding trackAdWatched. Each call is forwarded.
     */
    override fun trackAdClosed() {
        try {
            firebaseClient.trackAdClosed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackAdClosed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Carries no hint details and keeps no hint counter.
     */
    override fun trackHintUsed() {
        try {
            firebaseClient.trackHintUsed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackHintUsed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Independent of trackHintUsed. Nothing here pairs the two calls.
     */
    override fun trackHintClosed() {
        try {
            firebaseClient.trackHintClosed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackHintClosed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A plain forward with no screen context attached.
     */
    override fun trackBackPressed() {
        try {
            firebaseClient.trackBackPressed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackBackPressed()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Has the same four-argument shape as trackAttribution, with the nullable funnelName in the
     * third position. All values are passed through in order.
     */
    override fun trackFunnelStep(
        lessonId: String,
        unitNumber: String,
        funnelName: String?,
        type: String
    ) {
        try {
            firebaseClient.trackFunnelStep(lessonId, unitNumber, funnelName, type)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackFunnelStep(lessonId, unitNumber, funnelName, type)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * This differs from trackAppOpen and trackFirstLaunch only in which client method it calls.
     */
    override fun trackAppStart() {
        try {
            firebaseClient.trackAppStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackAppStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * value is an unchecked Int and name may be null. Both are forwarded positionally.
     */
    override fun trackMilestone(value: Int, name: String?) {
        try {
            firebaseClient.trackMilestone(value, name)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackMilestone(value, name)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Carries no information about what is being retried.
     */
    override fun trackRetry() {
        try {
            firebaseClient.trackRetry()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackRetry()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A plain forward. Nothing here ends or resets any other tracked flow.
     */
    override fun trackCancelFlow() {
        try {
            firebaseClient.trackCancelFlow()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackCancelFlow()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * language is nullable here, whereas trackAbTestAssigned requires a non-null language.
     */
    override fun trackLanguageChange(language: String?) {
        try {
            firebaseClient.trackLanguageChange(language)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackLanguageChange(language)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * theme may be null and is forwarded unchanged.
     */
    override fun trackThemeChange(theme: String?) {
        try {
            firebaseClient.trackThemeChange(theme)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackThemeChange(theme)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A plain forward with no referral code or source.
     */
    override fun trackReferralOpen() {
        try {
            firebaseClient.trackReferralOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackReferralOpen()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Not tied to trackReferralOpen. Each call is forwarded on its own.
     */
    override fun trackReferralSent() {
        try {
            firebaseClient.trackReferralSent()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackReferralSent()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * traitName may be null but otherText may not. Both go to each client in this order.
     */
    override fun trackUserTrait(traitName: String?, otherText: String) {
        try {
            firebaseClient.trackUserTrait(traitName, otherText)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackUserTrait(traitName, otherText)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Forwarded with no crash data. This class does no crash detection.
     */
    override fun trackCrashFree() {
        try {
            firebaseClient.trackCrashFree()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackCrashFree()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * A plain forward. No keyboard state is remembered here.
     */
    override fun trackKeyboardShow() {
        try {
            firebaseClient.trackKeyboardShow()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackKeyboardShow()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Not checked against a preceding trackKeyboardShow. Each call reaches both clients.
     */
    override fun trackKeyboardHide() {
        try {
            firebaseClient.trackKeyboardHide()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackKeyboardHide()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Carries no permission name. The result is reported separately through trackPermissionResult.
     */
    override fun trackPermissionAsk() {
        try {
            firebaseClient.trackPermissionAsk()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPermissionAsk()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * The map is built only for logging. Because course_level is kept even when null, the map
     * always has two entries and the params suffix always appears. Both clients receive the raw
     * arguments, not the map.
     */
    override fun trackPermissionResult(courseKeyId: String, courseLevel: String?) {
        val params = mapOf(
            "course_key_id" to courseKeyId,
            "course_level" to courseLevel
        )

        try {
            // Logging inside the Firebase try means a logging failure is reported as a Firebase
            // error and also skips the Firebase call.
            LogHelper.log(4, "[Analytics] obd_course_click${if (params.isEmpty()) "" else " | params: $params"}", "analytics")
            firebaseClient.trackPermissionResult(courseKeyId, courseLevel)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPermissionResult(courseKeyId, courseLevel)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * language has a non-null type and is forwarded unchanged to both clients.
     */
    override fun trackAbTestAssigned(language: String) {
        try {
            firebaseClient.trackAbTestAssigned(language)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackAbTestAssigned(language)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Only price is nullable among the five arguments. price is a String, so no currency or number
     * parsing happens here.
     */
    override fun trackPurchaseDetails(
        lessonId: String,
        unitNumber: String,
        questionId: String,
        type: String,
        price: String?
    ) {
        try {
            firebaseClient.trackPurchaseDetails(lessonId, unitNumber, questionId, type, price)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackPurchaseDetails(lessonId, unitNumber, questionId, type, price)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * Takes no timer name, whereas trackTimerEnd does. No timer is started in this class.
     */
    override fun trackTimerStart() {
        try {
            firebaseClient.trackTimerStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackTimerStart()
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }

    /**
     * timerName may be null, and no elapsed time is computed here, since no start time was stored.
     */
    override fun trackTimerEnd(timerName: String?) {
        try {
            firebaseClient.trackTimerEnd(timerName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Firebase: ", e.message, "analytics_client")
        }
        
        try {
            facebookClient.trackTimerEnd(timerName)
        } catch (e: Exception) {
            LogHelper.logPrefixed(4, "Error in Facebook: ", e.message, "analytics_client")
        }
    }
}

/*
 * Decides, for one caseId fixed at construction, whether a particular prompt should appear over
 * MainActivity, and shows it if so. show() branches on caseId into a single check-and-show path: a
 * login-sync reminder, three rating dialogs, an active survey, the notification permission
 * request, two topic preview dialogs, a lesson-plus promo, or, for any other id, the
 * payment-declined sheet. Each path reads its conditions from the AppPreferences singleton, the
 * activity's state or a helper. Several paths also write preference or promo fields, so calling
 * show() again can give a different answer.
 */
package com.belmevex.heyjapan.activity

import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.Lifecycle
import billing.SubscriptionUtils
import com.belmevex.heyjapan.dialog.BsPaymentDeclined
import com.belmevex.heyjapan.dialog.PremiumDialogs
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.SurveyHelper
import app.util2.ColorCompat
import app.config4.PromoTrigger
import app.dialog4.DialogGuard
import app.dialog4.DialogShowCondition
import promo.LessonPlusPromo
import app.iap.bank.LoginSyncReminderDialog
import app.survey.SurveyDialog
import app.billing.IapLocalDataSource

/**
 * Values 0 to 8 each select their own prompt, and every other value selects the payment-declined
 * branch.
 */
class MainDialogPrompt(val activity: MainActivity, val caseId: Int) : DialogShowCondition {
    /**
     * Returns true once a branch has handed its dialog or launcher to the system. A branch whose
     * conditions fail, or whose show call throws IllegalStateException, ends at the trailing
     * return false.
     */
    override fun show(): Boolean {
        when (caseId) {
            0 -> {
                // The guest purchase waiting to be synced to an account, kept in the app's
                // preferences (the store the login-sync dialog reads too).
                val pendingBackup = IapLocalDataSource(AppPreferences.getInstance().prefs).getPendingPurchase()
                // Only a guest (not logged in) with a pending purchase qualifies, and only before
                // the fragment manager has saved state, because showing a DialogFragment after
                // that throws.
                if (pendingBackup != null && !AppPreferences.getInstance().isLoggedIn() &&
                    !activity.supportFragmentManager.isStateSaved) {
                    if (!activity.supportFragmentManager.isStateSaved &&
                        activity.supportFragmentManager.findFragmentByTag("LoginSyncReminderDialog") == null) {
                        LoginSyncReminderDialog()
                            .show(activity.supportFragmentManager, "LoginSyncReminderDialog")
                    }
                    // Returns true even when a reminder with the same tag is already attached, so
                    // an existing reminder still counts as shown.
                    return true
                }
            }
            1 -> {
                // Each rating case is gated by its own one-time preference flag plus
                // PremiumDialogs.isRatingEnabled(). This method only reads that flag and never
                // sets it. Only this first-lesson case also requires the activity to be neither
                // finishing nor destroyed.
                if (!AppPreferences.getInstance().prefs.getBoolean("shown_first_lesson_rating_dialog", false) &&
                    PremiumDialogs.isRatingEnabled() && !activity.isFinishing && !activity.isDestroyed) {
                    HeyJapanHelper.showFirstLessonRatingDialog(activity, MainActionHandler2(activity, 6))
                    return true
                }
            }
            2 -> {
                if (!AppPreferences.getInstance().prefs.getBoolean("shown_streak_rating_dialog", false) &&
                    PremiumDialogs.isRatingEnabled()) {
                    HeyJapanHelper.showStreakRatingDialog(activity, MainActionHandler2(activity, 6))
                    return true
                }
            }
            3 -> {
                if (!AppPreferences.getInstance().prefs.getBoolean("shown_milestone_rating_dialog", false) &&
                    PremiumDialogs.isRatingEnabled()) {
                    // The milestone dialog gets a MainActionHandler2 with action id 11, while the
                    // first-lesson and streak dialogs pass 6.
                    HeyJapanHelper.showMilestoneRatingDialog(activity, MainActionHandler2(activity, 11))
                    return true
                }
            }
            4 -> {
                val survey = SurveyHelper.getActiveSurvey()
                // Both the active survey and its nested survey content must be present. Its repeat
                // count, name, image and url are passed to the new dialog.
                if (survey != null && survey.survey != null) {
                    val dialog = SurveyDialog.newInstance(survey.repeats, survey.name, survey.survey.image, survey.survey.url)
                    if (!dialog.isAdded) {
                        // If show throws IllegalStateException, for example after state has been
                        // saved, the exception is swallowed and the case falls through to false.
                        try {
                            dialog.show(activity.supportFragmentManager, dialog.tag)
                            return true
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                }
            }
            5 -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices
                // never reach the request. The launcher is used only while the activity is at
                // least STARTED and the permission is not yet granted.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!activity.isFinishing && !activity.isDestroyed &&
                        activity.lifecycle != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                        ColorCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") !=
                        PackageManager.PERMISSION_GRANTED) {
                        try {
                            activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null)
                            return true
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                }
            }
            6 -> {
                // Only users without a subscription get the preview. The loop looks for the topic
                // with the fixed key and needs a stored lesson version above zero for its topicId.
                // The first match shows the dialog and returns, so later topics are not examined.
                if (!SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                    val lessonTopics = AppPreferences.getInstance().lessonTopics
                    if (lessonTopics != null && !lessonTopics.isEmpty()) {
                        for (lesson in lessonTopics) {
                            if (lesson.topicKeyId != null && lesson.topicKeyId.equals("c04951876bc5d16b91d296e216e3ca86")) {
                                if (lesson.topicId != null && AppPreferences.getInstance().getVersionLesson2024(lesson.topicId) > 0) {
                                    // The preview flag is written before the dialog is shown, so
                                    // it is recorded even if the dialog never appears.
                                    AppPreferences.getInstance().prefs.edit().putBoolean("preview_topic", true).apply()
                                    HeyJapanHelper.showResizableDialogWide(activity, MainActionHandler2(activity, 9))
                                    AnalyticsManager.getInstance().trackEvent(null, "dialog_preview_topic")
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            // Follows the same steps as case 6 for a different topic key. It uses its own
            // preference flag and analytics event, the non-wide resizable dialog, and action id 8.
            7 -> {
                if (!SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                    val lessonTopics = AppPreferences.getInstance().lessonTopics
                    if (lessonTopics != null && !lessonTopics.isEmpty()) {
                        for (lesson in lessonTopics) {
                            if (lesson.topicKeyId != null && lesson.topicKeyId.equals("dee52f1f1fa4d8002bd9b21c35aff724")) {
                                if (lesson.topicId != null && AppPreferences.getInstance().getVersionLesson2024(lesson.topicId) > 0) {
                                    AppPreferences.getInstance().prefs.edit().putBoolean("preview_topic_anime", true).apply()
                                    HeyJapanHelper.showResizableDialog(activity, MainActionHandler2(activity, 8))
                                    AnalyticsManager.getInstance().trackEvent(null, "dialog_preview_topic_anime")
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            8 -> {
                // At most one promo is shown per call, and a pending dubbing promo wins over a
                // lesson-quit promo. Each trigger's flag is cleared before showLessonPlusPromo
                // runs, so the promo is consumed even when that call returns false.
                var shown = false
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (activity.pendingDubbingPromo) {
                        activity.pendingDubbingPromo = false
                        shown = LessonPlusPromo.showLessonPlusPromo(activity, PromoTrigger.DUBBING, 2131954519, {}, emptyMap())
                    } else if (LessonPlusPromo.promoShown) {
                        LessonPlusPromo.promoShown = false
                        // The shared task map is taken and the field nulled, so the map feeds one
                        // dialog only. A missing map is replaced by an empty one.
                        val promoTask = LessonPlusPromo.promoDialogTask
                        LessonPlusPromo.promoDialogTask = null
                        shown = LessonPlusPromo.showLessonPlusPromo(activity, PromoTrigger.LESSON_QUIT, 2131954520, {}, promoTask ?: emptyMap())
                    }
                }
                // Returns the promo result directly, which is false when the activity is finishing
                // or destroyed or when nothing is pending.
                return shown
            }
            else -> {
                // Runs only when DialogGuard.hasTags() is false. The decline counter, shown flag
                // and first-time timestamp are reset before the sheet is built, so they are
                // cleared even if showing fails.
                if (!DialogGuard.hasTags()) {
                    AppPreferences.getInstance().prefs.edit().putInt("numberPaymentDecline", 0).apply()
                    AppPreferences.getInstance().setPaymentDeclineShown(false)
                    AppPreferences.getInstance().prefs.edit().putLong("firstTimerPaymentDecline", 0L).apply()
                    // The sheet takes the theme, country code and action bar height from
                    // preferences, plus a MainActionHandler2 with action id 10. The last argument
                    // is null.
                    val declined = BsPaymentDeclined.newInstance(
                        AppPreferences.getInstance().themeValue,
                        AppPreferences.getInstance().countryCode,
                        AppPreferences.getInstance().actionBarHeight,
                        MainActionHandler2(activity, 10),
                        null
                    )
                    try {
                        if (!declined.isAdded) {
                            declined.show(activity.supportFragmentManager, declined.tag)
                            return true
                        }
                    } catch (ignored: IllegalStateException) {
                    }
                }
            }
        }
        return false
    }
}

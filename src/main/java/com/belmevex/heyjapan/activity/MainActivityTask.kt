/*
 * Runs one of many MainActivity jobs chosen by action: small ones reload tabs or a lesson summary,
 * post view-model events, start the ads SDK or log a tracking source, while action 14 is the
 * scheduler for the activity's queue of preview popups. The scheduler normalizes previewQueue,
 * first lets pending expiry popups claim the screen, then takes at most one key from the head and
 * shows the matching dialog. A shown dialog registers its key with requestDialogs, which keeps
 * later runs from popping another key; its close callback or a failed show releases the key and
 * calls processNextPreview to continue with the next key. Action 13 is such a release for the
 * notification reminder, and the final else decides whether to enqueue the study reminder before
 * advancing.
 */
package com.belmevex.heyjapan.activity

import actions.ActionRunner
import android.util.Log
import androidx.core.os.ConfigurationCompat
import app.common.ViewModelUtils
import billing.SubscriptionUtils
import app.quiz.ui.CallbackDispatcher
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.dialog.NotificationReminderDialog
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.model.lesson.LessonListInstance
import com.belmevex.heyjapan.utils.helper.DrawableHelper
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.video.VideoDialogController
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import com.google.android.gms.ads.MobileAds
import app.ads3.CommonUtils
import app.dialog4.DialogGuard
import app.dialog4.ReminderConditions
import ecosystem.EcosystemLauncherDialog
import com.belmevex.heyjapan.model.LessonSummary
import app.quasalia.ExpiryPushType
import app.popup2.ThemeExpireDialog
import premium.PremiumPopup
import app.sale.SaleCounter
import app.dispatch.AppUtils
import app.gamification3.SortComparator
import reminder.StudyReminderSheet
import app.support3.AppHelpers
import app.zennerel.ZenneRelDialog
import java.text.DateFormat
import java.util.Collections
import java.util.Date

/**
 * Numbers without a branch of their own, including 3 and 21, fall to the final else and may queue
 * the study reminder.
 */
class MainActivityTask(val activity: MainActivity, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.setupStatusBarAppearance()
            }
            1 -> {
                activity.tabViewModel.scrollTopEvent.value = Event(true)
            }
            2 -> {
                try {
                    // Any Throwable from initialization, including Errors, is caught and only
                    // recorded by setting adsInitialized back to false.
                    MobileAds.initialize(activity.applicationContext, AdsInitListener2(activity))
                } catch (e: Throwable) {
                    activity.adsInitialized.set(false)
                }
            }
            // kind 3 moved to com.belmevex.heyjapan.activity.AlphabetPreloadTask (nothing creates it).
            4 -> {
                // Actions 4, 5 and 6 differ only in the source label given to trackSource.
                activity.moreViewModel.trackSource("invite_friend")
            }
            5 -> {
                activity.moreViewModel.trackSource("scroll_bottom")
            }
            6 -> {
                activity.moreViewModel.trackSource("click_dialog_study")
            }
            7 -> {
                // Actions 7, 16 and 18 all run this lookup, by the review_name and key_unit_bunpou
                // resources, and post the same summary.
                val lesson =
                    LessonListInstance.getInstance().getLessonFromKeyId(
                        activity.getString(R.string.review_name),
                        activity.getString(R.string.key_unit_bunpou)
                    )

                // Nothing is posted if the lesson is missing or has no id; a null linkData is
                // passed as an empty string.
                if (lesson != null && lesson.id != null) {
                    activity.homeViewModel.postDetail(
                        LessonSummary(
                            lesson.idCountLesson,
                            lesson.id,
                            lesson.keyId,
                            lesson.lessonName,
                            lesson.currentUnit,
                            if (lesson.linkData != null) lesson.linkData else "",
                            lesson.version,
                            lesson.tagFree,
                            lesson.type,
                            lesson.background,
                        ),
                    )
                }
            }
            8 -> {
                // Actions 8, 17 and 19 all just reload the tabs.
                activity.tabViewModel.reloadTabs()
            }
            9 -> {
                CommonUtils.launchSignIn(activity, "main_conversation")
            }
            10 -> {
                activity.refreshUi(false)
            }
            11 -> {
                activity.checkPendingActions()
            }
            12 -> {
                AppHelpers.postValueEvent(null, activity.moreViewModel.refreshEvent)
            }
            13 -> {
                // Used as the notification reminder's dismissCallback: the preview_reminder claim
                // must go before processNextPreview, or the scheduler would still see an entry and
                // show nothing more.
                activity.requestDialogs.removeOwner("preview_reminder")
                activity.processNextPreview()
            }
            14 -> {
                // Cleared before any early return, so the flag is false once a run has started
                // even if nothing is shown.
                activity.isPreviewScheduled = false
                val previewQueue = activity.previewQueue
                val requestDialogs = activity.requestDialogs
                // A finishing or destroyed activity gets no dialog, and the queue is left as it
                // is.
                if (activity.isFinishing || activity.isDestroyed) return
                // In test mode without launch content, an empty queue with no request, visible
                // dialog or DialogGuard tag sets isQueueIdle directly.
                val missingOnLaunchTapjoyProducer = App.testMode && !activity.hasLaunchContent
                if (missingOnLaunchTapjoyProducer) {
                    if (previewQueue.isEmpty() && !requestDialogs.hasEntries() && !activity.isDialogVisible && !DialogGuard.hasTags()) {
                        ViewModelUtils.isQueueIdle = true
                    }
                }
                val locked = ViewModelUtils.isQueueIdle
                val queueEmpty = previewQueue.isEmpty()
                val busy = requestDialogs.hasEntries() || activity.isDialogVisible || DialogGuard.isLocked() || activity.isOverlayVisible()
                // The argument is false only when isQueueIdle is true, the queue is empty and
                // nothing is busy; for example an idle, empty queue with a visible dialog still
                // passes true.
                MainActivity.setPreviewIdle(!locked || !queueEmpty || busy)
                // The ecosystem gift goes first and replaces the premium preview
                val orderedQueue = if (!previewQueue.contains("preview_ecosystem_gift")) {
                    previewQueue
                } else {
                    // For example [preview_premium, preview_topic, preview_ecosystem_gift] becomes
                    // [preview_ecosystem_gift, preview_topic].
                    listOf("preview_ecosystem_gift") + previewQueue.filter {
                        it != "preview_ecosystem_gift" && it != "preview_premium"
                    }
                }
                // distinct drops duplicate keys, such as a study reminder added twice; sortedWith
                // is stable, so keys that SortComparator(8) ranks equal keep the order built
                // above.
                val sortedQueue = orderedQueue.distinct().sortedWith(SortComparator(8))
                // The activity's own list is rewritten in place, since the rest of this run and
                // later runs read it through the activity.
                previewQueue.clear()
                previewQueue.addAll(sortedQueue)
                if (!activity.previewsPaused) {
                    // Expiry popups get the first chance, before anything is taken from the queue,
                    // but only while no request dialog or DialogGuard tag is present.
                    if (!requestDialogs.hasEntries() && !DialogGuard.hasTags()) {
                        val type = activity.pendingExpiryType
                        if (type != null) {
                            activity.pendingExpiryType = null // Reset ngay
                            activity.getQuasaLiaTracker()

                            // PUSH_MINUS_7D maps to the after key and every other push type to the
                            // before key.
                            val key = if (type == ExpiryPushType.PUSH_MINUS_7D) {
                                "preview_platinum_expiry_after"
                            } else {
                                "preview_platinum_expiry_before"
                            }

                            activity.showQuasaLia(key, type, true)

                            // If the expiry popup registered a request dialog, this run ends and
                            // the queue stays untouched.
                            if (requestDialogs.hasEntries()) return
                        } else {
                            // Without a pending push type, checkQuasaLia may show a popup on its
                            // own; a new entry again ends the run.
                            activity.checkQuasaLia()
                            if (requestDialogs.hasEntries()) return
                        }
                    }
                }
                // At most one key is taken per run, and only when the queue has keys, no request
                // or other dialog is up, nothing locks or overlays the screen, the home tab is
                // selected and the window has focus; otherwise the queue waits for a later run.
                if (!activity.previewsPaused) {
                    val queueIsEmpty = previewQueue.isEmpty()
                    val hasRequests = requestDialogs.hasEntries()
                    val dialogVisible = activity.isDialogVisible
                    val blocked = DialogGuard.isLocked() || activity.isOverlayVisible()
                    val onHomeTab = activity.binding.navigationView.tabSelected == OldMainNavigationView.TAB_HOME
                    val hasWindowFocus = activity.hasWindowFocus()
                    if (!queueIsEmpty && !hasRequests && !dialogVisible && !blocked && onHomeTab && hasWindowFocus) {
                        // The key is removed before dispatch, so any branch that shows nothing
                        // must call processNextPreview itself or the remaining keys wait until
                        // something else triggers a run.
                        val firstDialog = previewQueue[0]
                        previewQueue.removeAt(0)
                        when (firstDialog) {
                            "preview_ecosystem_gift" -> {
                                val fragmentManager = activity.supportFragmentManager
                                // A saved fragment state, an already attached gift sheet or a null
                                // nextSheet skips the sheet and falls through to the campaign
                                // dialog below.
                                if (!fragmentManager.isStateSaved &&
                                    fragmentManager.findFragmentByTag("EcosystemGiftSheetDialog") == null
                                ) {
                                    val giftSheet = activity.giftSheetStore.nextSheet()
                                    if (giftSheet != null) {
                                        // The key is registered before the sheet shows, and the
                                        // return keeps the campaign dialog from also showing.
                                        requestDialogs.register("preview_ecosystem_gift")
                                        com.bumptech.glide.UiHelpers2.showEcosystemGiftSheet(
                                            activity.supportFragmentManager,
                                            giftSheet,
                                            "home",
                                            { MainActivityAction(activity, 0)() }
                                        )
                                        return
                                    }
                                }
                                // With no campaign active at the current time the key is simply
                                // dropped and the next one tried.
                                val campaign = activity.ecosystemCampaignManager.findActiveCampaign(System.currentTimeMillis())
                                if (campaign == null) {
                                    activity.processNextPreview()
                                    return
                                }
                                // The campaign is marked shown, by name and current time, before
                                // the dialog opens.
                                activity.ecosystemGiftPopupHelper.markPopupShown(campaign.name, System.currentTimeMillis())
                                requestDialogs.register("preview_ecosystem_gift")
                                EcosystemLauncherDialog(
                                    activity,
                                    campaign.image,
                                    campaign.name,
                                    campaign.position,
                                    activity.popupHelper,
                                    ActionRunner(22, activity, campaign),
                                    MainActivityAction(activity, 1),
                                ).show()
                            }
                            "preview_platinum_expiry_before", "preview_platinum_expiry_after" -> {
                                // Keys from the queue pass a null push type and false, unlike the
                                // push path above which passes the type and true.
                                activity.showQuasaLia(firstDialog, null, false)
                            }
                            "preview_survey_gift_received" -> {
                                // zenneRelTime is epoch milliseconds, formatted as a short date
                                // in the app's locale.
                                val message = activity.getString(
                                    2131954245,
                                    DateFormat.getDateInstance(
                                        DateFormat.SHORT,
                                        ConfigurationCompat.getLocales(activity.resources.configuration)[0]
                                    ).format(Date(activity.giftExpiresAt))
                                )
                                // Registering before show means a run started while this dialog is
                                // up finds an entry and stops.
                                requestDialogs.register("preview_survey_gift_received")
                                ZenneRelDialog(
                                    activity,
                                    message,
                                    MainActivityAction(activity, 2),
                                    MainActivityAction(activity, 3),
                                    MainActivityAction(activity, 4),
                                ).show()
                            }
                            "preview_survey_gift_expired" -> {
                                // The expired variant has no message and takes its three callbacks
                                // from actions 5 to 7 instead of 2 to 4.
                                requestDialogs.register("preview_survey_gift_expired")
                                ZenneRelDialog(
                                    activity,
                                    MainActivityAction(activity, 5),
                                    MainActivityAction(activity, 6),
                                    MainActivityAction(activity, 7),
                                ).show()
                            }
                            "preview_monthly_offer" -> {
                                // This method registers no requestDialogs entry for this key or
                                // the two below; only the called helper decides what happens next.
                                activity.showZenveTor()
                            }
                            "preview_black_friday_event" -> {
                                activity.showEvent(
                                    activity.blackFridayController,
                                    true,
                                )
                            }
                            "preview_app_theme" -> {
                                activity.showAppThemePreview(
                                    MainActionHandler2(
                                        activity,
                                        26,
                                    )
                                )
                            }
                            "preview_reminder" -> {
                                // The open count is set before the dialog is built, so it is
                                // written even when show fails below.
                                AppPreferences.getInstance().setOpenAppCount(5, "REMINDER")
                                val notificationReminderDialog = NotificationReminderDialog()
                                requestDialogs.register(firstDialog)
                                // Action 13 of this class releases preview_reminder and continues
                                // the queue when the dialog is dismissed.
                                notificationReminderDialog.dismissCallback = MainActivityTask(activity, 13)
                                try {
                                    notificationReminderDialog.show(
                                        activity.supportFragmentManager,
                                        notificationReminderDialog.tag
                                    )
                                } catch (e: IllegalStateException) {
                                    // FragmentManager throws IllegalStateException once state is
                                    // saved; the key is then released and the queue moves on
                                    // instead of staying blocked.
                                    Log.e("LOG_ERROR", "Exception", e)
                                    requestDialogs.removeOwner(firstDialog)
                                    activity.processNextPreview()
                                }
                            }
                            "preview_expire_app_theme" -> {
                                activity.onPreviewStarted(firstDialog)
                                // Premium users never get the voucher; the key is released and the
                                // queue continues.
                                if (SubscriptionUtils.isPremium(AppPreferences.getInstance().prefs)) {
                                    requestDialogs.removeOwner("preview_expire_app_theme")
                                    activity.processNextPreview()
                                    return
                                }
                                val theme = AppPreferences.getInstance().getAppTheme()
                                // A missing theme, a theme without id or the default theme ends in
                                // the release and continue below.
                                if (theme != null && theme.id != null && theme.id != "default") {
                                    // appliedAt must exceed 1 and be at least 86400000 ms old:
                                    // applied at 1000, a current time of 86401000 qualifies and
                                    // 86400999 does not.
                                    val appliedAt = AppPreferences.getInstance().getThemeAppliedTime(theme.id)
                                    // Offer the voucher one day after the theme was applied
                                    if (appliedAt > 1L &&
                                        AppPreferences.getInstance().getCurrentTime() - appliedAt >= 86400000L
                                    ) {
                                        // The voucher event is tracked only while
                                        // SaleCounter.getSaleCount() is below 60.
                                        if (SaleCounter.getSaleCount() < 60) {
                                            AnalyticsManager.getInstance().trackEvent(null, "premium_theme_voucher_60")
                                        }
                                        // Every other queued key is discarded, so nothing more
                                        // from this queue shows after the voucher unless keys are
                                        // added again.
                                        if (previewQueue.isNotEmpty()) {
                                            previewQueue.clear()
                                        }
                                        val dismissCallback = MainActionHandler2(activity, 13)
                                        val themeExpireDialog = ThemeExpireDialog()
                                        themeExpireDialog.pendingTask = dismissCallback
                                        if (!themeExpireDialog.isAdded) {
                                            try {
                                                themeExpireDialog.show(activity.supportFragmentManager, themeExpireDialog.tag)
                                            } catch (e: IllegalStateException) {
                                                // A failed show releases the key and moves on.
                                                requestDialogs.removeOwner("preview_expire_app_theme")
                                                activity.processNextPreview()
                                            }
                                        }
                                        return
                                    }
                                    // A theme applied less than a day ago, or with appliedAt of 1
                                    // or less, releases the key without a dialog.
                                    requestDialogs.removeOwner("preview_expire_app_theme")
                                    activity.processNextPreview()
                                    return
                                }
                                requestDialogs.removeOwner("preview_expire_app_theme")
                                activity.processNextPreview()
                            }
                            "preview_topic" -> {
                                // Each of these four keys goes to showQueuedPreview with a
                                // MainDialogPrompt whose number depends on the key: 6 for topic, 4
                                // for survey, 7 for topic_anime, 5 for notify_permission.
                                activity.showQueuedPreview(
                                    firstDialog,
                                    MainDialogPrompt(
                                        activity,
                                        6,
                                    )
                                )
                            }
                            "preview_survey" -> {
                                activity.showQueuedPreview(
                                    firstDialog,
                                    MainDialogPrompt(
                                        activity,
                                        4,
                                    )
                                )
                            }
                            "preview_topic_anime" -> {
                                activity.showQueuedPreview(
                                    firstDialog,
                                    MainDialogPrompt(
                                        activity,
                                        7,
                                    )
                                )
                            }
                            "preview_notify_permission" -> {
                                activity.showQueuedPreview(
                                    firstDialog,
                                    MainDialogPrompt(
                                        activity,
                                        5,
                                    )
                                )
                            }
                            "preview_login" -> {
                                activity.onPreviewStarted(firstDialog)
                                // No key is registered or released here; onPreviewStarted is the
                                // only bookkeeping before the sign-in sheet.
                                AppUtils.showSignInSheetOnce(activity.supportFragmentManager, "account", null)
                            }
                            "preview_study_reminder" -> {
                                // A suppressed study reminder is dropped, and the queue moves on.
                                if (activity.studyReminderSuppressed) {
                                    activity.processNextPreview()
                                    return
                                }
                                // Shown at most once per activity: studyReminderShown blocks a
                                // repeat, and any failed check, or a video dialog on screen, ends
                                // in processNextPreview at the bottom.
                                if (!activity.isFinishing && !activity.isDestroyed &&
                                    !requestDialogs.hasEntries() && !activity.studyReminderShown && !DialogGuard.hasTags()
                                ) {
                                    if (!VideoDialogController.isDialogShowing) {
                                        // A false result from show means nothing was shown, so the
                                        // queue advances and neither flag is set.
                                        if (!StudyReminderSheet.show(activity.supportFragmentManager) { activity.onStudyReminderClosed() }) {
                                            activity.processNextPreview()
                                            return
                                        }
                                        // Both flags are also passed to
                                        // ReminderConditions.shouldShow in the final else.
                                        activity.studyReminderShown = true
                                        activity.reminderDialogShown = true
                                        requestDialogs.register(firstDialog)
                                        return
                                    }
                                }
                                activity.processNextPreview()
                            }
                            "intro_dubbing_feature" -> {
                                // The preference flag is written as soon as the popup is reached,
                                // before the user picks an action.
                                AnalyticsManager.getInstance()
                                    .trackEvent(null, "popup_dubvideo_scr_view")
                                AppPreferences.getInstance().prefs.edit()
                                    .putBoolean("preview_dubbing_feature", true).apply()
                                HeyJapanHelper.showTwoActionPopup(
                                    activity,
                                    MainActionHandler2(
                                        activity,
                                        25,
                                    ),
                                    MainActionHandler2(
                                        activity,
                                        26,
                                    )
                                )
                            }
                            "preview_premium" -> {
                                // Once the premium preview has been shown, the run ends without
                                // advancing the queue.
                                if (activity.premiumPreviewShown) return
                                if (!requestDialogs.hasEntries() && !DialogGuard.hasTags() &&
                                    activity.supportFragmentManager.findFragmentByTag("LoginSyncReminderDialog") == null
                                ) {
                                    // A gift key still in the queue wins over premium, which is
                                    // dropped here.
                                    if (previewQueue.contains("preview_ecosystem_gift")) {
                                        activity.processNextPreview()
                                        return
                                    }
                                    // The flag is set before show, so even a failed show is not
                                    // retried by this branch.
                                    activity.premiumPreviewShown = true
                                    requestDialogs.register("preview_premium")
                                    PremiumPopup.show(
                                        activity,
                                        activity.supportFragmentManager,
                                        SubscriptionUtils.isPremium(AppPreferences.getInstance().prefs),
                                        CallbackDispatcher(
                                            activity,
                                            9,
                                        ),
                                        MainActivityAction(activity, 8)
                                    )
                                    return
                                }
                                // When another dialog or the LoginSyncReminderDialog fragment is
                                // present, the key is handed to postponePreview.
                                activity.postponePreview("preview_premium")
                            }
                            else -> {
                                // Any other key is looked up in pendingPreviews; remove returns
                                // and deletes its action in one step, and a key with no action
                                // just advances the queue.
                                val action = activity.pendingPreviews.remove(firstDialog)
                                if (action != null) {
                                    activity.showQueuedPreview(firstDialog, action)
                                } else activity.processNextPreview()
                            }
                        }
                    }
                }
            }
            15 ->
                activity.reloadData()
            16 -> {
                val lesson =
                    LessonListInstance.getInstance().getLessonFromKeyId(
                        activity.getString(R.string.review_name),
                        activity.getString(R.string.key_unit_bunpou)
                    )

                if (lesson != null && lesson.id != null) {
                    activity.homeViewModel.postDetail(
                        LessonSummary(
                            lesson.idCountLesson,
                            lesson.id,
                            lesson.keyId,
                            lesson.lessonName,
                            lesson.currentUnit,
                            if (lesson.linkData != null) lesson.linkData else "",
                            lesson.version,
                            lesson.tagFree,
                            lesson.type,
                            lesson.background,
                        ),
                    )
                }
            }
            17 -> {
                activity.tabViewModel.reloadTabs()
            }
            18 -> {
                val lesson =
                    LessonListInstance.getInstance().getLessonFromKeyId(
                        activity.getString(R.string.review_name),
                        activity.getString(R.string.key_unit_bunpou)
                    )

                if (lesson != null && lesson.id != null) {
                    activity.homeViewModel.postDetail(
                        LessonSummary(
                            lesson.idCountLesson,
                            lesson.id,
                            lesson.keyId,
                            lesson.lessonName,
                            lesson.currentUnit,
                            if (lesson.linkData != null) lesson.linkData else "",
                            lesson.version,
                            lesson.tagFree,
                            lesson.type,
                            lesson.background,
                        ),
                    )
                }
            }
            19 -> {
                activity.tabViewModel.reloadTabs()
            }
            20 -> {
                AppHelpers.postValueEvent(null, activity.moreViewModel.updateEvent)
            }
            // kind 21 moved to com.belmevex.heyjapan.activity.SubscriptionPromoTask (nothing creates it).
            else -> {
                val queue = activity.previewQueue
                // The first argument is true for a first-open logged-in user, for any blocking
                // preview already queued, or after the premium preview; && binds before ||, so
                // isLoggedIn only matters together with isFirstOpenApp. The second is true once
                // 60000 ms have passed since lastDialogTime, so 59999 ms after gives false.
                val ok = ReminderConditions.shouldShow(
                    AppPreferences.getInstance().isFirstOpenApp && AppPreferences.getInstance().isLoggedIn() || !Collections.disjoint(queue, ReminderConditions.blockingPreviews) || activity.premiumPreviewShown,
                    System.currentTimeMillis() - activity.lastDialogTime >= 60000L,
                    AppPreferences.getInstance().totalTimeUsage,
                    AppPreferences.getInstance().openReminderStudy,
                    AppPreferences.getInstance().prefs.getBoolean("showed_notification_reminder", false),
                    activity.reminderDialogShown,
                    activity.studyReminderShown,
                    queue.contains("preview_study_reminder"),
                    activity.studyReminderSuppressed,
                )
                // On approval the key is appended and processNextPreview is called; a duplicate
                // key is removed by distinct when the queue is next normalized.
                if (ok) {
                    queue.add("preview_study_reminder")
                    activity.processNextPreview()
                }
            }
        }
    }
}

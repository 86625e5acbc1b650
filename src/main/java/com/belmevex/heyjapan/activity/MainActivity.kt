package com.belmevex.heyjapan.activity

import android.os.Handler
import androidx.activity.viewModels
import app.gifts2.ZenneRelViewModel
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.android.AndroidEntryPoint
import app.dialog4.DialogShowCondition
import app.blackfriday2.BlackFridayEventController
import app.quasalia.ExpiryPushType
import com.belmevex.heyjapan.listener.IntergerCallback
import com.belmevex.heyjapan.utils.instance.AppPreferences
import eventcleanup.PopupHost
import eventcleanup.PopupResult
import eventcleanup.PromoEventHandler
import javax.inject.Inject
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.platinum.PlatinumPopupObserver
import app.platinum.PlatinumPopupViewModel
import app.platinum.QuasaLiaGate
import app.gift.GiftSheetStore
import ecosystem.EcosystemCampaignManager
import ecosystem.EcosystemGiftPopupHelper

/**
 * The main screen that the current code starts and names. It is the main screen of
 * OldMainActivity, with the process-wide state that its callers read from the class.
 */
@AndroidEntryPoint(OldMainActivity::class)
open class MainActivity : Hilt_MainActivity() {

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                activityActive = true
            }

            override fun onPause(owner: LifecycleOwner) {
                activityActive = false
            }
        })
    }

    /** The black friday event, whose popup the preview queue shows under its token. */
    @Inject
    lateinit var blackFridayController: BlackFridayEventController

    /** Dialogs of the preview queue that are open or claimed, by the preview key that opened them. */
    @JvmField
    val requestDialogs = DialogRequests()

    /** Preview keys waiting to be shown, in the order the next pass sorts them into. */
    @JvmField
    val previewQueue = ArrayList<String>()

    /** Actions of preview keys that have no branch of their own in the queue pass. */
    val pendingPreviews = HashMap<String, DialogShowCondition>()

    /** True while a queue pass is posted and has not run yet. */
    var isPreviewScheduled = false

    /** While true the queue pass leaves the queue alone. */
    var previewsPaused = false

    /** A platinum expiry push that opened the app; the next pass shows its preview first. */
    var pendingExpiryType: ExpiryPushType? = null

    /** When the survey gift expires, in epoch milliseconds; shown in the gift-received dialog. */
    @JvmField
    var giftExpiresAt = 0L

    /** Set when the study reminder dialog was shown in this activity. */
    var reminderDialogShown = false

    /** While true the study reminder is neither queued nor shown. */
    var studyReminderSuppressed = false

    /** A dubbing result asked for the Lesson+ promo; the lesson-plus preview shows it once. */
    @JvmField
    var pendingDubbingPromo = false

    /** Set by a launcher that leaves the screen: the next ecosystem-gift dismissal releases its key without advancing. */
    @JvmField
    var skipNextPreview = false

    /** True while the premium preview popup is up. */
    @JvmField
    var isPremiumPreviewShowing = false

    /** The event asked for while the premium preview was up is to be armed, not shown, when it closes. */
    @JvmField
    var pendingArmEvent = false

    /** The token of an event a push asked for; shown when the premium preview closes. */
    var pendingEventId: String? = null

    /** An event was armed when the premium preview closed. */
    @JvmField
    var eventArmed = false

    /** When the queue flag was raised on a resume, the next online tick re-checks the previews. */
    @JvmField
    var checkPreviewOnResume = false

    /** Whether the activity was opened with extras (a notification or a link) rather than plainly. */
    val hasLaunchContent: Boolean
        get() = intent?.extras?.isEmpty == false

    /** A main-screen dialog or the achievement dialog is up. */
    val isDialogVisible: Boolean
        get() = dialogShowing || achievementDialogShowing

    /** When a preview dialog was last opened; the screen's creation time before the first one. */
    val lastDialogTime: Long
        get() = maxOf(createdAt, requestDialogs.lastRegisteredAt)

    /** A dialog fragment of this screen is showing. */
    fun isOverlayVisible(): Boolean =
        supportFragmentManager.fragments.any { it is DialogFragment && it.isVisible }

    /** The payment-help sheet's choice (email or messenger), handled as MainActionHandler2 kind 21. */
    @JvmField
    val reportPaymentListener = IntergerCallback { MainActionHandler2(this, 21).onIndexSelected(it) }

    /** The best sale percent the premium pages found, and its label (a coupon text or the percent); 0 and "" before any. */
    @JvmField
    var percentSale = 0

    @JvmField
    var percentSaleLabel = ""

    /** Sale percent of each plan (6 and 12 months, 100 for lifetime), as the old premium page reports them. */
    @JvmField
    val planSalePercents = HashMap<Int, Int>()

    /** The premium pages' best sale: [percent] with the [label] to show for it. */
    fun setPercentSale(percent: Int, label: String) {
        percentSale = percent
        percentSaleLabel = label
    }

    /** The old premium page's sale [percent] for the plan of [months] (100 for lifetime). */
    fun setPercentSale(percent: Int, months: Int) {
        planSalePercents[months] = percent
        if (percent > percentSale) percentSale = percent
    }

    /** A screen's RESULT_NAVIGATE target (MainActionHandler2 kind 14), routed like a banner action or deep link. */
    fun navigateTo(target: String) {
        handleBannerAction(target)
    }

    /**
     * The dubbing intro's OK (MainActionHandler2 kind 25, before the next queue pass): the video tab, where dubbing
     * is, as the old main screen's intro opens it (MainActionHandler kind 19).
     */
    fun resetPreview() {
        val videoTab = com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView.TAB_VIDEO
        if (videoTab != -1) selectPage(videoTab)
    }

    /** Shows the daily mission and hearts anew ([animate] as the mission update takes it; MainActivityTask action 10). */
    fun refreshUi(animate: Boolean) = updateDailyMission(animate)

    /** With no preview queued, the pager's move to home offers the next popup: the study reminder when it is due. */
    fun showNextPopup() = MainActivityTask(this, 22).run()

    /** The settings page's action (HomeActionHandler kind 1): the pages are set up again, as after a change of level. */
    fun onSettingsAction(isClickAlphabet: Boolean) = setupPager(isClickAlphabet)

    /** Reloads the main screen's tabs (MainActivityTask action 15). */
    fun reloadData() = tabViewModel.reloadTabs()

    /** Runs a pending deep link, the one pending action the screen keeps (MainActivityTask action 11). */
    fun checkPendingActions() = handleDeepLink(this)

    /** The status bar over the screen's content, dark icons off, as the base screen sets it (MainActivityTask action 0). */
    fun setupStatusBarAppearance() = app.events.persistence.GraphHelpers.setLightStatusBar(window, false)

    /** The options dialogs' choice of a main page. */
    fun selectOption(index: Int) = selectPage(index)

    /** Opens topic [topicKeyId] on home, as the deep links do; [fromPopup] does not change how. */
    fun openById(topicKeyId: String, fromPopup: Boolean) = OldMainActivity.openTopic(topicKeyId)

    /** The survey gift's state and popups (the received and expired previews read and mark them). */
    val zenneRelViewModel: ZenneRelViewModel by viewModels()

    /**
     * The received survey gift's call to action: the gift is premium access, so the premium page
     * (where it shows) opens.
     */
    fun showZenneRelReward() = openPremium()

    /** Applies a changed app theme: the screen is built again and reads the theme anew. */
    fun reloadTheme() = recreate()

    /** Posts one pass over the preview queue (MainActivityTask action 14); repeated calls before it runs post nothing more. */
    fun processNextPreview() {
        if (isPreviewScheduled) return
        isPreviewScheduled = true
        Handler(Looper.getMainLooper()).post(MainActivityTask(this, 14))
    }

    /** Claims the queue for the preview under [key] before it opens. */
    fun onPreviewStarted(key: String) {
        requestDialogs.register(key)
    }

    /** Opens the preview under [key] through [prompt]; when nothing opens, releases the key and moves on. */
    fun showQueuedPreview(key: String, prompt: DialogShowCondition) {
        onPreviewStarted(key)
        if (!prompt.show()) {
            requestDialogs.removeOwner(key)
            processNextPreview()
        }
    }

    /** Puts [key] back at the end of the queue for a later pass, as something else is showing now. */
    fun postponePreview(key: String) {
        if (!previewQueue.contains(key)) previewQueue.add(key)
    }

    /** The study reminder sheet closed: it counts as seen, releases the queue and moves on. */
    fun onStudyReminderClosed() {
        AppPreferences.getInstance().prefs.edit()
            .putBoolean("showed_notification_reminder", true).apply()
        requestDialogs.removeOwner("preview_study_reminder")
        processNextPreview()
    }

    /**
     * Shows [event]'s popup. Its token is claimed (not yet visible) until the popup reports it is
     * up; when nothing shows, or the popup closes, the token is released and the queue moves on.
     * Shown directly ([fromQueue] false), a queued copy of the token is dropped.
     */
    fun showEvent(event: PromoEventHandler, fromQueue: Boolean) {
        val key = event.getToken()
        if (!fromQueue) previewQueue.remove(key)
        requestDialogs.register(key, false)
        event.showPopup(this, EventPopupHost(key))
    }

    private inner class EventPopupHost(private val key: String) : PopupHost {
        override fun isAvailable(): Boolean =
            !isFinishing && !isDestroyed && !isDialogVisible && !isOverlayVisible()

        override fun report(result: PopupResult) {
            if (result == PopupResult.SHOWN) requestDialogs.register(key, true) else release()
        }

        override fun dismiss() = release()

        private fun release() {
            requestDialogs.removeOwner(key)
            processNextPreview()
        }
    }

    /** The ecosystem gift sheet of a purchase, shown once on the home screen. */
    @Inject
    lateinit var giftSheetStore: GiftSheetStore

    /** The ecosystem gift campaign the home screen may show now. */
    @Inject
    lateinit var ecosystemCampaignManager: EcosystemCampaignManager

    /** Remembers when each ecosystem campaign popup was shown and whether it was taken. */
    @Inject
    lateinit var ecosystemGiftPopupHelper: EcosystemGiftPopupHelper

    /** The campaign popup's own record keeper: the same helper, which marks a campaign taken. */
    val popupHelper: EcosystemGiftPopupHelper get() = ecosystemGiftPopupHelper

    /**
     * The monthly offer preview: the upgrade sheet opens on the premium plans (the monthly plan is
     * one of them) under the "monthly_offer_popup" source its purchase report names; closing it
     * releases the queue.
     */
    fun showZenveTor() {
        val key = "preview_monthly_offer"
        requestDialogs.register(key)
        com.bumptech.glide.UiHelpers2.showIapUpgradeSheet(
            supportFragmentManager,
            billing.FrameTier.PREMIUM,
            onDismiss = {
                requestDialogs.removeOwner(key)
                processNextPreview()
            },
            analyticsSource = "monthly_offer_popup",
        )
    }

    /** Decides whether the platinum expiry popup shows (at most once per owner, day and kind). */
    @Inject
    lateinit var quasaLiaGate: QuasaLiaGate

    private val platinumPopupViewModel: PlatinumPopupViewModel by viewModels()
    private var quasaLiaTracker: PlatinumPopupObserver? = null
    private var quasaLiaChecked = false

    /** Shows the platinum expiry popup on this screen and closes it with the screen; made on first use. */
    fun getQuasaLiaTracker(): PlatinumPopupObserver =
        quasaLiaTracker ?: PlatinumPopupObserver(this, quasaLiaGate, platinumPopupViewModel).also { quasaLiaTracker = it }

    /**
     * The platinum expiry popup under [key]: claimed (not yet visible) until the gate reports it up;
     * when nothing shows, or it closes, the key is released and the queue moves on. [type] is the
     * expiry push that opened the app ([fromPush]); a queued popup has none.
     */
    fun showQuasaLia(key: String, type: ExpiryPushType?, fromPush: Boolean) {
        requestDialogs.register(key, false)
        val host = EventPopupHost(key)
        lifecycleScope.launch { quasaLiaGate.checkAndShow(if (fromPush) type else null, host, getQuasaLiaTracker()) }
    }

    /** The expiry popup check of a start without a push: once per screen, under the "before" key. */
    fun checkQuasaLia() {
        if (quasaLiaChecked) return
        quasaLiaChecked = true
        showQuasaLia("preview_platinum_expiry_before", null, false)
    }

    /**
     * Time left, in whole hours and minutes, of the premium sale that a push notification opened
     * (24 hours from the push). The premium screens report it when either value changes; 0 and 0
     * once the sale is over.
     */
    var premiumCountdownHour = 0
        private set
    var premiumCountdownMinute = 0
        private set

    /** Stores the premium sale countdown reported by a premium screen (see [premiumCountdownHour]). */
    fun setCountdownPremium(hour: Int, minute: Int) {
        premiumCountdownHour = hour
        premiumCountdownMinute = minute
    }

    /** Queues [key] once and runs a pass. */
    fun showPreview(key: String) {
        if (!previewQueue.contains(key)) previewQueue.add(key)
        processNextPreview()
    }

    /** Queues [key] with the action that opens it, and runs a pass. */
    fun showPreviewWithAction(key: String, action: DialogShowCondition) {
        pendingPreviews[key] = action
        showPreview(key)
    }

    /**
     * A banner's action gets routed like a deep link. Empty actions and the purchase screens
     * ("platinum", "premium") are left to the caller, which opens them itself.
     */
    fun handleBannerAction(action: String?): Boolean {
        val key = action?.trim().orEmpty()
        if (key.isEmpty() || key.equals("platinum", true) || key.equals("premium", true)) {
            return false
        }
        com.belmevex.heyjapan.utils.helper.PreferenceHelper.getInstance().setDeepLink(key)
        handleDeepLink(this)
        return true
    }

    /**
     * Opens the feature that an account banner names when no row of its own handles it: routed like
     * a banner action (handleBannerAction), so an empty or purchase key opens nothing here.
     */
    fun openFeature(type: String) {
        handleBannerAction(type)
    }

    /** Set when a startup popup (the premium preview) hands the screen its upgrade request. */
    var startupFlag = false

    /** Opens the paywall that a startup popup asks for, under the source it hands over. */
    val startupHelper = StartupHelper()

    inner class StartupHelper {
        fun handle(source: String) {
            if (supportFragmentManager.isStateSaved) return
            // Counted like the screen's other paywall opens (openPremium).
            com.belmevex.heyjapan.utils.helper.PreferenceHelper.getInstance().setPaywallOpenCount(
                com.belmevex.heyjapan.utils.helper.PreferenceHelper.getInstance().getPaywallOpenCount() + 1
            )
            com.bumptech.glide.UiHelpers2.showUpgradeSheet(supportFragmentManager, billing.FrameTier.PREMIUM, source)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val INITIAL_MODE = 0

        /** Read by the notification code: true while the main screen is in the foreground. */
        @JvmField
        var activityActive = false

        @JvmField
        var stateCode = 0

        /** True once the home tab has shown its first content in this process. */
        @JvmField
        var firstContentShown = false

        /** True while the preview dialog queue may not show its next preview. */
        @JvmField
        var previewIdle = false

        @JvmStatic
        fun onFirstContentShown() {
            firstContentShown = true
        }

        @JvmStatic
        fun setPreviewIdle(idle: Boolean) {
            previewIdle = idle
        }
    }
}

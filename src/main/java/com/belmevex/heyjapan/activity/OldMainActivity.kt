/*
 * Runs the main screen: a pager of tab pages switched by a bottom navigation view, a banner header
 * and a daily-mission widget. It turns deep links, shortcuts, notification extras and EventBus
 * events into tab switches, paywalls, lesson screens and dialogs. onCreate builds the view models,
 * the pager and the LiveData observers. onResume refreshes user, sale and billing state, shows
 * queued achievements or the payment-declined sheet, moves and sends stored events, and restarts a
 * one-second online timer that onPause cancels. Time spent away collects in pendingOnlineSeconds,
 * and updateOnlineTime turns whole minutes into achievement progress, which syncAchievement
 * uploads or stores. Popups go one at a time through dialogShowing, achievementDialogShowing and
 * dialogQueue.
 */
package com.belmevex.heyjapan.activity

import com.belmevex.heyjapan.R
import app.ui.holder.MainPagerAdapter
import com.belmevex.heyjapan.google.admod.AdsmodBanner
import admob.AdsRemovedEvent
import com.belmevex.heyjapan.yandex_admod.YandexAdsmodBanner
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import auth.AuthSyncManager
import com.belmevex.heyjapan.activity.BaseActivity
import billing.BillingViewModel
import bridge.ActivityBridge
import app.callbacks3.ActionCallback
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.activity.charts.UserChartsActivity
import com.belmevex.heyjapan.activity.exam.JLPTExamActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.practice.answer.DispatchRunnable
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.activity.user.MoreTipsLearningActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.dialog.BsEarnAchievement
import com.belmevex.heyjapan.dialog.BsPaymentDeclined
import com.belmevex.heyjapan.dialog.PremiumDialogs
import com.belmevex.heyjapan.dialog.NotificationReminderDialog
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.model.lesson.LessonListInstance
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.user.UserLevelObject
import com.belmevex.heyjapan.utils.get_post_data.PreDownloader
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.helper.BannerClickListener

import com.belmevex.heyjapan.utils.helper.DrawableUtils
import com.belmevex.heyjapan.utils.helper.UserSyncHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.belmevex.heyjapan.utils.instance.SurveyHelper
import com.belmevex.heyjapan.utils.instance.AppTheme
import com.belmevex.heyjapan.utils.retrofit.AchievementService
import com.belmevex.heyjapan.utils.retrofit.RetrofitManager
import com.belmevex.heyjapan.utils.video.VideoDialogController
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import common.CommonUtils
import consent.ConsentManager
import app.courses.CourseViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityOldMainBinding
import app.popup2.ThemeExpireDialog
import dialogs.AppThemePreviewDialog
import app.popup2.DelayedTask
import discount.SaleDiscount
import event.AccountSignOutEvent
import event.ChangeLevelEvent
import event.ConversationEvent
import events.LessonEvent
import event.MainLifecycleObserver
import events.SignInEvent
import heart.FreeHeartDialog
import heart.FreeHeartInfo
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import level.LevelUtils
import app.lesson.roadmap.ActionDispatcher
import app.callback.MultiActionTask
import main.MainContract
import dailymission.DailyMissionManager
import navigation.NavigationTabState
import navigation.NavigationTabView
import util.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.lesson2.PageChangeRouter
import billing.FrameTier
import premium.PremiumChecker
import app.ui5.ListenerAdapter
import practice.PracticeViewModel
import app.quiz.ui.CallbackDispatcher
import premium.PremiumPopup
import app.coroutine4.ActionLambda
import queue.DialogPriority
import app.dialog4.DialogGuard
import reminder.StudyReminderSheet
import remoteconfig.RemoteConfigViewModel
import sale.SaleViewModel
import audio.GradientOrientation
import showcase.ShowcaseBuilder
import ui.ConfigurableCallback
import app.survey.SurveyDialog
import app.startup.InitTask
import app.tabs.MainTab
import tabs.ResultEvent
import app.image.ThemeImageTarget

import toast.CustomToast
import tutorial.ShowcaseListener
import app.dispatch5.TaggedListener
import ui.PageRestoreTask
import com.belmevex.heyjapan.utils.instance.AppPreferences
import viewmodel.AlphabetViewModel
import app.viewmodel.DetailViewModel
import app.viewmodel.HomeViewModel
import viewmodel.MainViewModel
import viewmodel.MoreViewModel
import viewmodel.VideoViewModel

@AndroidEntryPoint(BaseActivity::class)
open class OldMainActivity : Hilt_OldMainActivity(), MainContract, com.belmevex.heyjapan.listener.UnitClickCallback {
    /**
     * Assigned by initBinding during setupViews, which BaseActivity runs inside super.onCreate;
     * reading it before that throws UninitializedPropertyAccessException, as with any lateinit
     * property.
     */
    lateinit var binding: ActivityOldMainBinding
    /**
     * Set to the wall-clock time each time onResume starts a new online timer.
     */
    var timeStart: Long = 0
    var timeHeartBeat = 0
    var is_showing_upgrade_plan_dialog = false
    var is_showing_popup = false
    var dailyMissionRunnable: Runnable? = null
    var headerScrollRunnable: Runnable? = null
    var pagerAdapter: MainPagerAdapter? = null
    @JvmField var consentManager: ConsentManager? = null
    var viewModelProvider: ViewModelProvider? = null
    /**
     * Non-null only between onResume and onPause. onResume creates a timer only when this is null,
     * so at most one timer ticks at a time.
     */
    var onlineTimer: Timer? = null
    /**
     * Created on first use; openExam reads its exam configuration to decide between the exam
     * screen and the home tab.
     */
    val activityBridge by lazy { ActivityBridge(this, 0) }
    val authSyncManager by lazy { AuthSyncManager(this) }
    /**
     * Time of the last back press that showed the exit toast; onBack measures the 3000 ms exit
     * window from it.
     */
    var lastBackPressTime: Long = 0
    lateinit var mainViewModel: MainViewModel
    lateinit var tabViewModel: HomeViewModel
    lateinit var homeViewModel: DetailViewModel
    lateinit var remoteConfigViewModel: RemoteConfigViewModel
    lateinit var courseViewModel: CourseViewModel
    lateinit var moreViewModel: MoreViewModel
    lateinit var alphabetViewModel: AlphabetViewModel
    /**
     * Comes from the same ViewModelProvider key as tabViewModel (HomeViewModel), so both fields
     * hold the one instance scoped to this activity.
     */
    lateinit var accountViewModel: HomeViewModel
    /**
     * Built in onCreate on mainViewModel; onSigninEvent type 1 calls syncUser(false) on it.
     */
    lateinit var userSyncHelper: UserSyncHelper
    lateinit var videoViewModel: VideoViewModel
    lateinit var practiceViewModel: PracticeViewModel
    lateinit var billingViewModel: BillingViewModel
    lateinit var saleViewModel: SaleViewModel
    /**
     * Guards showNavigation, so the fade-in and syncPendingData run once per activity instance.
     */
    var navigationShown = false
    /**
     * Achievement title ids waiting for their sheet. onLessonEvent adds ids without duplicates,
     * and showNextAchievement removes the head only after its sheet was shown.
     */
    @JvmField val pendingAchievementIds = ArrayList<Int>()
    /**
     * True between onPause and onResume; while set, onLessonEvent shows no achievement sheet and
     * leaves the id queued.
     */
    var isPaused = false
    @JvmField var homeRequested = false
    /**
     * Notification click type read from the launch intent's TYPE_CLICK_NOTIFY_FCM extra in
     * onCreate.
     */
    @JvmField var notifyClickType: String? = null
    /**
     * Set when the payment dialog, the payment-declined sheet or the study reminder is shown.
     * showPaymentDialog and showNextQueuedDialog show nothing while it is true.
     */
    @JvmField var dialogShowing = false
    @JvmField val createdAt = System.currentTimeMillis()
    /**
     * Set together with studyReminderShown when the reminder sheet opens; studyReminderShown keeps
     * that sheet to once per activity.
     */
    @JvmField var reminderRequested = false
    @JvmField var studyReminderShown = false
    /**
     * Main-thread handler for dailyMissionRunnable; onDestroy removes that runnable from it.
     */
    val missionHandler = Handler(Looper.getMainLooper())
    /**
     * Main-thread handler for headerScrollRunnable, which stopHeaderScroll removes.
     */
    val scrollHandler = Handler(Looper.getMainLooper())
    /**
     * While set and the mission is not yet shown, the next home-tab selection calls
     * showDailyMission instead of only making the layout visible.
     */
    var missionPending = false
    /**
     * Names of pending popups. Lesson event 18 appends "preview_premium", an expired theme trial
     * empties the list, and showNextQueuedDialog reorders it and takes its first entry.
     */
    @JvmField val dialogQueue = ArrayList<String>()
    /**
     * Makes showPremiumPreview run once per activity instance.
     */
    var premiumPreviewShown = false
    /**
     * True until the end of the first onResume. That first resume delays the payment-declined path
     * by 2000 ms and skips the mission refresh.
     */
    var firstResume = true
    var returnedToHome = false
    /**
     * The three PreDownloader callbacks that onResume hands to refreshData; they are built once,
     * so every resume reuses the same handler objects.
     */
    val configCallback = MainActionHandler(this, 3)
    val configSuccessCallback = MainActionHandler(this, 4)
    val configErrorCallback = MainActionHandler(this, 5)
    /**
     * Blocks showNextAchievement and showNextQueuedDialog while an achievement sheet is up.
     */
    @JvmField var achievementDialogShowing = false
    val refreshCallback = MainActionHandler(this, 6)
    /** The payment-help sheet's choice, handed to refreshCallback (MainActionHandler kind 6: email or messenger). */
    @JvmField val nextStepCallback = com.belmevex.heyjapan.listener.IntergerCallback { refreshCallback.onIndexSelected(it) }
    /**
     * Set by lesson events 3 and 9 after DailyMissionManager.reset(). The next home-tab selection
     * or resume redraws the mission with animation and clears the flag.
     */
    var missionNeedsAnimation = false
    /**
     * Whether the tabs were last built for level 10; onResume compares it with the stored level
     * after a level change.
     */
    var isAlphabetMode = false
    /**
     * Set by eventBusChangeLevel and read once by onResume, which clears it.
     */
    var levelChanged = false
    val missionCallback = MainActionHandler(this, 7)
    /**
     * Guards showDailyMission. updateDailyMission clears it when both mission images are GONE, so
     * the widget can be set up again.
     */
    var dailyMissionShown = false
    /**
     * Lets the badge count the first view of a new day once. updateDailyMission and
     * openPlanStudyDaily clear it.
     */
    var firstMissionBadge = true
    @JvmField val timerCallback = MainActionHandler(this, 8)
    /**
     * In initView, getAndSet(true) lets only the first caller on this instance start the ads
     * startup thread.
     */
    @JvmField val adsInitialized = AtomicBoolean(false)
    @JvmField val adsLoaded = AtomicBoolean(false)
    /**
     * Wall-clock time of the last onPause. onResume adds the time since then to the stored current
     * time and to pendingOnlineSeconds.
     */
    var lastPauseTime = 0L
    /**
     * Seconds not yet turned into minutes; updateOnlineTime keeps only the remainder below 60.
     */
    var pendingOnlineSeconds = 0L
    /**
     * When true, handleDeepLink returns without reading or clearing the stored link.
     */
    var deepLinkDisabled = false
    /**
     * Passed to every FreeHeartDialog that showFreeHeartDialog shows.
     */
    val freeHeartCallback = MainActionHandler(this, 7)
    val analyticsObserver = ActivityBridge(this, 4)
    /**
     * Shared by the theme preview dialog's apply action and by onCreate's observer of the more
     * tab's theme request.
     */
    val appThemeCallback = MainActionHandler(this, 9)
    var wasPaused = false
    /**
     * Registered in a field initializer, during construction, because the Activity Result API
     * requires registration before the activity is started. showNextQueuedDialog launches it for
     * the notification permission.
     */
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActionHandler(this, 10)::onActivityResult)

    companion object {
        const val REQUEST_NONE = 0
        const val DEFAULT_MODE = 0

        /** Read by the startup tasks that run for the main screen. */
        @JvmField
        var stateCode = 0

        /** The app-events settings executor; made once per process, so the settings load runs once. */
        @JvmField
        var appEventsExecutor: Executor? = null

        // Switches the lesson home to the topic with key topicKeyId, then posts ChangeLevelEvent
        // and lesson event 9 so listeners rebuild. It does nothing while the home version is 0. An
        // empty key skips the topic check and stores the empty selection; the deep links
        // "home-basic", "alphabetgame_ads" and "shibigame_ads" pass it.
        @JvmStatic
        fun openTopic(topicKeyId: String) {
            if (PreferenceHelper.getInstance().getHomeVersion() == 0) {
                return
            }
            if (topicKeyId.isNotEmpty()) {
                val topics = PreferenceHelper.getInstance().getLessonTopics()
                if (topics == null || topics.isEmpty()) {
                    return
                }
                // Only switch to a topic the user has already started
                var unlocked = false
                // Example: a key that matches a topic whose stored unit count is 0 leaves unlocked
                // false, and the method returns with nothing changed.
                for (lesson in topics) {
                    val keyId = lesson.getTopicKeyId()
                    if (keyId != null && keyId == topicKeyId) {
                        val topicId = lesson.getTopicId()
                        if (topicId != null && PreferenceHelper.getInstance().getTopicUnitCount(topicId) > 0) {
                            unlocked = true
                            break
                        }
                    }
                }
                if (!unlocked) {
                    return
                }
            }
            PreferenceHelper.getInstance().setSelectedTopic(topicKeyId)
            EventBus.getDefault().post(ChangeLevelEvent())
            CommonUtils.postLessonEvent(9, EventBus.getDefault())
        }

        // Acts once on the link stored in preferences. Each known name opens a tab, a topic, a
        // paywall (only for non-premium users) or a secondary screen, and unknown names fall into
        // the empty else branch. Every link that reaches the when, matched or not, is then cleared
        // and logged as "deep_link_" plus its name. Clearing it stops onResume from scheduling its
        // delayed startup task again, because onResume does so only while a link is stored.
        @JvmStatic
        fun handleDeepLink(activity: OldMainActivity) {
            if (activity.deepLinkDisabled) {
                return
            }
            val deepLink = PreferenceHelper.getInstance().getDeepLink()
            if (deepLink.isEmpty()) {
                return
            }
            when (deepLink) {
                "topic-cuisine" -> openTopic("74cdc5c87162d96dd6b504c87ef49094")
                "modulebcc" -> activity.openAlphabetTab()
                "topic-anime", "anime_yt", "anime_disc", "anime_igkr", "anime_igus", "anime_ads" ->
                    openTopic("dee52f1f1fa4d8002bd9b21c35aff724")
                "chatshibi_ads", "chatshibi_yt", "chatshibi_disc", "chatshibi_igkr", "chatshibi_igus" -> {
                    // TAB_VIDEO is checked against -1 before use. The startup task is posted 300
                    // ms later, after the page switch.
                    val videoTab = OldMainNavigationView.TAB_VIDEO
                    if (videoTab != -1) {
                        activity.selectPage(videoTab)
                    }
                    Handler(Looper.getMainLooper()).postDelayed(MainStartupTask(activity, 13), 300L)
                }
                "paywall-alphabet" -> {
                    // Premium users go straight to the alphabet tab; others get the paywall
                    // instead.
                    if (!PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
                        activity.openPremium()
                    } else {
                        activity.openAlphabetTab()
                    }
                }
                "account_tip_disc", "account_tip_igkr", "account_tip_igus", "account_tip_yt", "account_tip_ads" ->
                    activity.startActivity(Intent(activity, MoreTipsLearningActivity::class.java))
                "test_ads" -> activity.openExam()
                "account_chart_disc", "account_chart_igkr", "account_chart_igus", "account_chart_yt_1", "account_chart_ads" ->
                    activity.startActivity(Intent(activity, UserChartsActivity::class.java))
                "topic-festival" -> openTopic("6491caec8eddc854e25d467287e461d1")
                "topic-interview" -> openTopic("fb3fec47d067dc5e1ee79ea058175afb")
                "dubvideo_yt", "dubvideo_ads", "video-recording", "dubvideo_disc", "dubvideo_igkr", "dubvideo_igus" -> {
                    val videoTab = OldMainNavigationView.TAB_VIDEO
                    if (videoTab != -1) {
                        activity.selectPage(videoTab)
                    }
                }
                "travel_disc", "travel_igkr", "travel_igus", "topic-travel", "travel_ads", "travel_yt" ->
                    openTopic("c04951876bc5d16b91d296e216e3ca86")
                "upgrade" -> {
                    // Premium users get nothing from this link. The view event with source
                    // "account_upgrade" is logged only for users who then see the paywall.
                    if (!PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
                        val params = CommonUtils.bundleOf("event_source", "account_upgrade")
                        AnalyticsManager.getInstance().logEvent(params, "premium_scr_view")
                        activity.openPremium()
                    }
                }
                "home-basic" -> openTopic("")
                "exam" -> activity.openExam()
                "home" -> activity.openHomeTab()
                "tips" -> activity.startActivity(Intent(activity, MoreTipsLearningActivity::class.java))
                "chart" -> activity.startActivity(Intent(activity, UserChartsActivity::class.java))
                "modulebcc_disc", "modulebcc_igkr", "modulebcc_igus", "modulebcc_ads", "modulebcc_yt" ->
                    activity.openAlphabetTab()
                "premium_ads" -> {
                    if (!PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
                        activity.openPremium()
                    }
                }
                "alphabetgame_ads" -> {
                    // First resets to the basic topic and the home tab; the game's startup task
                    // follows 300 ms later.
                    openTopic("")
                    activity.openHomeTab()
                    Handler(Looper.getMainLooper()).postDelayed(MainStartupTask(activity, 11), 300L)
                }
                "conversation" -> {
                    val videoTab = OldMainNavigationView.TAB_VIDEO
                    if (videoTab != -1) {
                        activity.selectPage(videoTab)
                    }
                }
                "shibigame_ads" -> {
                    openTopic("")
                    activity.openHomeTab()
                    Handler(Looper.getMainLooper()).postDelayed(MainStartupTask(activity, 12), 300L)
                }
                "platinum" -> activity.openPlatinum()
                else -> {}
            }
            PreferenceHelper.getInstance().setDeepLink("")
            AnalyticsManager.getInstance().logEvent(null, "deep_link_$deepLink")
        }

        // Returns at once when the stored sign-in type is 0. Otherwise it requests pending data
        // and user data from the server with callbacks of kinds 1 and 24. showNavigation calls it
        // once per activity.
        @JvmStatic
        fun syncPendingData() {
            if (PreferenceHelper.getInstance().getSignInType() == 0) {
                return
            }
            RetrofitManager.getInstance().getPendingData(MainActionCallback(1))
            RetrofitManager.getInstance().getUserData(ConfigurableCallback(24))
        }
    }

    /**
     * Adds one to the paywall-open counter before showing the premium sheet with source
     * "home_tab_premium". openPlatinum and openUnlockScreen count the same way, each with its own
     * tier or source.
     */
    final override fun openPremium() {
        PreferenceHelper.getInstance().setPaywallOpenCount(PreferenceHelper.getInstance().getPaywallOpenCount() + 1)
        com.bumptech.glide.UiHelpers2.showUpgradeSheet(supportFragmentManager, FrameTier.PREMIUM, "home_tab_premium")
    }

    /** Opens the alphabet unlock paywall that the alphabet home's unlock dialog asks for, counted like openPremium. */
    fun openUnlockScreen() {
        PreferenceHelper.getInstance().setPaywallOpenCount(PreferenceHelper.getInstance().getPaywallOpenCount() + 1)
        com.bumptech.glide.UiHelpers2.showUpgradeSheet(supportFragmentManager, FrameTier.PREMIUM, "alphabet_reward_popup")
    }

    // The home rows' taps that the home of version 0 (HomeFragment) hands to its host. A lesson's or a
    // conversation's tap opens the lesson's units, as the roadmap of MainHomeFragment does: a locked lesson
    // offers the unlock, one whose previous lesson is not done (index -1) says so.

    override fun execute(idCountLesson: Int, id: String?, keyId: String?, name: String?, currentUnit: Int, isLocked: Boolean, linkData: String?, version: Int, tagFree: Int, type: String?, background: String?) {
        // Checked before the index, so a locked lesson offers the unlock even when its previous
        // lesson is not done.
        if (isLocked) {
            GlobalHelper.showDialogUnlock(this) { openUnlockScreen() }
            return
        }
        if (idCountLesson == -1) {
            android.widget.Toast.makeText(this, com.belmevex.heyjapan.R.string.complete_lesson_previous, android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        // Each argument goes into an extra of its own name. handleShortcut fills the same keys
        // from a lesson object.
        val intent = Intent(this, UnitActivity::class.java)
        intent.putExtra("ID", id)
        intent.putExtra("KEY_ID", keyId)
        intent.putExtra("VERSION_LESSON", version)
        intent.putExtra("ID_LESSON", idCountLesson)
        intent.putExtra("NAME", name)
        intent.putExtra("CURRENT", currentUnit)
        intent.putExtra("URL_DOWNLOAD", linkData)
        intent.putExtra("TAG_FREE", tagFree)
        intent.putExtra("TYPE_LESSON", type)
        startActivity(intent)
    }

    /**
     * A conversation opens through execute with current unit 0 and tag 3; isPass is not used.
     */
    override fun conversationExecute(isLocked: Boolean, idCountLesson: Int, id: String?, keyId: String?, name: String?, version: Int, linkData: String?, type: String?, isPass: Boolean) {
        execute(idCountLesson, id, keyId, name, 0, isLocked, linkData, version, 3, type, null)
    }

    // Left empty: the version-0 home hands on no word-search game or level change (its own level
    // button opens the level roadmap itself).
    override fun gameExecute(gameMode: Int, levelJsonStr: String?, value: Boolean) {}

    // The version-0 home's alphabet-game banner hands on the alphabet lesson, which opens its units.
    override fun gameAlphabetExecute(gameAlphabetMode: Int, levelJsonStr: String?, privateIDStr: String?, unitIDStr: String?, numUnit: Int, value6: String?, value7: Int, value8: Int, unitIDStr2: String?, levelIDstr2: String?) {
        // The arguments map by position onto execute's parameters: gameAlphabetMode becomes the
        // lesson index, levelJsonStr the id, and so on. isLocked is always false here, so only the
        // index -1 check can stop the lesson from opening.
        execute(gameAlphabetMode, levelJsonStr, privateIDStr, unitIDStr, numUnit, false, value6, value7, value8, unitIDStr2, levelIDstr2)
    }

    override fun changeLevelExecute(status: Boolean, newPriceLevel: Int) {}

    // A test-out card: its lessons' ids, the count key kept per language and the last lesson, or the unlock when locked.
    override fun testOutExecute(id: Int, is_premium: Boolean, list: MutableList<String>?, link: String?, level: Int) {
        // A true is_premium is handled as a lock here: the unlock dialog is offered instead of the
        // test.
        if (is_premium) {
            GlobalHelper.showDialogUnlock(this) { openUnlockScreen() }
            return
        }
        val intent = Intent(this, com.belmevex.heyjapan.activity.practice.TestOutActivity::class.java)
        intent.putExtra("IDS", Gson().toJson(com.belmevex.heyjapan.model.IdsObject(list)))
        // Example: link "abc" with language code "xx" gives IDS_COUNT "abc_xx".
        intent.putExtra("IDS_COUNT", link + "_" + getString(com.belmevex.heyjapan.R.string.language_code))
        intent.putExtra("ID_COUNT_LESSON", level)
        startActivity(intent)
    }

    /**
     * Shows at most one payment dialog. dialogShowing is set before showing and is not reset in
     * this method. Non-premium users get the two-button dialog and premium users the option
     * dialog, each with its own handler kinds.
     */
    fun showPaymentDialog() {
        if (dialogShowing) {
            return
        }
        dialogShowing = true
        if (!PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
            HeyJapanHelper.showTwoButtonDialog(
                this, PreferenceHelper.getInstance().getThemeMode(), MainActionHandler(this, 29),
                MainCallbackTask(this, 0)
            )
            return
        }
        HeyJapanHelper.showOptionDialog(
            this, PreferenceHelper.getInstance().getThemeMode(), MainCallbackTask(this, 1),
            MainCallbackTask(this, 2)
        )
    }

    /**
     * Makes the mission popup button visible and starts the animation; AnimationEndListener kind 4
     * handles its end.
     */
    fun playMissionPopupAnimation() {
        val animation = AnimationUtils.loadAnimation(applicationContext, 2130772066)
        animation.setAnimationListener(AnimationEndListener(this, 4))
        binding.btnMissionPopup.visibility = View.VISIBLE
        binding.btnMissionPopup.startAnimation(animation)
    }

    /**
     * Returns at once when the stored achievement is already premium and holds title 44. Otherwise
     * it marks premium, stores the JSON, queues title 44 by calling onLessonEvent with a type-5
     * event, and syncs with kind 3. Kind 3 only uploads when the synced copy was not yet premium.
     */
    fun unlockPremiumAchievement() {
        val achievement = PreferenceHelper.getInstance().getAchievementObject()
        if (achievement.isPremium() && achievement.getListDanhHieu().contains(44)) {
            return
        }
        achievement.setPremium(true)
        PreferenceHelper.getInstance().setAchievement(Gson().toJson(achievement))
        onLessonEvent(LessonEvent(5, 44))
        syncAchievement(achievement, 3)
    }

    /**
     * Shows the paywall sheet for the free-plan limit [limitType] that a page ran into (the
     * settings page asks for it on the device limit and for offline downloads), as AccountActivity
     * does. A sheet already shown, or a saved state, leaves it out.
     */
    fun onDialogRequested(limitType: app.dialog3.LimitType) {
        if (supportFragmentManager.isStateSaved) return
        val paywallSheet = app.dialog3.PaywallBottomSheet.newInstance(limitType, null)
        if (!paywallSheet.isAdded) {
            paywallSheet.show(supportFragmentManager, paywallSheet.tag)
        }
    }

    /**
     * Jumps without a scroll animation. The argument is a pager page index, and callers pass the
     * navigation view's TAB_* constants as such.
     */
    fun selectPage(page: Int) {
        binding.viewPager.setCurrentItem(page, false)
    }

    // The tab shortcuts the home, more and premium screens call, joined to the pages and screens
    // this activity has: account and more are pages of its pager, premium and exams open their
    // own screens.

    fun selectTabHome() = openHomeTab()

    fun selectTabAccount() = selectPage(com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView.TAB_ACCOUNT)

    /** [subPage] named a section of the older account tab; the account page here has one. */
    fun selectTabAccount(subPage: Int) = selectTabAccount()

    fun selectTabPremium() = openPremium()

    /** [subPage] named a section of the older premium tab; the paywall here has one. */
    fun selectTabPremium(subPage: Int) = openPremium()

    fun selectTabExams() = openExam()

    fun selectTabSetting() = selectPage(com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView.TAB_MORE)

    /** Brings the bottom navigation in (once), as the home screen asks when its content is ready. */
    fun animNavTab() = showNavigation()

    /** Has the more page (when the pager holds it) show or hide its sync row from the current flags. */
    fun checkShowLayoutSync() {
        supportFragmentManager.fragments
            .filterIsInstance<com.belmevex.heyjapan.fragment.home.MoreFragment>()
            .forEach { it.checkShowLayoutSync() }
    }

    /**
     * Drops the cached AppTheme instance, then starts SplashActivity in a new, cleared task and
     * finishes this activity.
     */
    fun restartApp() {
        AppTheme.instance = null
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * When HeyJapanHelper says a rating dialog is due for the exam configuration, the home tab
     * opens instead of the exam screen.
     */
    fun openExam() {
        if (HeyJapanHelper.shouldShowRatingDialog(this, activityBridge.getExamConfig())) {
            openHomeTab()
            return
        }
        startActivity(Intent(this, JLPTExamActivity::class.java))
    }

    fun openAlphabetTab() {
        selectPage(OldMainNavigationView.TAB_ALPHABET)
    }

    /** The "alphabet_advanced" notification: the alphabet tab, where the advanced alphabet lessons are. */
    fun openAlphabetAdvanced() = openAlphabetTab()

    /** The secondary screens a notification can open ("charts"); one asked for before the screen resumes waits for it. */
    @JvmField val screenRouter = ScreenRouter(this)

    /** The claim of a reward prompt (the free-heart dialog, MainActionHandler kind 7): the daily mission and hearts are shown anew. */
    fun handlePositiveAction() = updateDailyMission(true)

    fun openHomeTab() {
        selectPage(OldMainNavigationView.TAB_HOME)
    }

    /** Opens the page that shows [tab], when the pager holds it. */
    fun openTab(tab: MainTab) {
        // With no adapter yet, or a tab the pager does not hold, page is -1 and the current page
        // stays.
        val page = pagerAdapter?.items?.indexOf(tab) ?: -1
        if (page >= 0) selectPage(page)
    }

    fun openPlatinum() {
        PreferenceHelper.getInstance().setPaywallOpenCount(PreferenceHelper.getInstance().getPaywallOpenCount() + 1)
        com.bumptech.glide.UiHelpers2.showUpgradeSheet(supportFragmentManager, FrameTier.PLATINUM, "home_tab_platinum")
    }

    /**
     * Refreshes the mission header, title, badge and progress bar from DailyMissionManager's
     * current mission. When neither mission image is visible yet, it clears dailyMissionShown and
     * hands over to showDailyMission, which calls back here with animation on a new day. A mission
     * that is missing or has no time mode hides the whole layout.
     */
    fun updateDailyMission(animate: Boolean) {
        val dailyMission = DailyMissionManager.getInstance(this).currentMission
        if (dailyMission != null && dailyMission.timeMode != null) {
            if (binding.lottieDailyMission.visibility == View.GONE && binding.lottieDailyMissionGift.visibility == View.GONE) {
                dailyMissionShown = false
                showDailyMission()
                return
            }
            val timeMode = dailyMission.timeMode
            if (PreferenceHelper.getInstance().isNewDay()) {
                binding.tvMissionDay.text = getString(R.string.tv_mission_day)
            } else {
                binding.tvMissionDay.text =
                    String.format(Locale.getDefault(), "%s %d", getString(2131952108), dailyMission.day)
            }
            if (timeMode != null) {
                // Title of the first unfinished lesson, then of the first unfinished trophy
                val lessonTitle = arrayOf("")
                val lessons = timeMode.getLesson()
                if (lessons != null && !lessons.isEmpty()) {
                    for (lesson in lessons) {
                        DailyMissionManager.getInstance(this).checkLessonProgress(lesson, ActionDispatcher(22, lessonTitle, lesson))
                        if (lessonTitle[0].isNotEmpty()) {
                            break
                        }
                    }
                }
                // Trophies are checked only when no lesson title was found, and the loop stops at
                // the first one whose check fills trophyTitle.
                val trophyTitle = arrayOf("")
                val trophies = timeMode.trophy
                if (lessonTitle[0].isEmpty() && trophies != null && !trophies.isEmpty()) {
                    for (trophy in trophies) {
                        DailyMissionManager.checkTrophyProgress(trophy, MultiActionTask(this, trophyTitle, trophy, 24))
                        if (trophyTitle[0].isNotEmpty()) {
                            break
                        }
                    }
                }
                binding.tvMissionTitle.isSelected = true
                // The badge counts the first view of a new day as 1, plus one when today's mission
                // progress changed. Example: the first view on a new day with new progress shows
                // 2, and a later view with only new progress shows 1.
                var badgeCount = 1
                if (PreferenceHelper.getInstance().isNewDay()) {
                    binding.tvMissionTitle.text = getString(R.string.tv_mission_title)
                } else if (lessonTitle[0].isNotEmpty()) {
                    binding.tvMissionTitle.text = getString(R.string.tv_mission_title_058b) + ": " + lessonTitle[0]
                } else if (trophyTitle[0].isNotEmpty()) {
                    val label = getString(2131954484)
                    // Upper-cases the first letter of the trophy label; an empty label stays
                    // empty.
                    binding.tvMissionTitle.text = (if (label.isNotEmpty()) {
                        Character.toUpperCase(label[0]).toString() + label.substring(1)
                    } else {
                        label
                    }) + ": " + trophyTitle[0]
                } else {
                    binding.tvMissionTitle.text = getString(R.string.tv_mission_title)
                }
                if (binding.dailyMissionLayout.visibility == View.VISIBLE) {
                    if (firstMissionBadge && PreferenceHelper.getInstance().isNewDay()) {
                        firstMissionBadge = false
                    } else {
                        badgeCount = 0
                    }
                    // The manager records one flag for any change of today's progress.
                    if (DailyMissionManager.getInstance(this).progressChanged) {
                        badgeCount++
                    }
                    if (badgeCount != 0) {
                        binding.tvMissionBadge.visibility = View.VISIBLE
                        binding.tvMissionBadge.text = badgeCount.toString()
                    } else {
                        binding.tvMissionBadge.visibility = View.GONE
                    }
                    // Animates only when the caller asks and the button is not already visible, so
                    // repeated refreshes do not replay the fade-in.
                    if (animate && binding.btnMissionPopup.visibility != View.VISIBLE) {
                        val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in_anim)
                        animation.setAnimationListener(AnimationEndListener(this, 0))
                        binding.btnMissionPopup.visibility = View.VISIBLE
                        binding.btnMissionPopup.animation = animation
                    }
                }
            } else {
                binding.btnMissionPopup.visibility = View.INVISIBLE
            }
            // The bar shows at least 3. Example: stored progress 0 shows 3, and stored 40 shows
            // 40.
            val progress = PreferenceHelper.getInstance().getDailyMissionProgress()
            binding.progressMission.progress = Math.max(progress, 3)
            return
        }
        binding.dailyMissionLayout.visibility = View.GONE
    }

    /**
     * Builds the page list from the navigation view's tab indices, one MainTab per known index, in
     * tab order. On the first call it creates the adapter, keeps every page alive through
     * offscreenPageLimit, turns off swiping so only the navigation switches pages, and wires the
     * page-change and tab-selection handlers. Later calls, after a level or conversation change,
     * swap the items on the existing adapter and post a follow-up runnable. clickAlphabetEvent is
     * posted even when the tab list is empty and the pager stays as it was.
     */
    fun setupPager(isClickAlphabet: Boolean) {
        mainViewModel.clickAlphabetEvent.value = Event(isClickAlphabet)
        val tabList = binding.navigationView.getTabList()
        if (tabList.isEmpty()) {
            return
        }
        val fragmentTypes = ArrayList<Any>()
        for (tab in tabList) {
            // An index that matches none of the TAB_* constants adds no page.
            val tabIndex: Int = tab
            if (tabIndex == OldMainNavigationView.TAB_HOME) {
                // The new main screen's home page is the home learning tab: its HomeFragmentObserver marks
                // MainActivity.onFirstContentShown(), which GamificationSyncCoroutine waits for.
                if (this is MainActivity) {
                    fragmentTypes.add(MainTab.HYBRID)
                    continue
                }
                if (PreferenceHelper.getInstance().getHomeVersion() == 0) {
                    fragmentTypes.add(MainTab.HOME_V1)
                    continue
                }
                fragmentTypes.add(MainTab.HOME)
                continue
            }
            if (tabIndex == OldMainNavigationView.TAB_ALPHABET) {
                fragmentTypes.add(MainTab.ALPHABET)
                continue
            }
            if (tabIndex == OldMainNavigationView.TAB_ACCOUNT) {
                fragmentTypes.add(MainTab.HOME_BEFORE_LOGIN)
                continue
            }
            if (tabIndex == OldMainNavigationView.TAB_VIDEO) {
                fragmentTypes.add(MainTab.VIDEO_LEARNING)
                continue
            }
            if (tabIndex == OldMainNavigationView.TAB_ULTIMATE_LESSON) {
                fragmentTypes.add(MainTab.GRAMMAR)
                continue
            }
            if (tabIndex == OldMainNavigationView.TAB_MORE) {
                fragmentTypes.add(MainTab.MANAGE)
            }
        }
        val adapter = pagerAdapter
        if (adapter == null) {
            val newAdapter = MainPagerAdapter(this, fragmentTypes)
            pagerAdapter = newAdapter
            binding.viewPager.adapter = newAdapter
            binding.viewPager.offscreenPageLimit = fragmentTypes.size
            binding.viewPager.registerOnPageChangeCallback(PageChangeRouter(this, 12))
            binding.viewPager.isUserInputEnabled = false
            // setCurrentItem takes the first tab's value as a page index.
            binding.viewPager.setCurrentItem(tabList[0], false)
            binding.navigationView.setItemSelectedListener(MainActionHandler(this, 17))
            return
        }
        adapter.items = fragmentTypes
        adapter.notifyDataSetChanged()
        // The follow-up runnable gets the tab list and runs from the pager's message queue after
        // this call returns.
        binding.viewPager.post(androidx.media3.common.audio.PostedRunnable(5, this, tabList))
    }

    /**
     * Does nothing for a null or empty URL. Otherwise it logs the view, inflates the dialog layout
     * and binds its close button and banner image. missingId follows the lookup in progress, so a
     * missing view fails with a NullPointerException that names that view's resource. A banner tap
     * goes through BannerClickListener with the dialog and handler kind 0, and the close button
     * dismisses the dialog.
     */
    fun showAlphabetIntroDialog(imageUrl: String?) {
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            AnalyticsManager.getInstance().logEvent(null, "home_intro_alphabet_view")
            val onBannerClick = MainActionHandler(this, 0)
            val builder = AlertDialog.Builder(this, 2132018884)
            val view = layoutInflater.inflate(R.layout.activity_old_main_1, null, false)
            var missingId = R.id.image_close
            val btnClose = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.image_close) as ImageButton?
            if (btnClose != null) {
                missingId = R.id.iv_banner
                val ivBanner = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_banner) as ImageView?
                if (ivBanner != null) {
                    builder.setView(view)
                    val dialog = builder.create()
                    val window = dialog.window
                    if (window != null) {
                        CommonUtils.setWindowBackground(0, window)
                    }
                    if (imageUrl.isNotEmpty()) {
                        Glide.with(applicationContext).load(imageUrl).into(ivBanner)
                    }
                    ivBanner.setOnClickListener(BannerClickListener(1, onBannerClick, dialog))
                    btnClose.setOnClick(ActionCallback { dialog.dismiss() })
                    dialog.show()
                    return
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Shows one achievement sheet at a time, for the head of pendingAchievementIds. The id leaves
     * the list only after show() returns. An IllegalStateException, for example from a show after
     * the state was saved, keeps the id for a later call. A finishing or destroyed activity shows
     * nothing. Example: ids [44, 50] show 44 and leave [50].
     */
    fun showNextAchievement() {
        val ids = pendingAchievementIds
        if (!achievementDialogShowing && ids.isNotEmpty()) {
            val dialog = BsEarnAchievement.newInstance(ids[0], MainCallbackTask(this, 5))
            if (!dialog.isAdded && !isFinishing && !isDestroyed) {
                try {
                    dialog.show(supportFragmentManager, dialog.tag)
                    ids.removeAt(0)
                    achievementDialogShowing = true
                    return
                } catch (e: IllegalStateException) {
                    achievementDialogShowing = false
                    return
                }
            }
            achievementDialogShowing = false
        }
    }

    /**
     * Resets the decline count, the show flag and the first-decline time before showing. After
     * that, the next onResume's check routes to showNextAchievement instead of back here. A failed
     * show is swallowed, and dialogShowing is set only when the sheet was shown.
     */
    fun showPaymentDeclined() {
        PreferenceHelper.getInstance().sharedPreferences.edit().putInt("numberPaymentDecline", 0).apply()
        PreferenceHelper.getInstance().setShowDialogPaymentDecline(false)
        PreferenceHelper.getInstance().sharedPreferences.edit().putLong("firstTimerPaymentDecline", 0L).apply()
        val declined = BsPaymentDeclined.newInstance(
            PreferenceHelper.getInstance().getThemeMode(),
            PreferenceHelper.getInstance().getCountry(), AppPreferences.getInstance().getActionBarHeight(),
            MainActionHandler(this, 12), MainActionHandler(this, 13)
        )
        try {
            if (!declined.isAdded) {
                declined.show(supportFragmentManager, declined.tag)
                dialogShowing = true
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Shown once per activity, with the current premium state, a callback dispatcher of kind 10
     * and an action of kind 26.
     */
    fun showPremiumPreview() {
        if (premiumPreviewShown) {
            return
        }
        premiumPreviewShown = true
        PremiumPopup.show(
            this, supportFragmentManager, PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences),
            CallbackDispatcher(target = this, kind = 10), ActionLambda(this, 26)
        )
    }

    /**
     * Without a stored app theme the callback runs at once. Otherwise the preview dialog gets the
     * shared apply callback and a result handler that wraps callback. The shown flag is stored
     * only after show() succeeds, and a failed show runs the callback so the caller's sequence
     * goes on.
     */
    fun showAppThemePreview(callback: ActionCallback?) {
        if (PreferenceHelper.getInstance().getAppTheme() == null) {
            callback?.execute()
        } else {
            val resultHandler = ActionDispatcher(20, this, callback)
            val dialog = AppThemePreviewDialog()
            dialog.onApplyCallback = appThemeCallback
            dialog.onResultCallback = resultHandler
            if (!dialog.isAdded) {
                try {
                    dialog.show(supportFragmentManager, dialog.tag)
                    PreferenceHelper.getInstance().setAppThemePreviewShown()
                } catch (e: IllegalStateException) {
                    callback?.execute()
                }
            }
        }
    }

    /**
     * Type 0 points the showcase at the daily-mission layout and type 2 at the account tab. Any
     * other type returns before the showcase is marked visible. Both use 16 dp padding, and only
     * the mission version passes the 90 dp width to its position calculator.
     */
    fun showHeartShowcase(type: Int) {
        val padding = HeyJapanHelper.dpToPx(this, 16.0f).toInt()
        val width = HeyJapanHelper.dpToPx(this, 90.0f).toInt()
        if (type != 0) {
            if (type != 2) {
                return
            }
            mainViewModel.setShowcaseVisible(true)
            val accountTab = binding.navigationView.getChildAt(OldMainNavigationView.TAB_ACCOUNT) as NavigationTabView
            val builder = ShowcaseBuilder(this)
            builder.targetView = accountTab
            builder.text = getString(2131951899)
            builder.shape = 2
            val offsetCalculator = TaggedListener(this, padding, 12)
            builder.layoutRes = R.layout.activity_old_main_2
            builder.positionCalculator = offsetCalculator
            builder.listener = ShowcaseListener(this)
            builder.build().show()
            return
        }
        mainViewModel.setShowcaseVisible(true)
        val builder = ShowcaseBuilder(this)
        builder.gravity = 2
        builder.targetView = binding.dailyMissionLayout
        builder.text = getString(2131951899)
        builder.shape = 2
        val offsetCalculator = ListenerAdapter(width, padding, 2, this)
        builder.layoutRes = R.layout.activity_old_main_2
        builder.positionCalculator = offsetCalculator
        builder.listener = ShowcaseListener(this)
        builder.build().show()
    }

    /**
     * On the grammar tab, back goes to the home tab. Elsewhere the first press shows a toast and
     * records its time, and a second press within 3000 ms finishes. Example: presses at 0 ms and
     * 2500 ms exit; presses at 0 ms and 3500 ms show the toast twice.
     */
    final override fun onBack() {
        if (binding.navigationView.tabSelected == OldMainNavigationView.TAB_ULTIMATE_LESSON) {
            openHomeTab()
            return
        }
        if (lastBackPressTime + 3000L > System.currentTimeMillis()) {
            finish()
            return
        }
        CustomToast.make(applicationContext, 2132018916, getString(2131953852)).show()
        lastBackPressTime = System.currentTimeMillis()
    }

    /**
     * Does nothing when no scroll runnable is set. Otherwise it removes the runnable, clears the
     * field and scrolls the marquee's parent back to the start; onDestroy calls it too.
     */
    fun stopHeaderScroll() {
        val runnable = headerScrollRunnable
        if (runnable != null) {
            scrollHandler.removeCallbacks(runnable)
            headerScrollRunnable = null
            val parent = binding.tvMissionMarquee.parent as HorizontalScrollView?
            parent?.scrollTo(0, 0)
        }
    }

    /**
     * Reacts to a page change. The overlay shows only on the first tab while the user state is not
     * dismissed, and the daily-mission widget only on the home tab. Each tab posts its own refresh
     * or analytics events, and every known tab makes the header's banner container visible.
     */
    fun onTabSelected(tab: Int) {
        val tabList = binding.navigationView.getTabList()
        if (tabList.isNotEmpty()) {
            if (tab == tabList[0]) {
                val userState = mainViewModel.userState.value
                if (userState != null && !userState.isDismissed()) {
                    binding.layoutTabOverlay.visibility = View.VISIBLE
                } else {
                    binding.layoutTabOverlay.visibility = View.GONE
                }
            } else {
                binding.layoutTabOverlay.visibility = View.GONE
            }
        }
        if (tab == OldMainNavigationView.TAB_HOME) {
            // The same three conditions that onResume and showDailyMission use: missions enabled,
            // not all completed, and no hidden reason stored.
            if (PreferenceHelper.getInstance().isDailyMissionEnabled()
                && !DailyMissionManager.getInstance(applicationContext).allCompleted
                && PreferenceHelper.getInstance().getDailyMissionHiddenReason().isEmpty()
            ) {
                // A mission waiting for its first showing is set up now. Otherwise the existing
                // widget is shown and, after a lesson event, redrawn with animation.
                if (!dailyMissionShown && missionPending) {
                    missionPending = false
                    showDailyMission()
                } else {
                    binding.dailyMissionLayout.visibility = View.VISIBLE
                    if (missionNeedsAnimation) {
                        updateDailyMission(true)
                        missionNeedsAnimation = false
                    }
                }
            } else {
                binding.dailyMissionLayout.visibility = View.GONE
            }
            binding.header.adContainer.visibility = View.VISIBLE
            return
        }
        if (tab == OldMainNavigationView.TAB_ALPHABET) {
            binding.dailyMissionLayout.visibility = View.GONE
            AnalyticsManager.getInstance().logEvent(null, "home_modulebcct_click")
            CommonUtils.postEmptyEvent(null, alphabetViewModel.openEvent)
            CommonUtils.postEmptyEvent(null, alphabetViewModel.resetEvent)
            binding.header.adContainer.visibility = View.VISIBLE
            return
        }
        if (tab == OldMainNavigationView.TAB_ACCOUNT) {
            binding.dailyMissionLayout.visibility = View.GONE
            accountViewModel.primary.value = Event(null)
            AnalyticsManager.getInstance().logEvent(null, "home_account_click")
            AnalyticsManager.getInstance().logEvent(null, "account_scr_view")
            binding.header.adContainer.visibility = View.VISIBLE
            return
        }
        if (tab == OldMainNavigationView.TAB_VIDEO) {
            binding.dailyMissionLayout.visibility = View.GONE
            // Clearing the video badge also sets the shared NavigationTabState flag, which
            // onCreate resets only on a fresh start.
            if (binding.navigationView.getChildAt(OldMainNavigationView.TAB_VIDEO) as NavigationTabView? != null) {
                val videoTab = binding.navigationView.getChildAt(OldMainNavigationView.TAB_VIDEO) as NavigationTabView
                if (videoTab.hasVideoBadge) {
                    videoTab.binding.tvBadge.visibility = View.GONE
                    videoTab.hasVideoBadge = false
                    NavigationTabState.videoTabVisited = true
                }
            }
            binding.header.adContainer.visibility = View.VISIBLE
            return
        }
        if (tab == OldMainNavigationView.TAB_ULTIMATE_LESSON) {
            binding.dailyMissionLayout.visibility = View.GONE
            binding.header.adContainer.visibility = View.VISIBLE
            return
        }
        if (tab == OldMainNavigationView.TAB_MORE) {
            binding.dailyMissionLayout.visibility = View.GONE
            CommonUtils.postEmptyEvent(null, moreViewModel.refreshEvent)
            binding.header.adContainer.visibility = View.VISIBLE
        }
    }

    /** BaseActivity inflates the views here, during onCreate: the binding first, then the banner and consent setup. */
    final override fun setupViews() {
        initBinding()
        initView()
    }

    /**
     * Picks the banner class by the stored country: code "ru" uses one class and every other
     * country the other, each drawing into the header container with a software layer. It then
     * creates the process-wide ConsentManager if needed and requests consent info with handler
     * kind 14. When ads can already be requested, it starts startup task 0 on a new thread, once
     * per instance through adsInitialized.
     */
    fun initView() {
        if (PreferenceHelper.getInstance(this).getCountry() == "ru") {
            val bannerAd = YandexAdsmodBanner(this)
            binding.header.adContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            bannerAd.createBanner(binding.header.adContainer)
        } else {
            val bannerAd = AdsmodBanner(this)
            binding.header.adContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            bannerAd.createBanner(binding.header.adContainer, false)
        }
        val appContext = applicationContext
        if (ConsentManager.instance == null) {
            ConsentManager.instance = ConsentManager(appContext)
        }
        val manager = ConsentManager.instance!!
        consentManager = manager
        manager.requestConsentInfo(this, MainActionHandler(this, 14))
        if (manager.consentInformation.canRequestAds() && !adsInitialized.getAndSet(true)) {
            Thread(MainStartupTask(this, 0)).start()
        }
    }

    /**
     * Must run before any binding access; setupViews calls it ahead of initView.
     */
    fun initBinding() {
        binding = ActivityOldMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Rebuilds the tabs, the tab view model and the pager for the new level, but only when the
     * navigation view has a context. It always sets levelChanged, so onResume can switch alphabet
     * mode.
     */
    @Subscribe
    fun eventBusChangeLevel(event: ChangeLevelEvent) {
        val navigationView = binding.navigationView
        if (navigationView.context != null) {
            navigationView.setupTabs(navigationView.context)
            tabViewModel.reloadTabs()
            setupPager(false)
        }
        levelChanged = true
    }

    /**
     * Sticky, so a type-3 event posted before registration still arrives; removing it keeps later
     * registrations from receiving it again. The page index is saved before the rebuild, and a
     * posted task restores it once the pager has its new items.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventBusConversation(event: ConversationEvent) {
        if (event.type == 3) {
            EventBus.getDefault().removeStickyEvent(event)
            val currentItem = binding.viewPager.currentItem
            binding.navigationView.setupTabs(this)
            setupPager(false)
            binding.viewPager.post(PageRestoreTask(this, currentItem, 12))
        }
    }

    final override fun addLifecycleObservers() {
        lifecycle.addObserver(MainLifecycleObserver(this))
    }

    final override fun onPaymentDialogRequest() {
        showPaymentDialog()
    }

    /**
     * Merges achievement into the copy last synced to the server, by kind: 2 the reminder flag, 3
     * premium, 4 online minutes, the daily list, titles and CuDem, 5 pumpkins. For a signed-in
     * user with sync unlocked, shouldSync ends false when the kind brought nothing new. A
     * signed-in user (sign-in type not 0) who is online uploads only when shouldSync is true. In
     * every other case the JSON is stored locally and lesson event 3 is posted.
     */
    final override fun syncAchievement(achievement: AchievementJSONObject, type: Int) {
        var achievementJson = Gson().toJson(achievement)
        val signedIn = CommonUtils.isSignedIn()
        var shouldSync = true
        if (signedIn && !CommonUtils.isSyncLocked()) {
            val synced = PreferenceHelper.getInstance().getSyncedAchievement()
            var changed = false
            // For kinds 2 and 3 changed is never set, so they upload only when the flag newly
            // turns on.
            if (type == 2) {
                if (achievement.isNotifyReminder() && !synced.isNotifyReminder()) {
                    synced.setNotifyReminder(true)
                } else {
                    shouldSync = changed
                }
            } else if (type == 3) {
                if (achievement.isPremium() && !synced.isPremium()) {
                    synced.setPremium(true)
                } else {
                    shouldSync = changed
                }
            } else if (type == 4) {
                // Online totals only move forward: each is raised to the larger of the two values.
                if (achievement.getTimeOnlineADay() > synced.getTimeOnlineADay()) {
                    synced.setTimeOnlineADay(achievement.getTimeOnlineADay())
                    changed = true
                }
                if (achievement.getTimeOnline() > synced.getTimeOnline()) {
                    synced.setTimeOnline(achievement.getTimeOnline())
                    changed = true
                }
                // Example: synced [10, 20] and local [10, 25] share last index 1, so the last
                // entry becomes 25. Local [10, 20, 5] differs in length and replaces the whole
                // list. A longer synced list is left alone.
                if (synced.getlistTimeOnEveryDay().size <= achievement.getlistTimeOnEveryDay().size) {
                    val lastSynced = synced.getlistTimeOnEveryDay().size - 1
                    val lastLocal = achievement.getlistTimeOnEveryDay().size - 1
                    if (lastSynced == lastLocal && lastSynced >= 0) {
                        if (synced.getlistTimeOnEveryDay()[lastSynced] < achievement.getlistTimeOnEveryDay()[lastLocal]) {
                            synced.getlistTimeOnEveryDay()[lastSynced] = achievement.getlistTimeOnEveryDay()[lastLocal]
                        }
                    } else {
                        synced.setlistTimeOnEveryDay(achievement.getlistTimeOnEveryDay())
                    }
                    changed = true
                }
                if (achievement.getListDanhHieu() != null && !achievement.getListDanhHieu().isEmpty()) {
                    if (synced.getListDanhHieu() == null) {
                        synced.setListDanhHieu(ArrayList())
                    }
                    // Titles are merged: each local title missing from the synced list is appended
                    // and marks a change.
                    for (titleId in achievement.getListDanhHieu()) {
                        if (!synced.getListDanhHieu().contains(titleId)) {
                            synced.getListDanhHieu().add(titleId)
                            changed = true
                        }
                    }
                }
                // In kind 4, a newly set CuDem flag keeps shouldSync true even when nothing else
                // changed.
                if (achievement.isCuDem() && !synced.isCuDem()) {
                    synced.setCuDem(true)
                } else {
                    shouldSync = changed
                }
            } else if (type == 5 && achievement.isPumpkins() && !synced.isPumpkins()) {
                synced.setPumpkins(true)
            } else {
                shouldSync = changed
            }
            if (shouldSync) {
                // The merged copy is written into the stored user level's "achievement" entry and
                // becomes the JSON that is sent. Without that entry, the local JSON is sent.
                val userLevel = PreferenceHelper.getInstance().getUserLevel()
                if (userLevel != null && userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
                    var achievementUser: UserLevelObject.User? = null
                    for (user in userLevel.getUser()) {
                        if (user.getTitle() != null && user.getContent() != null && user.getTitle() == "achievement") {
                            achievementUser = user
                            break
                        }
                    }
                    if (achievementUser != null) {
                        CommonUtils.updateAchievementContent(synced, achievementUser)
                            .setUserLevel(Gson().toJson(userLevel))
                        achievementJson = Gson().toJson(synced)
                    }
                }
            }
        }
        if (PreferenceHelper.getInstance().getSignInType() != 0 && RetrofitManager.getInstance().isOnline(this)) {
            if (shouldSync) {
                AchievementService().updateAchievement(achievementJson, ConfigurableCallback(28))
            }
            return
        }
        PreferenceHelper.getInstance().setAchievement(achievementJson)
        CommonUtils.postLessonEvent(3, EventBus.getDefault())
    }

    /**
     * Shows the dialog with the shared freeHeartCallback; a show that throws IllegalStateException
     * is dropped.
     */
    final override fun showFreeHeartDialog(info: FreeHeartInfo) {
        val dialog = FreeHeartDialog.newInstance(info, freeHeartCallback)
        try {
            if (!dialog.isAdded) {
                dialog.show(supportFragmentManager, dialog.tag)
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Sign-out goes through the sign-in result path (request 1, result -1).
     */
    @Subscribe
    fun onAccountSignOutEvent(event: AccountSignOutEvent) {
        onActivityResultEvent(ResultEvent(1, -1))
    }

    /**
     * Hides the banner container and clears every tab badge marked by hasBadge; each navigation
     * child is cast to NavigationTabView.
     */
    @Subscribe
    fun onAdsmobEvent(event: AdsRemovedEvent) {
        binding.header.adContainer.visibility = View.GONE
        val navigationView = binding.navigationView
        for (i in 0 until navigationView.childCount) {
            val tab = navigationView.getChildAt(i) as NavigationTabView
            if (tab.hasBadge) {
                tab.binding.tvBadge.visibility = View.GONE
                tab.hasBadge = false
            }
        }
    }

    /**
     * Runs after BaseActivity's onCreate has inflated the views through setupViews, so binding is
     * ready here. It gets every view model, starts the config, theme and course fetches, themes
     * the navigation bar and the mission button, reads the launch extras, builds the pager and
     * subscribes the handlers for view-model events. Last, it starts background startup tasks, the
     * auth sync, a one-time tracking event, the new-user sale video and the remote-config fetch.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start resets the video-tab visit flag; a recreation from saved state keeps
        // it.
        if (savedInstanceState == null) {
            NavigationTabState.videoTabVisited = false
        }
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        tabViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        homeViewModel = ViewModelProvider(this)[DetailViewModel::class.java]
        moreViewModel = ViewModelProvider(this)[MoreViewModel::class.java]
        alphabetViewModel = ViewModelProvider(this)[AlphabetViewModel::class.java]
        accountViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        userSyncHelper = UserSyncHelper(mainViewModel)
        videoViewModel = ViewModelProvider(this)[VideoViewModel::class.java]
        practiceViewModel = ViewModelProvider(this)[PracticeViewModel::class.java]
        saleViewModel = ViewModelProvider(this)[SaleViewModel::class.java]
        billingViewModel = ViewModelProvider(this)[BillingViewModel::class.java]
        remoteConfigViewModel = ViewModelProvider(this)[RemoteConfigViewModel::class.java]
        courseViewModel = ViewModelProvider(this)[CourseViewModel::class.java]
        binding.navigationView.setupTabs(this)
        val configViewModel = remoteConfigViewModel
        // Config and app-theme lists are fetched on every creation.
        configViewModel.fetchConfig()
        configViewModel.fetchAppThemes()
        courseViewModel.refreshCourses()
        com.bumptech.glide.UiHelpers.observeMessageViewModel(this, this, this, MainActionHandler(this, 9))
        // A cached exam is loaded on HeyJapanHelper's executor and handed back through a
        // main-thread handler.
        if (PreferenceHelper.getInstance().sharedPreferences.getBoolean("CacheDataExam", false)) {
            val callback = ConfigurableCallback(27)
            val handler = Handler(Looper.getMainLooper())
            HeyJapanHelper.executor.execute(DispatchRunnable(this, handler, callback, 3))
        }
        // A theme image for the navigation bar wins over the theme color. With neither, the bar
        // keeps its layout background.
        val navigationImage = AppTheme.getInstance().getImagePath(this, "src_home_navigate")
        if (navigationImage != null) {
            val file = File(navigationImage)
            Glide.with(this).`as`(Drawable::class.java).load(file).into(ThemeImageTarget(this, 5))
        } else {
            val navigationColor = AppTheme.getInstance().getColor2("color_home_navigate")
            if (navigationColor != 0) {
                binding.navigationView.background = DrawableUtils.createRoundedDrawable(this, navigationColor, 30.0f)
            }
        }
        // INVISIBLE rather than GONE while missions are enabled, so the layout keeps its space
        // until showDailyMission decides.
        if (PreferenceHelper.getInstance().isDailyMissionEnabled()) {
            binding.dailyMissionLayout.visibility = View.INVISIBLE
        } else {
            binding.dailyMissionLayout.visibility = View.GONE
        }
        val radius = HeyJapanHelper.dpToPx(this, 40.0f).toInt()
        val backgroundColor = AppTheme.getInstance().getColor2("color_home_daily_mission_bg")
        if (backgroundColor != 0) {
            val strokeColor = AppTheme.getInstance().getColor2("color_home_daily_mission_bg_stroke")
            if (strokeColor != 0) {
                // For language "ar", each drawable gets the mirrored set of corner radii.
                if (PreferenceHelper.getInstance().getLanguage() != "ar") {
                    binding.btnMissionPopup.background =
                        DrawableUtils.createStrokeDrawable(backgroundColor, strokeColor, radius, 0, 0, radius)
                } else {
                    binding.btnMissionPopup.background =
                        DrawableUtils.createStrokeDrawable(backgroundColor, strokeColor, 0, radius, radius, 0)
                }
            } else if (PreferenceHelper.getInstance().getLanguage() != "ar") {
                val corner = radius.toFloat()
                binding.btnMissionPopup.background = DrawableUtils.createCornerDrawable(
                    floatArrayOf(corner, corner, 0.0f, 0.0f, 0.0f, 0.0f, corner, corner), backgroundColor
                )
            } else {
                val corner = radius.toFloat()
                binding.btnMissionPopup.background = DrawableUtils.createCornerDrawable(
                    floatArrayOf(0.0f, 0.0f, corner, corner, corner, corner, 0.0f, 0.0f), backgroundColor
                )
            }
        } else {
            // Without a theme color, theme mode 0 uses one color resource and other modes use
            // default_color.
            val isArabic = PreferenceHelper.getInstance().getLanguage() == "ar"
            val defaultColorRes = R.color.default_color
            if (!isArabic) {
                val colorRes = if (PreferenceHelper.getInstance().getThemeMode() == 0) 2131099705 else defaultColorRes
                val corner = radius.toFloat()
                binding.btnMissionPopup.background = DrawableUtils.createCornerDrawableRes(
                    this, colorRes, floatArrayOf(corner, corner, 0.0f, 0.0f, 0.0f, 0.0f, corner, corner)
                )
            } else {
                val colorRes = if (PreferenceHelper.getInstance().getThemeMode() == 0) 2131099705 else defaultColorRes
                val corner = radius.toFloat()
                binding.btnMissionPopup.background = DrawableUtils.createCornerDrawableRes(
                    this, colorRes, floatArrayOf(0.0f, 0.0f, corner, corner, corner, corner, 0.0f, 0.0f)
                )
            }
        }
        binding.tvMissionBadge.background = DrawableUtils.createOvalDrawable(2131099766, this)
        val launchIntent = intent
        val isClickAlphabet: Boolean
        val openAlphabet: Boolean
        // The launch intent supplies the onboarding state, the alphabet flags, the notification
        // click type, achievement ids as a JSON int list and a shortcut type.
        if (launchIntent != null) {
            val isOnboard = launchIntent.getBooleanExtra("IS_ONBOARD", false)
            mainViewModel.onboardEvent.value = Event(isOnboard)
            isClickAlphabet = launchIntent.getBooleanExtra("IS_CLICK_ALPHABET", false)
            openAlphabet = launchIntent.getBooleanExtra("open_alphabet_home", false)
                    || launchIntent.hasExtra("alphabet_home_initial_tab")
            notifyClickType = launchIntent.getStringExtra("TYPE_CLICK_NOTIFY_FCM")
            val achievementIds = launchIntent.getStringExtra("IDS_ACHIEVE")
            // Malformed JSON is ignored. Valid ids join pendingAchievementIds for onResume to
            // show; for example "[44,50]" adds 44 and 50.
            if (achievementIds != null && achievementIds.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<Int>>() {}.type
                try {
                    val ids: ArrayList<Int>? = Gson().fromJson(achievementIds, type)
                    if (ids != null) {
                        pendingAchievementIds.addAll(ids)
                    }
                } catch (e: JsonSyntaxException) {
                }
            }
            val shortcutType = launchIntent.getStringExtra("type_shortcut")
            if (shortcutType != null && shortcutType.isNotEmpty()) {
                handleShortcut(shortcutType)
            }
        } else {
            isClickAlphabet = false
            openAlphabet = false
        }
        // The pager is built before the alphabet task is posted to it, and the task runs from the
        // pager's queue after onCreate returns.
        setupPager(isClickAlphabet)
        if (openAlphabet) {
            binding.viewPager.post(MainStartupTask(this, 10))
        }
        alphabetViewModel.resetEvent.value = Event(null)
        // Kept so onResume can tell whether a level change moved into or out of the alphabet
        // level.
        isAlphabetMode = LevelUtils.isAlphabetLevel(this)
        binding.lottieDailyMission.setOnClickListener(MainClickListener(this, 0))
        binding.lottieDailyMissionGift.setOnClickListener(MainClickListener(this, 1))
        binding.btnMissionPopup.setOnClickAction(MainActionHandler(this, 22))
        observeWithConsumer(mainViewModel.premiumEvent, MainEventObserver(this, 0))
        observeWithConsumer(mainViewModel.platinumEvent, MainEventObserver(this, 8))
        observeWithConsumer(mainViewModel.examEvent, MainEventObserver(this, 9))
        observeWithConsumer(mainViewModel.alphabetEvent, MainEventObserver(this, 10))
        observeWithConsumer(mainViewModel.homeEvent, MainEventObserver(this, 11))
        observeWithRunnable(mainViewModel.bannerEvent, MainStartupTask(this, 6))
        // The more tab's theme row posts its request on the shared DetailViewModel's dataBus (HomeActionHandler kind 6).
        val appThemeEvent = homeViewModel.dataView
        val themeCallback = this.appThemeCallback
        observeWithRunnable(appThemeEvent, themeCallback::execute)
        observeWithRunnable(mainViewModel.reminderEvent, MainStartupTask(this, 7))
        observeWithConsumer(mainViewModel.loginEvent, MainEventObserver(this, 12))
        observeWithConsumer(mainViewModel.topicEvent, MainEventObserver(this, 13))
        observeWithConsumer(mainViewModel.videoEvent, MainEventObserver(this, 1))
        observeWithConsumer(mainViewModel.accountEvent, MainEventObserver(this, 2))
        observeWithConsumer(mainViewModel.moreEvent, MainEventObserver(this, 3))
        observeWithConsumer(mainViewModel.dravoVexEvent, MainEventObserver(this, 4))
        observeWithConsumer(mainViewModel.dailyMissionEvent, MainEventObserver(this, 5))
        observeWithRunnable(mainViewModel.paymentEvent, MainStartupTask(this, 5))
        observeWithConsumer(mainViewModel.achievementEvent, MainResultObserver(this, 1))
        observeWithConsumer(mainViewModel.surveyEvent, MainEventObserver(this, 6))
        observeWithConsumer(mainViewModel.ratingEvent, MainEventObserver(this, 7))
        // The account tab posts the screen it asks for by name (DetailViewModel.postTitle), as AccountActivity observes it.
        // The account tab's exam, upgrade and settings entries open here what AccountActivity.navigateTo opens for them.
        observeWithConsumer(homeViewModel.errorView, java.util.function.Consumer<String> {
            when (it) {
                "exam" -> openExam()
                "premium_profile" -> openPremium()
                "setting" -> app.settings2.SettingsBottomSheet().show(supportFragmentManager, null)
                else -> screenRouter.openScreen(it)
            }
        })
        // A lesson posted on the home's view model (DetailViewModel.postDetail: the startup deep links) opens its units.
        homeViewModel.detailView.observe(this, EventConsumerObserver(java.util.function.Consumer<com.belmevex.heyjapan.model.LessonSummary> {
            // idLesson!! throws on a summary without a lesson index.
            gameAlphabetExecute(it.idLesson!!, it.id, it.keyId, it.name, it.current, it.urlDownload, it.versionLesson, it.tagFree, it.typeLesson, it.urlBackground)
        }, 1))
        mainViewModel.userState.observe(this, MainStateObserver(this, 0))
        practiceViewModel.savedExam.observe(this, MainStateObserver(this, 1))
        saleViewModel.saleState.observe(this, MainStateObserver(this, 2))
        practiceViewModel.examResult.observe(this, MainStateObserver(this, 3))
        practiceViewModel.examProgress.observe(this, MainStateObserver(this, 4))
        AnalyticsManager.fetchAppInstanceId(this, analyticsObserver)
        // The data mode picks which of two startup tasks runs on its own thread.
        if (PreferenceHelper.getInstance() != null) {
            if (PreferenceHelper.getInstance().getDataMode(1) == 0) {
                Thread(InitTask(11)).start()
            } else {
                Thread(InitTask(12)).start()
            }
        }
        authSyncManager.sync()
        if (appEventsExecutor == null) {
            val executor: Executor = Executors.newSingleThreadExecutor()
            appEventsExecutor = executor
            executor.execute(InitTask(executor, 22))
        }
        // One-time: the flag is set on the first run, and the speak-type event is logged only
        // then.
        if (!PreferenceHelper.getInstance(this).sharedPreferences.getBoolean("tracking_type_recording", false)) {
            PreferenceHelper.getInstance(this).sharedPreferences.edit().putBoolean("tracking_type_recording", true).apply()
            if (PreferenceHelper.getInstance().getSpeakType() == 2) {
                AnalyticsManager.getInstance(this).logEvent(null, "user_speak_recording")
            }
        }
        // The sale video needs all of these: a new user, a home sale popup flag still true, no
        // sign-in at onboarding, a sale video not yet shown and a non-empty remote video URL.
        // Otherwise the popup is marked shown.
        var showSaleVideo = false
        if (PreferenceHelper.getInstance().isNewUser()
            && PreferenceHelper.getInstance().sharedPreferences.getBoolean("is_sale_nu_popup_home_shown", true)
            && !PreferenceHelper.getInstance().sharedPreferences.getBoolean("signedInAtOnboarding", false)
        ) {
            val sale = saleViewModel
            if (!sale.saleRepository.isSaleVideoShown(sale.getSaleId())) {
                showSaleVideo = true
            }
        }
        val saleVideoUrl = AnalyticsManager.getVideoPopupSaleValue()
        if (showSaleVideo && saleVideoUrl != null && saleVideoUrl.isNotEmpty()) {
            val params = CommonUtils.bundleOf("source", "onboarding")
            AnalyticsManager.getInstance().logEvent(params, "video_saleNU_scr_view")
            VideoDialogController.getInstance().showVideo(this, saleVideoUrl)
        } else {
            PreferenceHelper.getInstance().setSaleNuPopupShown()
        }
        AnalyticsManager.getInstance().fetchRemoteConfig(this, ConfigurableCallback(26))
    }

    /**
     * Releases the video dialog and removes both handler runnables before super.onDestroy, so no
     * posted mission or scroll work runs after destruction.
     */
    final override fun onDestroy() {
        VideoDialogController.getInstance().release()
        val runnable = dailyMissionRunnable
        if (runnable != null) {
            missionHandler.removeCallbacks(runnable)
            dailyMissionRunnable = null
        }
        stopHeaderScroll()
        super.onDestroy()
    }

    /**
     * Type 5 queues achievement title value once. On the home tab and not paused, the sheet shows
     * now. Off the home tab only the listed titles show. While paused nothing shows, and the id
     * waits for onResume. Types 2, 3, 9 and 18 refresh the tab, reset the mission or queue the
     * premium preview. Every event, whatever its type, then goes on to tabViewModel and
     * accountViewModel.
     */
    @Subscribe
    fun onLessonEvent(event: LessonEvent) {
        val type = event.type
        if (type == 5) {
            val titleId = event.value
            val ids = pendingAchievementIds
            if (!ids.contains(titleId)) {
                ids.add(titleId)
            }
            if (isPaused || binding.navigationView.tabSelected != OldMainNavigationView.TAB_HOME) {
                val paused = isPaused
                // These titles are shown right away even outside the home tab
                if (!paused && (titleId == 45 || titleId == 47 || titleId == 83 || titleId == 86 || titleId == 111
                            || titleId == 112 || titleId == 113 || titleId == 114 || titleId == 115 || titleId == 116
                            || titleId == 117)
                ) {
                    showNextAchievement()
                }
            } else {
                showNextAchievement()
            }
        } else if (type == 2) {
            CommonUtils.postEmptyEvent(null, tabViewModel.refreshEvent)
        } else if (type == 9) {
            DailyMissionManager.reset()
            missionNeedsAnimation = true
        } else if (type == 3) {
            DailyMissionManager.reset()
            missionNeedsAnimation = true
        } else if (type == 18) {
            dialogQueue.add("preview_premium")
        }
        tabViewModel.lessonEvent.value = Event(event)
        accountViewModel.secondary.value = Event(event)
    }

    /**
     * EventBus hands each LessonEvent to every subscriber method here. This one acts only on type
     * 16, while "shown_milestone_rating_dialog" is false and rating is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMilestoneAchievement(event: LessonEvent) {
        if (event.type == 16
            && !PreferenceHelper.getInstance().sharedPreferences.getBoolean("shown_milestone_rating_dialog", false)
            && PremiumDialogs.isRatingEnabled()
        ) {
            HeyJapanHelper.showMilestoneRatingDialog(this, MainActionHandler(this, 24))
        }
    }

    /**
     * setIntent makes later getIntent calls return this intent. The premium and alphabet extras
     * act at once, a shortcut type goes to handleShortcut, and without one the method ends.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra("video_recording_event") && "premium" == intent.getStringExtra("video_recording_event")) {
            openPremium()
        }
        if (intent.getBooleanExtra("open_alphabet_home", false) || intent.hasExtra("alphabet_home_initial_tab")) {
            openAlphabetTab()
        }
        val shortcutType = intent.getStringExtra("type_shortcut") ?: return
        handleShortcut(shortcutType)
    }

    /**
     * Marks the pause for onLessonEvent, stops audio, records lastPauseTime for onResume's
     * elapsed-time count, and cancels and purges the online timer so it does not tick while
     * paused.
     */
    final override fun onPause() {
        super.onPause()
        isPaused = true
        HeyJapanHelper.stopAudio()
        lastPauseTime = System.currentTimeMillis()
        wasPaused = true
        val timer = this.onlineTimer
        if (timer != null) {
            timer.cancel()
            timer.purge()
            this.onlineTimer = null
        }
        VideoDialogController.getInstance().release()
    }

    /**
     * Refreshes user, sale and billing state, applies a pending level change, shows the
     * achievement badge and sheets or the payment-declined sheet, refreshes the daily mission, and
     * moves and sends stored events. It then catches up the time spent away and restarts the
     * online timer. firstResume is read by the payment and mission steps before it is cleared.
     */
    final override fun onResume() {
        super.onResume()
        val viewModel = mainViewModel
        val currentUser = viewModel.currentUser
        // A failing user lookup leaves currentUser null instead of ending the resume with an
        // exception.
        try {
            currentUser.value = AppPreferences.getInstance().getUser()
        } catch (e: Exception) {
            currentUser.value = null
        }
        saleViewModel.refresh()
        billingViewModel.refreshPurchases()
        val changed = levelChanged
        var premiumTrophyPending = true
        // Level 10 counts as the alphabet level here. Example: moving from 10 to 3 rebuilds the
        // tabs and lands on home; moving to 10 lands on the alphabet tab and marks it selected.
        if (changed) {
            levelChanged = false
            if (isAlphabetMode) {
                if (PreferenceHelper.getInstance().getLevel() != 10) {
                    isAlphabetMode = false
                    binding.navigationView.setupTabs(this)
                    setupPager(false)
                    binding.navigationView.setSelected(OldMainNavigationView.TAB_HOME)
                    binding.viewPager.setCurrentItem(OldMainNavigationView.TAB_HOME, false)
                }
            } else if (PreferenceHelper.getInstance().getLevel() == 10) {
                isAlphabetMode = true
                binding.navigationView.setupTabs(this)
                setupPager(false)
                binding.navigationView.setSelected(OldMainNavigationView.TAB_ALPHABET)
                binding.viewPager.setCurrentItem(OldMainNavigationView.TAB_ALPHABET, false)
                alphabetViewModel.setTabSelected(true)
            }
        }
        AnalyticsManager.getInstance(this).logEvent(null, "home_scr_view")
        isPaused = false
        returnedToHome = false
        // Non-premium users see the number of pending achievements on the account tab, unless a
        // badge is already shown. Example: three queued ids show "3".
        if (!(binding.navigationView.getChildAt(OldMainNavigationView.TAB_ACCOUNT) as NavigationTabView).hasBadge) {
            val ids = pendingAchievementIds
            if (ids.isNotEmpty()) {
                val size = ids.size
                if (!PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
                    val count = size.toString()
                    val accountTab = binding.navigationView.getChildAt(OldMainNavigationView.TAB_ACCOUNT) as NavigationTabView
                    val tabBinding = accountTab.binding
                    tabBinding.tvBadge.visibility = View.VISIBLE
                    tabBinding.tvBadge.setText(count)
                    accountTab.hasBadge = true
                }
            }
        }
        // Reads as (decline count below 3 and no decline flag) or country "ru"; in that case
        // queued achievements are shown. Otherwise the first resume runs startup task 8 after 2000
        // ms, and later resumes show the declined sheet at once.
        if (PreferenceHelper.getInstance().sharedPreferences.getInt("numberPaymentDecline", 0) < 3
            && !PreferenceHelper.getInstance().sharedPreferences.getBoolean("isShowDialogPaymentDecline", false)
            || PreferenceHelper.getInstance().getCountry() == "ru"
        ) {
            showNextAchievement()
        } else if (firstResume) {
            Handler().postDelayed(MainStartupTask(this, 8), 2000L)
        } else {
            showPaymentDeclined()
        }
        // Runs only after the first resume and once the mission has been shown. The widget is
        // redrawn, with animation after a lesson event, and shown again on the home tab when
        // missions apply.
        if (!firstResume && dailyMissionShown) {
            if (missionNeedsAnimation) {
                updateDailyMission(true)
                missionNeedsAnimation = false
            } else {
                updateDailyMission(false)
            }
            if (binding.navigationView.tabSelected == OldMainNavigationView.TAB_HOME) {
                if (PreferenceHelper.getInstance().isDailyMissionEnabled()
                    && !DailyMissionManager.getInstance(applicationContext).allCompleted
                    && PreferenceHelper.getInstance().getDailyMissionHiddenReason().isEmpty()
                ) {
                    binding.dailyMissionLayout.visibility = View.VISIBLE
                    showDailyMission()
                } else {
                    binding.dailyMissionLayout.visibility = View.GONE
                }
            }
        }
        // The auto-logout flag is cleared before the sign-out event is posted, so the sign-out
        // happens once per set flag.
        if (PreferenceHelper.getInstance().sharedPreferences.getBoolean("autoLogOut_v2", false)) {
            CommonUtils.putBoolean(PreferenceHelper.getInstance().sharedPreferences, "autoLogOut_v2", false)
            CommonUtils.postEmptyEvent(null, moreViewModel.signOutEvent)
        }
        // Adds up the current units of lesson and topic-lesson entries, skipping the review entry,
        // and records "Attention_Unit3" once the total reaches 3. Example: lessons at units 1 and
        // 2 make 3.
        if (!PreferenceHelper.getInstance().hasEvent("Attention_Unit3")) {
            val lessonListObject = LessonListInstance.getInstance().getLessonListObject(getString(R.string.language))
            if (lessonListObject != null) {
                val lessons = lessonListObject.getLessons()
                var learnedUnits = 0
                if (lessons != null && !lessons.isEmpty()) {
                    for (lesson in lessons) {
                        if (lesson.getType() != null
                            && (lesson.getType() == "lesson" || lesson.getType() == "lesson_topic")
                            && lesson.getKeyId() != null && lesson.getKeyId() != getString(R.string.review_name)
                        ) {
                            learnedUnits += lesson.getCurrentUnit()
                            if (learnedUnits >= 3) {
                                break
                            }
                        }
                    }
                }
                if (learnedUnits >= 3) {
                    PreferenceHelper.getInstance().addEvent("Attention_Unit3")
                }
            }
        }
        // Move events recorded while signed out to the signed-in user
        if (PreferenceHelper.getInstance().getSignInType() > 0 && !PreferenceHelper.getInstance().getEvents(0).isEmpty()) {
            // Guest events (user id 0) missing from the user's list are added and stored, then the
            // guest list is cleared. Example: guest [a, b] and user [b] add a.
            val guestEvents = PreferenceHelper.getInstance().getEvents(0)
            val userEvents = PreferenceHelper.getInstance().getEvents(PreferenceHelper.getInstance().getUserId())
            for (eventName in guestEvents) {
                if (userEvents.contains(eventName)) {
                    continue
                }
                userEvents.add(eventName)
                PreferenceHelper.getInstance().addEvent(eventName)
            }
            PreferenceHelper.getInstance().clearEvents(0)
        }
        // Signed-in users who are online post their events to the server; everyone else logs each
        // event locally by name.
        if (PreferenceHelper.getInstance().getSignInType() > 0 && RetrofitManager.getInstance().isOnline(this)) {
            val events = PreferenceHelper.getInstance().getEvents(PreferenceHelper.getInstance().getUserId())
            if (!events.isEmpty()) {
                RetrofitManager.getInstance()
                    .postEvents(events, PreferenceHelper.getInstance().getAccessTokenUser(), ActionDispatcher(21, this, events))
            }
        } else {
            val events = PreferenceHelper.getInstance().getEvents(PreferenceHelper.getInstance().getUserId())
            if (!events.isEmpty()) {
                for (eventName in events) {
                    AnalyticsManager.getInstance(this).logEvent(null, eventName)
                }
            }
        }
        // Starts a data refresh on every resume with the three callbacks kept as fields.
        val configFetcher = PreDownloader(this, MainActionHandler(this, 16))
        configFetcher.refreshData(configCallback, configSuccessCallback, configErrorCallback)
        // premiumTrophyPending starts true and turns false only when the stored flag is unset. A
        // set flag is cleared and the premium trophy unlocked.
        if (PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
            val preferences = PreferenceHelper.getInstance().sharedPreferences
            if (!preferences.getBoolean("premium_trophy_pending", false)) {
                premiumTrophyPending = false
            } else {
                CommonUtils.putBoolean(preferences, "premium_trophy_pending", false)
            }
            if (premiumTrophyPending) {
                unlockPremiumAchievement()
            }
        }
        firstResume = false
        // Example: paused at 100000 ms and resumed at 195000 ms adds 95000 ms to the stored time
        // and 95 seconds to pendingOnlineSeconds, and updateOnlineTime turns whole minutes into
        // progress. A clock reading at or before the pause time adds nothing.
        if (this.lastPauseTime > 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            val pausedAt = this.lastPauseTime
            if (currentTimeMillis > pausedAt) {
                val elapsed = currentTimeMillis - pausedAt
                PreferenceHelper.getInstance().setCurrentTime(PreferenceHelper.getInstance().getCurrentTime() + elapsed)
                this.pendingOnlineSeconds = elapsed / 1000L + this.pendingOnlineSeconds
                updateOnlineTime()
                CommonUtils.postEmptyEvent(null, alphabetViewModel.onlineTimeEvent)
            }
        }
        // The new timer runs DelayedTask kind 2 now and then every 1000 ms; onPause cancels it.
        if (onlineTimer == null) {
            timeStart = System.currentTimeMillis()
            val timer = Timer()
            onlineTimer = timer
            timer.schedule(DelayedTask(this, 2), 0L, 1000L)
        }
        // A stored deep link schedules startup task 14 one second later; handleDeepLink clears the
        // link once it has handled it.
        if (PreferenceHelper.getInstance().getDeepLink().isNotEmpty()) {
            Handler().postDelayed(MainStartupTask(this, 14), 1000L)
        }
        PremiumPopup.checkPending(this)
        // For new users, every resume also calls the sale's online tracking with 0 minutes.
        if (PreferenceHelper.getInstance().isNewUser()) {
            saleViewModel.trackOnlineTime(this, 0)
        }
        // A stored payment code is logged once for premium users with time, country, language and
        // user id, then cleared.
        if (!PreferenceHelper.getInstance().sharedPreferences.getString("code_payment_usage", "").isNullOrEmpty()
            && PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)
        ) {
            val params = Bundle()
            params.putString("code", PreferenceHelper.getInstance().sharedPreferences.getString("code_payment_usage", ""))
            params.putString("time", HeyJapanHelper.getCurrentDateTime())
            params.putString("country", PreferenceHelper.getInstance().getCountry())
            params.putString("language", PreferenceHelper.getInstance().getLanguage())
            params.putString("user_id", PreferenceHelper.getInstance().getUserId().toString())
            AnalyticsManager.getInstance().logEvent(params, "code_payment_upgrade")
            CommonUtils.putString(PreferenceHelper.getInstance().sharedPreferences, "code_payment_usage", "")
        }
    }

    /**
     * Type 1 syncs the user. For premium users, type 2 sets the theme try time to 1, which
     * checkAppThemeExpired treats as no running trial, and cancels the theme-trial and new-user
     * notifications.
     */
    @Subscribe
    fun onSigninEvent(event: SignInEvent) {
        if (event.type == 1) {
            userSyncHelper.syncUser(false)
        }
        if (event.type == 2) {
            val theme = PreferenceHelper.getInstance().getAppTheme()
            if (theme != null && theme.getId() != null
                && PreferenceHelper.getInstance().getAppThemeTryTime(theme.getId()) > 1L
                && PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)
            ) {
                PreferenceHelper.getInstance().setAppThemeTryTime(1L, theme.getId())
                AppUtils.cancelNotification(this, "try_theme_id")
            }
            if (PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
                AppUtils.cancelNotification(this, "nu_welcome_id")
                AppUtils.cancelNotification(this, "nu_hour_12_id")
                AppUtils.cancelNotification(this, "nu_hour_24_id")
                AppUtils.cancelNotification(this, "nu_hour_36_id")
            }
        }
    }

    /**
     * Acts only on type 16's sibling type 15, while "shown_first_lesson_rating_dialog" is false
     * and rating is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecificLessonComplete(event: LessonEvent) {
        if (event.type == 15
            && !PreferenceHelper.getInstance().sharedPreferences.getBoolean("shown_first_lesson_rating_dialog", false)
            && PremiumDialogs.isRatingEnabled()
        ) {
            HeyJapanHelper.showFirstLessonRatingDialog(this, MainActionHandler(this, 28))
        }
    }

    final override fun onStop() {
        super.onStop()
        saleViewModel.onStop(this)
    }

    /**
     * Acts only on type 17, while "shown_streak_rating_dialog" is false and rating is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStreakComplete(event: LessonEvent) {
        if (event.type == 17
            && !PreferenceHelper.getInstance().sharedPreferences.getBoolean("shown_streak_rating_dialog", false)
            && PremiumDialogs.isRatingEnabled()
        ) {
            HeyJapanHelper.showStreakRatingDialog(this, MainActionHandler(this, 11))
        }
    }

    /**
     * Fades the bottom navigation in once per activity, then requests pending server data.
     */
    fun showNavigation() {
        if (navigationShown) {
            return
        }
        navigationShown = true
        val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in_anim)
        animation.setAnimationListener(AnimationEndListener(this, 1))
        binding.navigationView.startAnimation(animation)
        syncPendingData()
    }

    /**
     * Clears firstMissionBadge so later mission refreshes stop counting the new-day badge, then
     * opens the study plan marked as opened from home.
     */
    fun openPlanStudyDaily() {
        firstMissionBadge = false
        val intent = Intent(this, PlanStudyDailyActivity::class.java)
        intent.putExtra("IS_MAIN", true)
        intent.putExtra("SCREEN_SOURCE", "home")
        startActivity(intent)
    }

    /**
     * Runs callback unless a non-premium user's premium-theme trial has run out. With an expired
     * trial it empties the dialog queue and shows ThemeExpireDialog instead, and the callback does
     * not run; if showing fails, the callback runs. Try times of 1 or less count as no trial. The
     * elapsed time uses the stored current time, which onResume advances.
     */
    fun checkAppThemeExpired(callback: ActionCallback) {
        if (PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
            callback.execute()
            return
        }
        val theme = PreferenceHelper.getInstance().getAppTheme()
        if (theme != null && theme.getId() != null && theme.getId() != "default") {
            val tryTime = PreferenceHelper.getInstance().getAppThemeTryTime(theme.getId())
            // The trial of a premium theme lasts one day
            if (tryTime > 1L && PreferenceHelper.getInstance().getCurrentTime() - tryTime >= 86400000L) {
                // The 60% voucher event is logged only when the current sale discount is below 60.
                if (SaleDiscount.getPercent() < 60) {
                    AnalyticsManager.getInstance().logEvent(null, "premium_theme_voucher_60")
                }
                val queue = dialogQueue
                if (queue.isNotEmpty()) {
                    queue.clear()
                }
                val upgradeCallback = MainActionHandler(this, 26)
                val dialog = ThemeExpireDialog()
                dialog.pendingTask = upgradeCallback
                if (!dialog.isAdded) {
                    try {
                        dialog.show(supportFragmentManager, dialog.tag)
                        return
                    } catch (e: IllegalStateException) {
                        callback.execute()
                        return
                    }
                }
                return
            }
            callback.execute()
            return
        }
        callback.execute()
    }

    /**
     * Reorders the queue, then shows at most one entry. It does so only while no other dialog or
     * achievement sheet is up and the home tab is selected.
     */
    fun showNextQueuedDialog() {
        val queue = dialogQueue
        // The study reminder goes after the last high-priority dialog
        val iterator = queue.listIterator(queue.size)
        var lastPriorityIndex = -1
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (DialogPriority.PRIORITY_DIALOGS.contains(item)) {
                // After previous(), nextIndex() is the index of the item just returned.
                lastPriorityIndex = iterator.nextIndex()
                break
            }
        }
        val reminderIndex = queue.indexOf("preview_study_reminder")
        val reordered: List<String>
        if (lastPriorityIndex >= 0 && reminderIndex >= 0 && reminderIndex <= lastPriorityIndex) {
            val copy = queue.toMutableList()
            reordered = copy
            copy.removeAt(reminderIndex)
            copy.add(lastPriorityIndex, "preview_study_reminder")
        } else {
            reordered = queue.toList()
        }
        queue.clear()
        queue.addAll(reordered)
        if (queue.isNotEmpty() && !dialogShowing && !achievementDialogShowing
            && binding.navigationView.tabSelected == OldMainNavigationView.TAB_HOME
        ) {
            // The entry is removed before it is handled, so an entry whose conditions fail is
            // dropped. Only the study reminder moves on to the next entry when it cannot show.
            val dialogName = queue[0]
            queue.removeAt(0)
            when (dialogName) {
                "alphabet_dialog" ->
                    showAlphabetIntroDialog(
                        PreferenceHelper.getInstance().sharedPreferences.getString("config_home_popup_view_touch", "")
                    )
                "preview_expire_app_theme" -> {
                    // The theme-expiry check gets handler kind 20 as its continuation.
                    checkAppThemeExpired(MainActionHandler(this, 20))
                    return
                }
                "intro_dubbing_feature" -> {
                    AnalyticsManager.getInstance().logEvent(null, "popup_dubvideo_scr_view")
                    PreferenceHelper.getInstance().sharedPreferences.edit().putBoolean("preview_dubbing_feature", true).apply()
                    HeyJapanHelper.showTwoActionPopup(this, MainActionHandler(this, 19), MainActionHandler(this, 20))
                    return
                }
                "preview_study_reminder" -> {
                    // Shown once per activity, and held back while DialogGuard is locked; if
                    // StudyReminderSheet.show returns false, the next queued entry is tried.
                    if (!isFinishing && !isDestroyed && !dialogShowing && !studyReminderShown && !DialogGuard.isLocked()) {
                        if (!StudyReminderSheet.show(supportFragmentManager, MainCallbackTask(this, 3))) {
                            showNextQueuedDialog()
                            return
                        }
                        studyReminderShown = true
                        reminderRequested = true
                        dialogShowing = true
                        return
                    }
                    showNextQueuedDialog()
                    return
                }
                "preview_topic_anime" -> {
                    // Premium users drop this entry. Others see the preview only after starting
                    // that topic, and the stored flag records that it was shown.
                    if (PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
                        return
                    }
                    val topics = PreferenceHelper.getInstance().getLessonTopics()
                    if (topics != null && !topics.isEmpty()) {
                        for (lesson in topics) {
                            val keyId = lesson.getTopicKeyId()
                            if (keyId != null && keyId == "dee52f1f1fa4d8002bd9b21c35aff724") {
                                val topicId = lesson.getTopicId()
                                if (topicId != null && PreferenceHelper.getInstance().getTopicUnitCount(topicId) > 0) {
                                    PreferenceHelper.getInstance().sharedPreferences.edit()
                                        .putBoolean("preview_topic_anime", true).apply()
                                    HeyJapanHelper.showResizableDialogWide(this, MainActionCallback(this))
                                    AnalyticsManager.getInstance().logEvent(null, "dialog_preview_topic_anime")
                                    return
                                }
                            }
                        }
                    }
                }
                "preview_notify_permission" -> {
                    // Runs on API 33 and later, only while at least STARTED and while the
                    // permission is not granted (0 is PERMISSION_GRANTED). A launch that throws
                    // IllegalStateException is ignored.
                    if (Build.VERSION.SDK_INT >= 33 && !isFinishing && !isDestroyed && lifecycle != null
                        && lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0
                        && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0
                    ) {
                        try {
                            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null)
                        } catch (e: IllegalStateException) {
                        }
                    }
                }
                "preview_survey" -> {
                    // With no active survey, or no survey payload, nothing is shown.
                    val config = SurveyHelper.getActiveSurvey() ?: return
                    val survey = config.getSurvey() ?: return
                    val name = config.getName()
                    val image = survey.getImage()
                    val url = survey.getUrl()
                    val dialog = SurveyDialog.newInstance(config.getRepeats(), name, image, url)
                    if (!dialog.isAdded) {
                        try {
                            dialog.show(supportFragmentManager, dialog.tag)
                        } catch (e: IllegalStateException) {
                        }
                    }
                }
                "preview_reminder" -> {
                    // The reminder state is stored before showing; a failed show is only logged.
                    PreferenceHelper.getInstance().setReminderState(5, "REMINDER")
                    val dialog = NotificationReminderDialog()
                    try {
                        dialog.show(supportFragmentManager, dialog.tag)
                        return
                    } catch (e: IllegalStateException) {
                        Log.e("LOG_ERROR", "Exception", e)
                    }
                }
                "preview_login" -> {
                    app.dispatch.AppUtils.showSignInSheetOnce(supportFragmentManager, "account", null)
                    return
                }
                "preview_topic" -> {
                    if (PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)) {
                        return
                    }
                    val topics = PreferenceHelper.getInstance().getLessonTopics()
                    if (topics != null && !topics.isEmpty()) {
                        for (lesson in topics) {
                            val keyId = lesson.getTopicKeyId()
                            if (keyId != null && keyId == "c04951876bc5d16b91d296e216e3ca86") {
                                val topicId = lesson.getTopicId()
                                if (topicId != null && PreferenceHelper.getInstance().getTopicUnitCount(topicId) > 0) {
                                    PreferenceHelper.getInstance().sharedPreferences.edit()
                                        .putBoolean("preview_topic", true).apply()
                                    HeyJapanHelper.showResizableDialog(this, ConfigurableCallback(this))
                                    AnalyticsManager.getInstance().logEvent(null, "dialog_preview_topic")
                                    return
                                }
                            }
                        }
                    }
                }
                "preview_premium" -> {
                    showPremiumPreview()
                    return
                }
                "preview_app_theme" -> {
                    showAppThemePreview(MainActionHandler(this, 20))
                    return
                }
                else -> {}
            }
        }
    }

    /**
     * Sets the widget up once per dailyMissionShown cycle. Disabled, completed or hidden missions
     * hide the layout.
     */
    fun showDailyMission() {
        if (dailyMissionShown) {
            return
        }
        dailyMissionShown = true
        if (PreferenceHelper.getInstance().isDailyMissionEnabled()
            && !DailyMissionManager.getInstance(applicationContext).allCompleted
            && PreferenceHelper.getInstance().getDailyMissionHiddenReason().isEmpty()
        ) {
            binding.dailyMissionLayout.visibility = View.VISIBLE
            // New day: the gift image replaces the animation, using the theme image or a built-in
            // image with 12 dp padding, and the mission is refreshed with animation.
            if (PreferenceHelper.getInstance().isNewDay()) {
                binding.lottieDailyMission.visibility = View.GONE
                binding.lottieDailyMissionGift.visibility = View.VISIBLE
                val missionImage = AppTheme.getInstance().getImagePath(this, "src_home_daily_mission")
                if (missionImage != null) {
                    Glide.with(this).load(missionImage).into(binding.lottieDailyMissionGift)
                    binding.lottieDailyMissionGift.setPadding(0, 0, 0, 0)
                } else {
                    binding.lottieDailyMissionGift.setImageResource(2131231249)
                    val padding = HeyJapanHelper.dpToPx(this, 12.0f).toInt()
                    binding.lottieDailyMissionGift.setPadding(padding, padding, padding, padding)
                }
                binding.lottieDailyMissionGift.repeatCount = 0
                updateDailyMission(true)
                return
            }
            val missionImage = AppTheme.getInstance().getImagePath(this, "src_home_daily_mission")
            // Theme images and colors apply only when a theme image exists and the activity is
            // alive. The main animation then plays in either case, with Lottie listeners kinds 0
            // and 1 for the two views.
            if (missionImage != null && !isFinishing && !isDestroyed) {
                Glide.with(this).load(missionImage).into(binding.lottieDailyMission)
                Glide.with(this).load(missionImage).into(binding.lottieDailyMissionGift)
                binding.lottieDailyMissionGift.repeatCount = 0
                binding.lottieDailyMissionGift.setPadding(0, 0, 0, 0)
                val dayColor = AppTheme.getInstance().getColor2("color_home_daily_mission_day")
                if (dayColor != 0) {
                    binding.tvMissionDay.setTextColor(dayColor)
                }
                val titleColor = AppTheme.getInstance().getColor2("color_home_daily_mission_title")
                if (titleColor != 0) {
                    binding.tvMissionTitle.setTextColor(titleColor)
                }
                val progressColor = AppTheme.getInstance().getColor2("color_home_daily_mission_progress")
                if (progressColor != 0) {
                    binding.progressMission.progressTintList = ColorStateList.valueOf(progressColor)
                }
                val density = resources.displayMetrics.density
                binding.progressMission.background = android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(
                    this, "#F2F2F2", null, null, null, null,
                    density * 4.0f, null, null, null, null, GradientOrientation.LEFT_RIGHT
                )
            }
            binding.lottieDailyMission.visibility = View.VISIBLE
            binding.lottieDailyMission.playAnimation()
            binding.lottieDailyMission.addAnimatorListener(LottieAnimatorListener(this, 0))
            binding.lottieDailyMissionGift.addAnimatorListener(LottieAnimatorListener(this, 1))
            return
        }
        binding.dailyMissionLayout.visibility = View.GONE
    }

    /**
     * Turns whole minutes from pendingOnlineSeconds into achievement progress and keeps the
     * leftover seconds; under 60 seconds nothing happens. Example: 150 seconds give 2 minutes and
     * leave 30. Today's total crossing 30 posts title 49 and crossing 60 posts 42. The lifetime
     * total crossing 1000 posts 51.
     */
    fun updateOnlineTime() {
        val titleId = 50
        val seconds = this.pendingOnlineSeconds
        if (seconds >= 60L) {
            val minutes = (seconds / 60L).toInt()
            this.pendingOnlineSeconds = seconds % 60L
            val preferenceHelper = PreferenceHelper.getInstance()
            // Today's minutes are stored first, so the threshold checks below read the new total.
            val onlineToday = PreferenceHelper.getInstance().getTimeOnlineToday() + minutes
            preferenceHelper.sharedPreferences.edit().putInt("time_online_today", onlineToday).apply()
            val achievement = PreferenceHelper.getInstance().getAchievementObject()
            if (PreferenceHelper.getInstance().getTimeOnlineToday() >= 30 && achievement.getTimeOnlineADay() < 30) {
                CommonUtils.postLessonEvent(5, 49, EventBus.getDefault())
            }
            if (PreferenceHelper.getInstance().getTimeOnlineToday() >= 60 && achievement.getTimeOnlineADay() < 60) {
                CommonUtils.postLessonEvent(5, 42, EventBus.getDefault())
            }
            // The best single day only grows, up to today's total.
            if (achievement.getTimeOnlineADay() < PreferenceHelper.getInstance().getTimeOnlineToday()) {
                achievement.setTimeOnlineADay(PreferenceHelper.getInstance().getTimeOnlineToday())
            }
            val timeOnline = achievement.getTimeOnline()
            achievement.setTimeOnline(timeOnline + minutes)
            if (timeOnline < 1000 && achievement.getTimeOnline() >= 1000) {
                CommonUtils.postLessonEvent(5, 51, EventBus.getDefault())
            }
            val dailyMinutes = achievement.getlistTimeOnEveryDay()
            // On a new day a fresh entry is appended and the new-day flag cleared; otherwise
            // today's entry grows. Example: [40, 12] plus 3 minutes on the same day becomes [40,
            // 15].
            if (!PreferenceHelper.getInstance().isNewDay() && !achievement.getlistTimeOnEveryDay().isEmpty()) {
                val lastIndex = dailyMinutes.size - 1
                dailyMinutes[lastIndex] = dailyMinutes[lastIndex] + minutes
            } else {
                dailyMinutes.add(minutes)
                PreferenceHelper.getInstance().setNewDay(false)
            }
            // Keep at most the last 200 days
            if (dailyMinutes.size > 200) {
                achievement.setlistTimeOnEveryDay(ArrayList(dailyMinutes.subList(dailyMinutes.size - 200, dailyMinutes.size)))
            } else {
                achievement.setlistTimeOnEveryDay(dailyMinutes)
            }
            // Title for at least 30 minutes online on each of the last 5 days
            if ((achievement.getListDanhHieu() == null || !achievement.getListDanhHieu().contains(titleId))
                && achievement.getDangNhap() >= 5 && dailyMinutes.size >= 5
            ) {
                // Walks the last five entries from the newest. Reaching an index below size minus
                // 5 means all five had at least 30 minutes. Example: [30, 45, 60, 31, 90] grants
                // title 50, and any entry under 30 stops the walk.
                var index = dailyMinutes.size - 1
                while (true) {
                    if (index < dailyMinutes.size - 5) {
                        var titles: ArrayList<Int>? = achievement.getListDanhHieu()
                        if (titles == null) {
                            titles = ArrayList()
                        }
                        titles.add(titleId)
                        achievement.setListDanhHieu(titles)
                        CommonUtils.postLessonEvent(5, 50, EventBus.getDefault())
                        break
                    }
                    if (dailyMinutes[index] < 30) {
                        break
                    }
                    index--
                }
            }
            // CuDem is set when the stored current time falls in hour 0, and title 35 is posted.
            if (!achievement.isCuDem()) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = PreferenceHelper.getInstance().getCurrentTime()
                if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
                    achievement.setCuDem(true)
                    CommonUtils.postLessonEvent(5, 35, EventBus.getDefault())
                }
            }
            // Kind 4 merges online time, titles and CuDem into the synced copy.
            syncAchievement(achievement, 4)
            if (PreferenceHelper.getInstance().isNewUser()) {
                saleViewModel.trackOnlineTime(this, minutes)
            }
        }
    }

    /**
     * Result code -1 is Activity.RESULT_OK. Request 0 opens the home tab, marks homeRequested and
     * runs startup task 4 after 200 ms. Request 1 (sign-in, also used by sign-out) refreshes the
     * home and account view models, the tab-selection flags and the daily mission. Other codes do
     * nothing.
     */
    fun onActivityResultEvent(event: ResultEvent) {
        val requestCode = event.requestCode
        val resultCode = event.resultCode
        if (requestCode == 0 && resultCode == -1) {
            homeRequested = true
            openHomeTab()
            Handler().postDelayed(MainStartupTask(this, 4), 200L)
            return
        }
        if (requestCode == 1 && resultCode == -1) {
            CommonUtils.postEmptyEvent(null, tabViewModel.signInEvent)
            CommonUtils.postEmptyEvent(null, accountViewModel.quinary)
            alphabetViewModel.setTabSelected(binding.navigationView.tabSelected == OldMainNavigationView.TAB_ALPHABET)
            videoViewModel.setTabSelected(false)
            showDailyMission()
        }
    }

    /**
     * The "remove" shortcut shows the app-theme preview when no theme was tried and the preview
     * flag is set. When a theme was tried and the discount is below 60, it sets "shortcut_sale"
     * once. The "lesson" shortcut opens the first lesson or topic lesson, other than the review
     * entry, with no saved status, and a locked one needs premium. Other types do nothing.
     */
    fun handleShortcut(shortcutType: String) {
        if (shortcutType == "remove") {
            if (!PreferenceHelper.getInstance().sharedPreferences.getBoolean("app_theme_tried", false)) {
                if (PreferenceHelper.getInstance().sharedPreferences.getBoolean("preview_app_theme", false)) {
                    showAppThemePreview(null)
                    return
                }
            } else if (!PreferenceHelper.getInstance().sharedPreferences.getBoolean("shortcut_sale", false)
                && SaleDiscount.getPercent() < 60
            ) {
                CommonUtils.putBoolean(PreferenceHelper.getInstance().sharedPreferences, "shortcut_sale", true)
                return
            }
        } else if (shortcutType == "lesson") {
            val statuses = PreferenceHelper.getInstance().getLessonStatuses()
            val lessonListObject = LessonListInstance.getInstance().getLessonListObject(getString(R.string.language))
            if (lessonListObject != null && lessonListObject.getLessons() != null) {
                val lessons = lessonListObject.getLessons()
                // Open the first lesson that has no saved status yet
                val startedIds = HashSet<String>()
                for (status in statuses) {
                    startedIds.add(status.getId())
                }
                var nextLesson: LessonListJSONObject.Lesson? = null
                for (lesson in lessons) {
                    if (lesson.getType() != null
                        && (lesson.getType() == "lesson" || lesson.getType() == "lesson_topic")
                        && lesson.getKeyId() != null && lesson.getKeyId() != getString(R.string.review_name)
                        && !startedIds.contains(lesson.getKeyId())
                    ) {
                        nextLesson = lesson
                        break
                    }
                }
                // No unstarted lesson, or a locked one for a non-premium user, ends here with
                // nothing opened.
                if (nextLesson == null
                    || nextLesson.isLock() && !PremiumChecker.isPremium(PreferenceHelper.getInstance().sharedPreferences)
                ) {
                    return
                }
                val intent = Intent(this, UnitActivity::class.java)
                intent.putExtra("ID", nextLesson.getId())
                intent.putExtra("KEY_ID", nextLesson.getKeyId())
                intent.putExtra("VERSION_LESSON", nextLesson.getVersion())
                // A missing lesson index is sent as 0.
                intent.putExtra("ID_LESSON", nextLesson.getIdCountLesson() ?: 0)
                intent.putExtra("NAME", nextLesson.getLessonName())
                intent.putExtra("CURRENT", nextLesson.getCurrentUnit())
                intent.putExtra("URL_DOWNLOAD", nextLesson.getLinkData())
                intent.putExtra("TAG_FREE", nextLesson.getTagFree())
                intent.putExtra("TYPE_LESSON", nextLesson.getType())
                intent.putExtra("URL_BACKGROUND", nextLesson.getBackground())
                startActivity(intent)
            }
        }
    }
}

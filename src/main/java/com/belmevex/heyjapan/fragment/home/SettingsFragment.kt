package com.belmevex.heyjapan.fragment.home

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter3.CallbackAdapter
import app.callbacks3.ActionCallback
import app.callbacks3.IndexListener
import app.coroutines5.AppConfigReader
import app.coroutines5.TesterModeChecker
import app.telveno.OpenFragment
import app.viewmodel.DetailViewModel
import auth2.AuthViewModel
import billing.SubscriptionUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.adapter.user.OtherAppAdapter
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.databinding.FragmentMoreBinding
import com.belmevex.heyjapan.fragment.StudyReminderFragment
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid
import com.belmevex.heyjapan.model.lesson.LessonListInstance
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The settings tab: account, language, sound and voice, notifications, sync and download, the
 * other apps of the maker, and sign-out. Each row hands its work to a [HomeActionHandler] or a
 * [HomeMenuActionRunner] of the matching type.
 */
@AndroidEntryPoint(OpenFragment::class)
class SettingsFragment : Hilt_SettingsFragment() {
    @Inject
    lateinit var itemProvider: AppConfigReader

    @Inject
    lateinit var dataLoader: TesterModeChecker

    @JvmField
    var binding: FragmentMoreBinding? = null

    @JvmField
    var hostActivity: BaseActivity? = null

    lateinit var settingsViewModel: DetailViewModel
    lateinit var premiumViewModel: AuthViewModel

    /** The other apps shown in the list, in list order; a click reports its index. */
    @JvmField
    var bannerList: ArrayList<BannerAndroid>? = null

    /** A refresh that arrived while the tab was not visible runs when it becomes visible. */
    @JvmField
    var pendingRefresh = false

    /** Taps on the version row less than two seconds apart; the seventh opens the tester prompt. */
    @JvmField
    var pendingCount = 0

    @JvmField
    var lastTimestamp = 0L

    @JvmField
    val soundNotifyHandler = HomeActionHandler(this, 17)

    /** Receives the language picked in the language dialog. */
    @JvmField
    val retryAction = HomeActionHandler(this, 18)

    /** Receives the switches of the notification e-mail dialog. */
    @JvmField
    val visibilityAction = HomeActionHandler(this, 16)

    /** The practice settings dialog saves its own values; nothing on this screen shows them. */
    @JvmField
    val checkedListener = IndexListener { }

    /** Opens the test mode screen; a result with RESULT_DONE closes the app so it restarts in the new mode. */
    @JvmField
    val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeActionHandler(this, 28))

    /** Feedback choices of the report sheet: 0 sends an e-mail, 1 opens the page. */
    @JvmField
    val bannerListener = ApiClient2(this, 0)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = activity as? BaseActivity
    }

    override fun onDetach() {
        super.onDetach()
        hostActivity = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsViewModel = ViewModelProvider(requireActivity())[DetailViewModel::class.java]
        premiumViewModel = ViewModelProvider(requireActivity())[AuthViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentMoreBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val actions = mapOf(
            b.tvPolicy to 0,
            b.btnUpdate to 15,
            b.tvResetAllProcess to 3,
            b.tvRoadMapHome to 4,
            b.layoutSync to 5,
            b.tvProcessSync to 5,
            b.layoutTheme to 6,
            b.btnLogout to 7,
            b.tvEditAccount to 8,
            b.layoutLanguage to 9,
            b.txtSelectDownload to 10,
            b.tvReviewRoute to 21,
            b.tutorialApp to 12,
            b.tvShare to 14,
            b.tvDisplay to 20,
            b.txtStudyReminder to 11,
            b.btnHideOtherApp to 24,
            b.layoutSoundNotify to 26,
        )
        for ((button, type) in actions) {
            button.setOnClickListener { HomeActionHandler(this, type).execute() }
        }
        val menus = mapOf(
            b.tvNotifyManager to 0,
            b.tvFaq to 1,
            b.tvRate to 2,
            b.layoutVoice to 3,
            b.tvFeedback to 4,
        )
        for ((button, type) in menus) {
            button.setOnClickListener { HomeMenuActionRunner(this, type).execute() }
        }
        b.layoutVersion.setOnClickListener(HomeClickListener(this, 1))
        b.scSound.isChecked = AppPreferences.getInstance().isSoundEffectEnabled
        b.scSound.setOnCheckedChangeListener { _, isChecked -> AppPreferences.getInstance().setSoundEffect(isChecked) }
        b.scNotification.isChecked = AppPreferences.getInstance().getStatusNotifyEmail(1) == 1
        b.scNotification.setOnCheckedChangeListener { _, isChecked -> visibilityAction.onRangeChanged(1, if (isChecked) 1 else 0) }

        settingsViewModel.refreshBus.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) refreshWhenVisible()
        }
        premiumViewModel.responseLiveData.observe(viewLifecycleOwner, HomeLiveDataObserver(this, 1))
        refreshWhenVisible()
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) BannerAdRunnable(this, 8).run()
    }

    /** Redraws the screen now if it is visible, otherwise when it next resumes. */
    fun refreshWhenVisible() {
        if (!isVisible || binding == null) {
            pendingRefresh = true
            return
        }
        val b = binding ?: return
        val preferences = AppPreferences.getInstance()
        val language = preferences.languageDevice.ifEmpty { getString(R.string.language_code) }
        b.tvLanguage.text = HeyJapanHelper.getLanguageName(requireContext(), language)
        b.tvVoice.text = getString(if (preferences.voiceType == 0) 2131955389 else 2131955390)
        b.tvSoundNotify.text = GlobalHelper.getTextSoundNotify(requireContext(), preferences.prefs.getInt("soundNotifyValue", 0))
        val signedIn = preferences.signInCount > 0
        b.tvAccount.visibility = if (signedIn) View.VISIBLE else View.GONE
        b.viewAccount.visibility = if (signedIn) View.VISIBLE else View.GONE
        b.btnLogout.visibility = if (signedIn) View.VISIBLE else View.GONE
        b.pbLogout.visibility = View.GONE
        updateThemeBanner()
        updateBadgeVisibility()
        BannerAdRunnable(this, 5).run()
        loadOtherApps()
    }

    /** The theme row shows the theme in use. */
    fun updateThemeBanner() {
        val b = binding ?: return
        b.tvTheme.text = GlobalHelper.getTextTheme(requireContext(), AppPreferences.getInstance().themeValue)
    }

    /** The upgrade button shows only while the user has no subscription. */
    fun updateBadgeVisibility() {
        val b = binding ?: return
        b.btnUpdate.visibility = if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) View.GONE else View.VISIBLE
    }

    /**
     * Lists the other apps from the in-house ads config: only "package" banners whose app is not
     * installed, each given the ad ids of the config so clicks can be reported.
     */
    private fun loadOtherApps() {
        val b = binding ?: return
        val activity = hostActivity ?: return
        val ads = AppPreferences.getInstance().dataAdsInHouse?.ads
        val banners = ArrayList<BannerAndroid>()
        if (!SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
            for (banner in ads?.top3Android.orEmpty()) {
                val packageName = banner.getPackage()
                if (banner.action == "package" && !packageName.isNullOrEmpty() && !isInstalled(packageName)) {
                    banner.adGroupId = ads?.adGroupId
                    banner.adId = ads?.adId
                    banners.add(banner)
                }
            }
        }
        bannerList = banners
        val visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        b.itemAppOther.visibility = visibility
        b.viewAppOther.visibility = visibility
        b.rvAppOther.visibility = visibility
        if (banners.isEmpty()) return
        b.rvAppOther.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val size = minOf(AppPreferences.getInstance().widthScreen / 5, HeyJapanHelper.dpToPx(activity, 100f).toInt())
        b.rvAppOther.adapter = OtherAppAdapter(activity, banners, CallbackAdapter(this, 0), size)
        BannerAdRunnable(this, 2).run()
    }

    private fun isInstalled(packageName: String): Boolean = try {
        requireContext().packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The study reminder sheet. */
    fun showDialog() {
        val activity = hostActivity ?: return
        val sheet = StudyReminderFragment.newInstance { refreshWhenVisible() }
        if (!sheet.isAdded) sheet.show(activity.supportFragmentManager, sheet.tag)
    }

    /**
     * Removes this device's push token from the account before signing out; the sign-out goes on
     * whether or not the server accepted it.
     */
    fun runSignOut(callback: ActionCallback) {
        val preferences = AppPreferences.getInstance()
        val token = preferences.prefs.getString("tokenFcm", "").orEmpty()
        if (preferences.signInCount == 0 || token.isEmpty()) {
            callback.execute()
            return
        }
        val removal = FcmTokenRemovalCallback(this, token, callback)
        NetworkHelper.getInstance().updateTokenFcm(1, token, preferences.accessToken) { success -> removal.onToggled(success) }
    }

    /** The account was signed out: the account rows and the sync button go away. */
    fun logout() {
        val b = binding ?: return
        b.layoutSync.visibility = View.GONE
        b.pbLogout.visibility = View.GONE
        refreshWhenVisible()
    }

    /** Clears the learning progress kept on this device: lesson units of every language and the achievement. */
    fun clearUserData() {
        val preferences = AppPreferences.getInstance()
        val languages = resources.getStringArray(R.array.languageArray).toMutableList()
        val current = getString(R.string.language_code)
        if (current !in languages) languages.add(current)
        for (code in languages) {
            val lessonList = LessonListInstance.getInstance().getLessonListObject(code) ?: continue
            lessonList.lessons?.forEach { it?.currentUnit = 0 }
            LessonListInstance.getInstance().saveLessonListObject(lessonList, code)
        }
        preferences.setAchievementJson("")
        preferences.setTotalLessonsDone(0)
        preferences.setJsonStatusUser("")
        preferences.setJsonStatusDalbeNexAccFree("")
    }
}

/*
 * Account screen: setupViews inflates activity_account and checks each required child view before
 * building the binding, which onCreate then uses once BaseActivity.onCreate has run that hook.
 * onCreate adds HomeLoginFragment on a fresh start, wires a close click and a settings click, and
 * observes two DetailViewModel LiveData streams; onResume refreshes the membership label and
 * banner placement. navigateTo routes listed targets to local actions (paywall, charts, upgrade
 * sheets, exam, settings) and hands any other target back to the caller as a RESULT_NAVIGATE
 * extra. Dialog, sheet and result callbacks are AccountActionListener instances told apart by an
 * integer code.
 */
package com.belmevex.heyjapan.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import events.FragmentLifecycleObserver
import event.AccountSignOutEvent
import adconfig.AdPlacement
import billing.FrameTier
import billing.SubscriptionUtils
import app.ui.binding.FragmentAnswerBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.charts.UserChartsActivity
import com.belmevex.heyjapan.activity.exam.JLPTExamActivity
import com.belmevex.heyjapan.clean_architecture.feature.ads.presentation.ui.AdsBannerView
import com.belmevex.heyjapan.fragment.home.HomeLoginFragment
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.utils.helper.AchievementMerger
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import app.dialog3.LimitType
import app.dialog3.PaywallBottomSheet
import app.dispatch10.DispatchWrapper
import paywall.PaywallEntry
import premium.BillingSession
import app.settings2.SettingsBottomSheet
import app.support3.AppHelpers
import app.trophy.AchievementListener
import app.viewmodel.DetailViewModel
import app.viewmodel.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class AccountActivity : Hilt_AccountActivity(), AchievementListener {

    /**
     * Injected by Hilt; in this class it is used only by navigateTo, to open the MENU paywall for
     * the premium_profile target.
     */
    @Inject lateinit var navigator: BillingSession
    /**
     * Injected by Hilt; it supplies the exam limit that navigateTo checks before opening the exam
     * screen.
     */
    @Inject lateinit var sessionHolder: DispatchWrapper

    lateinit var binding: FragmentAnswerBinding
    lateinit var accountViewModel: DetailViewModel
    lateinit var secondaryViewModel: HomeViewModel
    /**
     * Guard for onStop2: it is set on the first pass, and while it stays true later calls return
     * without showing another dialog.
     */
    var isRefreshing = false

    override fun setupViews() {
        val view = layoutInflater.inflate(R.layout.activity_account, null, false)
        // Holds the ID being looked up, so the exception below names the first required view that
        // is missing; the checks run in order: back, settings, container, header, title, banner.
        var missingId = R.id.back_button_0179
        val backButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.back_button_0179) as ImageView?
        if (backButton != null) {
            missingId = R.id.settings_button
            val settingsButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.settings_button) as ImageView?
            if (settingsButton != null) {
                missingId = R.id.fragment_container
                val fragmentContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.fragment_container) as FrameLayout?
                if (fragmentContainer != null) {
                    missingId = R.id.header_layout
                    val headerLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.header_layout) as LinearLayout?
                    if (headerLayout != null) {
                        missingId = R.id.title_view_0e82
                        val titleView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.title_view_0e82) as TextView?
                        if (titleView != null) {
                            missingId = R.id.ads_banner
                            val adsBanner = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ads_banner) as AdsBannerView?
                            if (adsBanner != null) {
                                // The inflated root is itself the layout's top view, so it is cast
                                // to ConstraintLayout to serve as the binding root.
                                val rootLayout = view as ConstraintLayout
                                binding = FragmentAnswerBinding(
                                    rootLayout,
                                    backButton,
                                    settingsButton,
                                    fragmentContainer,
                                    headerLayout,
                                    titleView,
                                    adsBanner,
                                    0
                                )
                                // setContentView is reached only after every view has been found,
                                // so a partial layout never becomes the content.
                                setContentView(rootLayout)
                                return
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; getResourceName turns the ID into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun addLifecycleObservers() {
        lifecycle.addObserver(FragmentLifecycleObserver(this))
    }

    /**
     * Picks the dialog by subscription state: subscribers get the option dialog with listener
     * codes 2 and 3, and everyone else gets the two-button dialog with codes 0 and 1, both themed
     * with the stored theme value.
     */
    override fun onStop2() {
        if (isRefreshing) return
        isRefreshing = true
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
            HeyJapanHelper.showOptionDialog(
                this,
                AppPreferences.getInstance().getThemeValue(),
                AccountActionListener(this, 2),
                AccountActionListener(this, 3),
            )
        }
        else {
            HeyJapanHelper.showTwoButtonDialog(
                this,
                AppPreferences.getInstance().getThemeValue(),
                AccountActionListener(this, 0),
                AccountActionListener(this, 1),
            )
        }
    }

    override fun onAchievementClicked(achievementJSON: AchievementJSONObject, newLevel: Int) {
        // The merge is handed off with this activity as its context, together with the new level.
        AchievementMerger.syncAchievement(this, achievementJSON, newLevel)
    }

    /**
     * As a property initializer this registers at construction, before the activity reaches
     * STARTED, which registerForActivityResult requires; results go to listener code 5.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AccountActionListener(this, 5)
    )

    /** Opens the paywall of a placement on this screen (the banner paywall a payment event asks for). */
    @JvmField val placementController = paywall.PaywallPlacementController()

    fun navigateTo(navigate: String?) {
        // A null target, or one not in ScreenFilters.restrictedScreens, goes back to the caller as
        // RESULT_NAVIGATE and the activity finishes. A listed target without a branch here does
        // nothing.
        if (navigate != null && ScreenFilters.restrictedScreens.contains(navigate)) {
            when (navigate) {
                "premium_profile" -> {
                    navigator.openPaywall(this, PaywallEntry.MENU)
                }
                "charts" -> {
                    startActivity(Intent(this, UserChartsActivity::class.java))
                }
                "premium" -> {
                    // Increments the stored premium-selection counter each time an upgrade sheet
                    // opens; the platinum branch bumps the same counter.
                    AppPreferences.getInstance().setSelectPremium(AppPreferences.getInstance().getSelectPremium() + 1)
                    com.bumptech.glide.UiHelpers2.showUpgradeSheet(supportFragmentManager, FrameTier.PREMIUM, "home_tab_premium")
                }
                "exam" -> {
                    // When the helper says the rating dialog should show for this limit,
                    // navigation recurses with "home", which goes through the same
                    // restricted-screen check, instead of opening the exam.
                    val c = sessionHolder.loadExamLimit()
                    if (HeyJapanHelper.shouldShowRatingDialog(this, c)) {
                        navigateTo("home")
                    }
                    else {
                        startActivity(Intent(this, JLPTExamActivity::class.java))
                    }
                }
                "platinum" -> {
                    AppPreferences.getInstance().setSelectPremium(AppPreferences.getInstance().getSelectPremium() + 1)
                    com.bumptech.glide.UiHelpers2.showUpgradeSheet(supportFragmentManager, FrameTier.PLATINUM, "home_tab_platinum")
                }
                "setting" -> {
                    val settingsSheet = SettingsBottomSheet()
                    // The sheet's finish goes to listener code 6, the same wiring
                    // AccountClickListener uses for the settings click.
                    settingsSheet.onFinished = AccountActionListener(this, 6)
                    settingsSheet.show(supportFragmentManager, settingsSheet.tag)
                }
            }
            return
        }

        // When navigate is null the extra holds null, so the caller has to handle a missing
        // string.
        setResult(Activity.RESULT_OK, Intent().putExtra("RESULT_NAVIGATE", navigate))
        finish()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onAccountSignOutEvent(event: AccountSignOutEvent) {
        // On sign-out the HomeViewModel value is cleared by posting null through AppHelpers.
        AppHelpers.postValueEvent(null, secondaryViewModel.quinaryMutable)
    }

    override fun onPremiumClicked() {
        // The premium click and handleConfirm share this one path, including the counter
        // increment.
        navigateTo("premium")
    }

    /**
     * The confirm of the premium offer (the two-button dialog non-subscribers get, and the paywall
     * sheet's other-discount pick): opens the premium upgrade, as the premium click does.
     */
    fun handleConfirm() {
        navigateTo("premium")
    }

    fun onCloseClicked() {
        finish()
    }

    var isInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // BaseActivity.onCreate calls setupViews, so binding is set from here on; touching it
        // earlier would throw for an uninitialized lateinit.
        super.onCreate(savedInstanceState)

        // Both ViewModels come from this activity's store, so they survive configuration changes.
        accountViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[DetailViewModel::class.java]
        secondaryViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[HomeViewModel::class.java]

        // The window is laid out behind the status bar, so the header's top padding grows by its
        // height; for example, a height of 72 and a top padding of 16 give 88. A value of zero or
        // less leaves the padding as it is.
        val integer = AppPreferences.getInstanceOrCreate(this).getStatusBarHeight()
        if (integer > 0) {
            binding.speakerText.setPadding(
                binding.speakerText.paddingLeft,
                binding.speakerText.paddingTop + integer,
                binding.speakerText.paddingRight,
                binding.speakerText.paddingBottom
            )
        }

        // textButton uses code 0 (ZERO_CODE), which closes the screen; flowLayout uses code 1,
        // which opens the settings sheet.
        binding.textButton.setOnClickListener(AccountClickListener(this, 0))
        (binding.flowLayout as View).setOnClickListener(AccountClickListener(this, 1))

        // Only on a fresh start: after recreation the fragment manager restores the ACCOUNT
        // fragment itself, and the view event is not logged a second time.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.fragmentContainerView, HomeLoginFragment(), "ACCOUNT")
            }
            AnalyticsManager.getInstance().trackEvent(null, "account_scr_view")
        }

        // Both observers are bound to this activity's lifecycle and are told apart by consumer
        // codes 0 and 1.
        observeWithConsumer(accountViewModel.errorView, AccountConsumer(this, 0))
        observeWithConsumer(accountViewModel.loadingView, AccountConsumer(this, 1))

        // Delayed action 1 runs 300 ms later on the main thread, only on a fresh start with the
        // extra set, so a rotation does not repeat it.
        if (savedInstanceState == null && intent.getBooleanExtra("EXTRA_SCROLL_PROGRESS", false)) {
            Handler(Looper.getMainLooper()).postDelayed(AccountDelayedAction(this, 1), 300L)
        }
    }

    companion object {
        @JvmStatic
        fun isAccountContext(context: Context?): Boolean {
            var ctx = context
            // Each pass unwraps one layer, and a null or non-wrapper context ends the loop with
            // false; for example, a ContextThemeWrapper around this activity fails the check once,
            // then its baseContext matches.
            while (ctx is ContextWrapper) {
                if (ctx is AccountActivity) return true
                ctx = ctx.baseContext
            }
            return false
        }

        /**
         * The click code AccountClickListener treats as close.
         */
        const val ZERO_CODE = 0
    }

    override fun onResume() {
        // Platinum is checked first, so a user with both flags sees the gold label, and neither
        // flag gives the none label; it is re-read on every resume, so a change to the stored
        // state shows on return.
        super.onResume()
        (binding.meaningText as TextView).setText(
            if (SubscriptionUtils.hasPlatinum(AppPreferences.getInstance().prefs)) R.string.label_gold_membership
            else if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) R.string.label_plus_membership
            else R.string.label_none_membership
        )
        (binding.furiganaCard as AdsBannerView).setPlacement(AdPlacement.USER_BOTTOM)
        // Posted to the root view, so action 0 runs after the pending layout pass.
        binding.rootView.post(AccountDelayedAction(this, 0))
    }

    override fun onDialogRequested(limitType: LimitType) {
        // The paywall sheet reports back through listener code 4.
        val paywallSheet = PaywallBottomSheet.newInstance(limitType, AccountActionListener(this, 4))
        try {
            if (!paywallSheet.isAdded) {
                paywallSheet.show(supportFragmentManager, paywallSheet.tag)
            }
        }
        catch (e: IllegalStateException) {
            // The sheet cannot be shown once the state is saved; skip it.
        }
    }
}

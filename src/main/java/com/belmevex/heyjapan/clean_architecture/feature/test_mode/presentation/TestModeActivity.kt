/*
 * Builds a test screen whose switches and buttons send each change to TestModeViewModel, while
 * LiveData observers push the view model's state back into the same switches, labels and enabled
 * flags, so the UI follows whatever the view model holds. onCreate attaches the listeners first
 * and the observers second. It then reads launch Intent extras: the bf_* extras build a promo
 * scenario that is handed to PromoViewModel, and the debug_vr_* extras build a voucher debug entry
 * that configures VoucherRedeemViewModel before a sheet opens. Both happen only on a fresh start.
 * onResume saves view state and recomputes handwriteMode each time the screen returns.
 */
package com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import audio.DebugLogger
import app.blackfriday.ClockType as BlackFridayClock
import app.blackfriday.PushType as BlackFridayPush
import app.blackfriday.OfferCatalog
import app.blackfriday2.HomeScenario as BlackFridayScenario
import app.blackfriday2.OfferPrice
import app.dialog.actions.StudyMenuFragment as EventBlackFridayTestDataBottomSheet
import app.billing.plan.CallbackBridge
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ui.TestModeItemView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TestModeBinding
import extensions.setVisible
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.lesson.download2.PromoViewModel
import app.progress2.HomeUiStyle
import app.support2.SystemInfoHelper
import app.testmode3.TestModeViewModel
import app.testmode2.TestModeMenuAction
import com.belmevex.heyjapan.activity.splash.SplashActivity
import voucher2.Redeem as RealRedeemParams
import voucher2.VoucherSheet as RealSheetParams
import voucher2.RedeemDebugInfo as RedeemStep
import voucher.SimParams
import voucher.VoucherDebugParser
import voucher2.VoucherKind
import voucher2.VoucherRedeemViewModel
import app.auth3.RecheckDebugInfo as CheckApiScenario
import app.auth3.RedeemScenario
import app.ads3.CommonUtils2.Companion.showVoucherRedeemSheet

@AndroidEntryPoint(BaseActivity::class)
class TestModeActivity : Hilt_TestModeActivity() {

    /**
     * Assigned in setupViews; onCreate reads it right after super.onCreate, so setupViews must
     * already have run by then, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TestModeBinding

    /**
     * Injected by Hilt and read only in onCreate, for the status bar height used as top padding.
     */
    @Inject lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Activity-scoped and created lazily on first access, so the same instance and its LiveData
     * survive configuration changes.
     */
    val testModeViewModel: TestModeViewModel by viewModels()
    private val promoViewModel: PromoViewModel by viewModels()
    internal val voucherViewModel: VoucherRedeemViewModel by viewModels()
    /**
     * Inflates the binding and makes its root the content view; every other method here reads
     * views through binding.
     */
    override fun setupViews() {
        binding = TestModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    companion object {
        /**
         * Gives the option4Button label for the speechEngine observer; since the when is an
         * expression over the enum, a new HomeUiStyle value will not compile until it gets a
         * branch here.
         */
        fun styleName(style: HomeUiStyle): String = when (style) {
            HomeUiStyle.DEFAULT -> "Mặc định (auto)"
            HomeUiStyle.AZURE -> "Azure"
            HomeUiStyle.ASR -> "ASR"
            HomeUiStyle.GOOGLE -> "Google"
        }
    }
    
    /**
     * The fade is applied after super.finish so the exit uses the same half-second fade pair that
     * onCreate uses on entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.fade_in_half_second,
            R.anim.fade_out_custom_half_second
        )
    }

    /**
     * Compares the trimmed, lowercased text with the stored code and returns early when they
     * match, so losing focus after the fakeCountryCode observer has rewritten the field does not
     * submit again. Example: " VN " becomes "vn", and if the stored code is "vn", nothing happens.
     * A null stored code counts as "", so an empty field with no code is also skipped. Otherwise
     * the raw text goes to updateFakeCountryCode; success reveals option14Button, and failure
     * shows a short toast.
     */
    fun submitCountryCode() {
        val raw = binding.noteEdit.text.toString()
        val normalized = raw.trim().lowercase(Locale.ROOT)
        val current = testModeViewModel.fakeCountryCode.value ?: ""
        if (normalized == current) return
        if (testModeViewModel.updateFakeCountryCode(raw)) {
            binding.option14Button.setVisible()
        } else {
            Toast.makeText(
                this,
                "Mã quốc gia gồm 2 chữ cái (vd: vn, ru, jp)",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entry fade, matching the pair that finish uses on exit.
        overridePendingTransition(R.anim.fade_in_half_second, R.anim.fade_out_custom_half_second)
        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        // Pushes the content below the status bar by its measured height.
        binding.contentLayout.setPadding(0, statusBarHeight, 0, 0)
        binding.deleteButton.setOnClick {
            testModeViewModel.deleteFile()
        }

        // Each switch listener only forwards the new state to the view model; the observers
        // further down set the switches from that state.
        binding.questionItem13.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setOnboardingDone(isChecked)
        }
        binding.questionItem12.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setLastSync(isChecked)
        }
        binding.questionItem5.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setVideoPronunciationDetailActive(isChecked)
        }
        binding.questionItem10.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setVideoPronunciationDetailActive(isChecked)
        }
        // This switch and questionItem2 below only show or hide their child items; neither writes
        // anything to the view model.
        binding.questionItem3.setOnSwitchCheckedChangeListener { isChecked ->
            val visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.questionItem8.visibility = visibility
            binding.questionItem9.visibility = visibility
        }
        binding.questionItem2.setOnSwitchCheckedChangeListener { isChecked ->
            val visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.questionItem7.visibility = visibility
            binding.questionItem6.visibility = visibility
        }
        // Highlights the field while it has focus and returns it to white when focus leaves.
        binding.answerEdit.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.setBackgroundResource(R.color.yellow_light)
            } else {
                view.setBackgroundResource(android.R.color.white)
            }
        }
        binding.questionItem4.setOnSwitchCheckedChangeListener { isChecked ->
            binding.questionItem11.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        // Losing focus commits the typed country code, so the user does not have to press the
        // keyboard action.
        binding.noteEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                submitCountryCode()
            }
        }
        // Only IME_ACTION_GO is consumed (true); any other action returns false, so the default
        // editor handling still runs.
        binding.noteEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                submitCountryCode()
                true
            } else {
                false
            }
        }
        binding.questionItem11.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setPushNotiActive(isChecked)
        }
        binding.questionItem7.setOnSwitchCheckedChangeListener { isChecked ->
            val visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.option1Button.visibility = visibility
            binding.option15Button.visibility = visibility
        }
        // The initial state is set before the listener below is attached, so this call does not
        // reach setLoggingActive.
        binding.questionItem6.setSwitchChecked(DebugLogger.enabled && DebugLogger.appContext != null)
        binding.questionItem6.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setLoggingActive(isChecked)
        }
        binding.option5Button.setOnClick {
            DebugLogger.show()
        }
        binding.option2Button.setOnClick {
            testModeViewModel.performCleanJob()
        }
        binding.questionItem14.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setOnboardingDone(isChecked)
        }
        binding.questionItem9.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setOnboardingDone(isChecked)
        }
        binding.questionItem8.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setOnboardingDone(isChecked)
        }
        binding.option7Button.setOnClick {
            testModeViewModel.testSwipeValueRank()
        }
        binding.option15Button.setOnClick {
            testModeViewModel.testSwipeValueVocab()
        }
        binding.option14Button.setOnClick {
            testModeViewModel.openCountryScreenTest()
        }
        binding.option10Button.setOnClick {
            testModeViewModel.openStartupTest()
        }
        binding.option13Button.setOnClick {
            testModeViewModel.openStatisticTest()
        }
        binding.option11Button.setOnClick {
            testModeViewModel.openPaywallUpdateTest()
        }
        binding.questionItem1.setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setOpenFullLessonActive(isChecked)
        }
        binding.option3Button.setOnClick {
            testModeViewModel.openTutorialDialogTest()
        }
        binding.option19Button.setOnClick {
            testModeViewModel.openVideoActivityTest()
        }
        binding.option1Button.setOnClick {
            testModeViewModel.openPaywallUpdateTest()
        }
        binding.option12Button.setOnClick {
            testModeViewModel.openPaywallTest()
        }
        binding.option4Button.setOnClick {
            testModeViewModel.openServerChooserTest()
        }

        // The footer children are cast to concrete view types; if the layout declares different
        // types, these casts throw ClassCastException when the screen opens.
        val footer = binding.footerView
        (footer.fifthView as TestModeItemView).setOnSwitchCheckedChangeListener { isChecked ->
            testModeViewModel.setSecretPromoEnabled(isChecked)
        }
        (footer.firstView as LinearLayout).setOnClickListener {
            testModeViewModel.onPromoHeaderClicked()
        }
        (footer.firstItem as LinearLayout).setOnClickListener {
            testModeViewModel.openSelectedPromo(this)
        }
        (footer.secondItem as LinearLayout).setOnClickListener {
            testModeViewModel.resetCurrentPromo()
        }
        binding.option16Button.setOnClick {
            testModeViewModel.notifyBackgroundChanged()
        }
        binding.option17Button.setOnClick {
            testModeViewModel.notifyTalkNoAds()
        }
        binding.option18Button.setOnClick {
            testModeViewModel.notifyTalkAds()
        }
        binding.option9Button.setOnClick {
            testModeViewModel.notifyVersionUpdateActive()
        }
        binding.option6Button.setOnClick {
            testModeViewModel.notifyVersionUpdateEnds()
        }
        binding.option8Button.setOnClick {
            testModeViewModel.toggleTestGroup()
        }
        // Clears the field, stores a null code and hides option14Button, which submitCountryCode
        // shows again only after a successful update.
        binding.clearButton.setOnClick {
            binding.noteEdit.setText("")
            testModeViewModel.setFakeCountryCode(null)
            binding.option14Button.visibility = View.GONE
        }

        // A null value counts as disabled, so both swipe-test buttons stay off until debugDomain
        // is true.
        testModeViewModel.debugDomain.observe(this) { enabled ->
            binding.option7Button.isEnabled = enabled == true
            binding.option15Button.isEnabled = enabled == true
        }
        // The observers from here on write view model state into the views; every null Boolean is
        // treated as false.
        voucherViewModel.redeemSimEnabled.observe(this) { enabled ->
            (binding.footerView.fifthView as TestModeItemView).setSwitchChecked(enabled == true)
        }
        voucherViewModel.footerVisible.observe(this) { visible ->
            (binding.footerView.mainView as LinearLayout).visibility =
                if (visible == true) View.VISIBLE else View.GONE
        }
        testModeViewModel.onboardingDone.observe(this) { checked ->
            binding.questionItem13.setSwitchChecked(checked == true)
        }
        testModeViewModel.lastSync.observe(this) { checked ->
            binding.questionItem12.setSwitchChecked(checked == true)
        }
        testModeViewModel.videoPronunciationDetailActive.observe(this) { checked ->
            binding.questionItem5.setSwitchChecked(checked == true)
        }
        testModeViewModel.pushNotiActive.observe(this) { checked ->
            binding.questionItem11.setSwitchChecked(checked == true)
        }
        testModeViewModel.loggingActive.observe(this) { checked ->
            binding.questionItem6.setSwitchChecked(checked == true)
        }
        testModeViewModel.openFullLessonActive.observe(this) { checked ->
            binding.questionItem1.setSwitchChecked(checked == true)
        }
        // A null code shows as an empty field, which submitCountryCode then reads as matching the
        // stored state.
        testModeViewModel.fakeCountryCode.observe(this) { code ->
            binding.noteEdit.setText(code ?: "")
        }
        testModeViewModel.debugMenuVisible.observe(this) { checked ->
            binding.questionItem3.setSwitchChecked(checked == true)
        }
        testModeViewModel.featurePreviewVisible.observe(this) { checked ->
            binding.questionItem2.setSwitchChecked(checked == true)
        }
        testModeViewModel.advancedOptionsVisible.observe(this) { checked ->
            binding.questionItem4.setSwitchChecked(checked == true)
        }
        testModeViewModel.paywallTestActive.observe(this) { checked ->
            binding.questionItem7.setSwitchChecked(checked == true)
        }
        testModeViewModel.offlineModeActive.observe(this) { checked ->
            binding.questionItem8.setSwitchChecked(checked == true)
        }
        // A null style leaves the button label as it is.
        testModeViewModel.speechEngine.observe(this) { style ->
            style?.let { binding.option4Button.setText(styleName(it)) }
        }
        testModeViewModel.fastTimerActive.observe(this) { checked ->
            binding.questionItem9.setSwitchChecked(checked == true)
        }
        testModeViewModel.skipAdsActive.observe(this) { checked ->
            binding.questionItem10.setSwitchChecked(checked == true)
        }
        testModeViewModel.fakePurchaseActive.observe(this) { checked ->
            binding.questionItem14.setSwitchChecked(checked == true)
        }
        testModeViewModel.talkAdsAvailable.observe(this) { available ->
            binding.option17Button.isEnabled = available == true
            binding.option18Button.isEnabled = available == true
        }
        testModeViewModel.versionUpdateAvailable.observe(this) { available ->
            binding.option9Button.isEnabled = available == true
        }
        // Inverted: the button stays enabled until versionUpdateEnded becomes true, and a null
        // value also keeps it enabled.
        testModeViewModel.versionUpdateEnded.observe(this) { ended ->
            binding.option6Button.isEnabled = ended != true
        }
        // A test button's request opens the screen the tree has for it (the splash, the upgrade
        // sheet, the speech engine chooser); the others have none here. It is cleared once handled.
        testModeViewModel.testRequest.observe(this) { screen ->
            when (screen) {
                TestModeViewModel.TestScreen.STARTUP -> startActivity(Intent(this, SplashActivity::class.java))
                TestModeViewModel.TestScreen.PAYWALL -> UiHelpers2.showIapUpgradeSheet(supportFragmentManager)
                TestModeViewModel.TestScreen.SERVER_CHOOSER -> TestModeMenuAction(this, 4).execute()
                else -> return@observe
            }
            // Clearing the request stops it from opening the screen again when LiveData redelivers
            // its last value, for example after the activity is recreated. Setting null triggers
            // the observer once more, and the else branch returns before reaching this line, so no
            // loop occurs.
            testModeViewModel.testRequest.value = null
        }

        // Shown only on a fresh start, only while the fragment manager has not saved its state
        // (show would throw IllegalStateException after that), and only if no sheet with this tag
        // is already attached, which prevents duplicates.
        if (intent.getBooleanExtra("open_bf_test_data", false) && savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            if (!fragmentManager.isStateSaved &&
                fragmentManager.findFragmentByTag("EventBlackFridayTestDataBottomSheet") == null
            ) {
                EventBlackFridayTestDataBottomSheet().show(
                    fragmentManager,
                    "EventBlackFridayTestDataBottomSheet",
                )
            }
        }
        val presetExtra = intent.getStringExtra("bf_preset")
        val clockExtra = intent.getStringExtra("bf_clock")
        val goHome = intent.getBooleanExtra("bf_go_home", false)
        val goOffer = intent.getBooleanExtra("bf_go_offer", false)
        val priceExtra = intent.getStringExtra("offer_price")
        val simulatePurchase = intent.getBooleanExtra("bf_simulate_purchase", false)
        val firePushExtra = intent.getStringExtra("bf_fire_push")
        // A scenario exists only on a fresh start and only if at least one of preset, clock,
        // simulatePurchase or firePush is present. goHome, goOffer and the price go along with it
        // but cannot trigger it alone. Example: bf_go_home=true with no other extras gives null.
        val scenario = if (savedInstanceState == null) {
            val preset = OfferCatalog.resolve(presetExtra)
            // An unknown or missing clock key matches no entry and gives null.
            val clock = BlackFridayClock.entries.firstOrNull { it.key == clockExtra }
            val firePush = BlackFridayPush.fromKey(firePushExtra)
            if (preset != null || clock != null || simulatePurchase || firePush != null) {
                BlackFridayScenario(
                    preset,
                    clock,
                    goHome,
                    goOffer,
                    OfferPrice.fromKey(priceExtra),
                    simulatePurchase,
                    firePush,
                )
            } else {
                null
            }
        } else {
            null
        }
        scenario?.let { s ->
            val firePush = s.firePush
            // A push-only scenario (firePush set; no preset, clock or purchase simulation) fires
            // the push and skips scenario selection. Example: only bf_fire_push set takes this
            // branch, while bf_fire_push together with bf_preset takes the else branch.
            if (firePush != null && s.preset == null && s.clock == null && !s.simulatePurchase) {
                // The push fires twice here: once in lifecycleScope, which is cancelled when the
                // activity is destroyed, and once through promoViewModel in viewModelScope, which
                // survives recreation.
                lifecycleScope.launch {
                    firePush.fire(this@TestModeActivity)
                }
                val viewModel = promoViewModel
                viewModel.viewModelScope.launch { viewModel.firePush(firePush) }
            } else {
                // Preset and clock are selected on the view model before the scenario coroutine
                // starts, so runScenario begins with that selection already in place.
                promoViewModel.selectPreset(s.preset)
                promoViewModel.selectClock(s.clock)
                lifecycleScope.launch { promoViewModel.runScenario(this@TestModeActivity, s) }
                // launch returns as soon as runScenario first suspends, so this refresh or apply
                // can run before the scenario has finished.
                if (s.simulatePurchase) promoViewModel.refreshSelection() else promoViewModel.apply()
            }
        }

        // Voucher debug entry points, only on a fresh start with the debug domain enabled
        val isDebugDomain = testModeViewModel.debugDomain.value == true
        // Raw voucher debug extras; each one is validated or mapped below, and a missing extra
        // becomes null.
        val openTarget  = intent.getStringExtra("debug_vr_open")
        val openCode    = intent.getStringExtra("debug_vr_code")
        val openApply   = intent.getStringExtra("debug_vr_apply")
        val openCheckSc = intent.getStringExtra("debug_vr_check_scenario")
        val openCheckDm = intent.getStringExtra("debug_vr_check_delay_ms")
        val openRedeemSc = intent.getStringExtra("debug_vr_redeem_scenario")
        val openRedeemDm = intent.getStringExtra("debug_vr_redeem_delay_ms")
        val openStep    = intent.getStringExtra("debug_vr_step")
        val openSelect  = intent.getStringExtra("debug_vr_select")
        val openRecheck = intent.getStringExtra("debug_vr_recheck_scenario")

        // debugDomain is read once, synchronously. If the LiveData has no value yet, it counts as
        // false and no entry is built, even when debug_vr_open is present.
        val entry = if (isDebugDomain && savedInstanceState == null && openTarget != null) {
            when (openTarget) {
                "redeem" -> {
                    // The code is trimmed and must be 1 to 32 characters. Example: "  ABC  "
                    // becomes "ABC", while a blank code or a 33-character code gives null, so no
                    // entry is built.
                    val code = openCode?.trim()?.takeIf { it.isNotEmpty() && it.length <= 32 }
                    if (code != null) {
                        // The selection is trimmed, lowercased and kept only if it matches
                        // packageRegex; the recheck scenario is matched by key, so an unknown key
                        // gives null.
                        RealRedeemParams(
                            code,
                            CheckApiScenario.mapByName(openCheckSc),
                            VoucherDebugParser.parseDelay(openCheckDm),
                            RedeemScenario.mapByName(openRedeemSc),
                            VoucherDebugParser.parseDelay(openRedeemDm),
                            RedeemStep.mapByName(openStep),
                            openSelect?.trim()?.lowercase(Locale.ROOT)
                                ?.takeIf { VoucherDebugParser.packageRegex.matches(it) },
                            CheckApiScenario.entries.firstOrNull { it.key == openRecheck },
                        )
                    } else {
                        null
                    }
                }
                "sim" -> SimParams(null)
                "sim_redeem" -> SimParams(VoucherKind.REDEEM)
                "voucher_sheet" -> {
                    // Uses the same 1 to 32 character rule as the redeem target.
                    val code = openCode?.trim()?.takeIf { it.isNotEmpty() && it.length <= 32 }
                    if (code != null) {
                        // Auto-apply stays on unless the extra is exactly "false"; a missing extra
                        // or any other text keeps it on.
                        RealSheetParams(
                            code,
                            openApply != "false",
                            CheckApiScenario.mapByName(openCheckSc),
                            VoucherDebugParser.parseDelay(openCheckDm),
                        )
                    } else {
                        null
                    }
                }
                "sim_check" -> SimParams(VoucherKind.CHECK)
                else -> null
            }
        } else {
            null
        }
        if (entry != null) {
            // The branch taken depends on which parameter type the target produced above: the sim
            // targets, the voucher sheet, or a real redeem.
            when (entry) {
                is SimParams -> {
                    // The scroll is posted so it runs after layout, when the footer's top is
                    // known. It stops height_minimized pixels above the footer.
                    val layout = binding.footerView.mainView as LinearLayout
                    val h = resources.getDimensionPixelSize(R.dimen.height_minimized)
                    binding.scrollContainer.post {
                        binding.scrollContainer.smoothScrollTo(0, layout.top - h)
                    }
                    // The plain "sim" target has a null kind, so it only scrolls; the other sim
                    // targets also open the redeem sheet for their kind.
                    entry.kind?.let { kind ->
                        showVoucherRedeemSheet(supportFragmentManager, kind)
                    }
                }
                is RealSheetParams -> {
                    // The check scenario and delay are set on the view model before the sheet
                    // opens, so the sheet's first check uses them.
                    voucherViewModel.setCheckScenario(entry.checkApiScenario)
                    val checkDelay = entry.checkApiDelayMs
                    // A negative delay is clamped to 0 (for example -5 becomes 0); if
                    // voucherService is null, the safe call skips the assignment.
                    voucherViewModel.voucherService
                        ?.checkDelayMillis = if (checkDelay >= 0L) checkDelay else 0L
                    UiHelpers2.showIapUpgradeSheet(
                        supportFragmentManager, debugVoucherCode = entry.code, debugVoucherApply = entry.autoApply,
                    )
                }
                is RealRedeemParams -> {
                    // Turns on the redeem simulation setting first, before the scenarios and
                    // delays that the redeem flow will use.
                    val viewModel = voucherViewModel
                    viewModel.settings
                        .putBoolean("test_mode_voucher_redeem_sim", true)
                    viewModel.setCheckScenario(CheckApiScenario.RULES)
                    voucherViewModel.setCheckScenario(entry.checkApiScenario)
                    val checkDelay = entry.checkApiDelayMs
                    voucherViewModel.voucherService
                        ?.checkDelayMillis = if (checkDelay < 0L) 0L else checkDelay
                    // The redeem scenario and delay follow the same pattern as the check,
                    // including the clamp of negative delays to 0.
                    voucherViewModel.setRedeemScenario(entry.redeemApiScenario)
                    val redeemDelay = entry.redeemApiDelayMs
                    voucherViewModel.voucherService
                        ?.redeemDelayMillis = if (redeemDelay >= 0L) redeemDelay else 0L
                    // Opens the upgrade sheet with the code, starting step, selection and recheck
                    // scenario taken from the extras.
                    UiHelpers2.showIapUpgradeSheet(
                        supportFragmentManager, debugVoucherCode = entry.code, debugRedeemStep = entry.step,
                        debugRedeemSelect = entry.select, debugRedeemRecheck = entry.recheckApiScenario,
                    )
                }
            }
        }
    }

    /**
     * Runs on every resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = testModeViewModel
        // The save runs in viewModelScope, so pausing or destroying the activity does not cancel
        // it.
        viewModel.viewModelScope.launch { viewModel.saveVISTATE() }
        val model = testModeViewModel
        // handwriteMode becomes true while the bridge is not ready. The cast throws
        // ClassCastException if the repository's bridge is not a CallbackBridge.
        model.handwriteMode.value = !(model.repository.bridge as CallbackBridge).isReady()
    }
}

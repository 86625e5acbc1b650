/*
 * Shows a bottom sheet that offers either watching an ad or upgrading, and reports the choice
 * once, as an Int stored under PAYWALL_RESULT_VALUE, to the fragment manager that holds the
 * dialog. Each time the mode is needed it is read from the ARG_IS_REWARDED argument. Rewarded mode
 * builds a RewardedAdSource over the activity-scoped RewardedAdViewModel and starts a load.
 * Interstitial mode builds an InterstitialAdSource over AdsDecisionViewModel with the trigger
 * taken from the arguments. The watch button, and in interstitial mode also cancelling the sheet,
 * go through handlePrimaryAction, and rewarded outcomes come back through onRewardCallDefault.
 */
package app.lessons

import com.belmevex.heyjapan.R

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.ads2.AdMobRewarded
import app.ads2.InterstitialAdSource
import app.ads2.RewardedAdSource
import app.ads4.AdsDecisionViewModel
import app.ads4.LoadState
import app.ads4.RewardedAdViewModel
import adconfig.InterstitialTrigger
import adconfig.RewardedResult
import adconfig.RewardedTrigger
import app.analytics.AnalyticsTracker
import app.dialog4.DialogGuard
import app.ui.binding.PaywallAdsOrUpgradeBinding

/**
 * Bottom sheet đề nghị người dùng xem ads hoặc nâng cấp:
 *
 * — Rewarded mode (ARG_IS_REWARDED = true):
 *     ad đã sẵn sàng → hiện ngay khối nút (titleView)
 *     ad chưa sẵn sàng → hiện ProgressBar (contentView) trong lúc chờ
 *
 * — Interstitial mode: bấm xem ads → gọi controller interstitial rồi đóng dialog.
 *
 * Callback trả về qua setFragmentResult():
 *   PAYWALL_REQUEST_KEY
 *   PAYWALL_RESULT_VALUE → PAYWALL_RESULT_WATCHED_ADS | PAYWALL_RESULT_UPGRADED | PAYWALL_RESULT_FAILED
 *
 * Usage:
 *   // Trong host fragment:
 *   childFragmentManager.setFragmentResultListener(PAYWALL_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
 *       when (bundle.getInt(PAYWALL_RESULT_VALUE)) {
 *           PAYWALL_RESULT_WATCHED_ADS -> { /* watched */ }
 *           PAYWALL_RESULT_UPGRADED    -> { /* upgraded */ }
 *       }
 *   }
 */


@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PaywallAdsOrUpgradeDialog : Hilt_PaywallAdsOrUpgradeDialog() {


    /**
     * Set in onCreateView and cleared at the very end of onDestroyView, so the `!!` reads below
     * are only valid while the view exists.
     */
    var binding: PaywallAdsOrUpgradeBinding? = null

    // ── Analytics ─────────────────────────────────────────────────────────────

    @Inject
    lateinit var analytics: AnalyticsTracker

    // ── State ─────────────────────────────────────────────────────────────────

    private var resultSent: Boolean = false
    /**
     * Non-null only in interstitial mode, from onViewCreated until onDestroyView releases it.
     */
    private var organizationController: InterstitialAdSource? = null
    /**
     * Non-null only in rewarded mode, over the same span; handlePrimaryAction reports FAILED when
     * it is null.
     */
    private var sessionController: RewardedAdSource? = null
    /**
     * Becomes true once the button block has been shown (at once, or after the spinner delay), and
     * only then is the reward success event logged.
     */
    private var activityController: Boolean = false

    // ── ViewModels ────────────────────────────────────────────────────────────

    private val interstitialViewModel: AdsDecisionViewModel by activityViewModels()

    /**
     * Scoped to the activity, so a Ready state from an earlier load outlives this dialog and
     * enables the fast path below.
     */
    val rewardedViewModel: RewardedAdViewModel by activityViewModels()

    // ── Dialog config ─────────────────────────────────────────────────────────

    override fun getTheme(): Int =
        R.style.ThemeOverlay_EUP_BottomSheetDialog

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers TAG with DialogGuard, and onDestroyView removes it again, so the two calls
        // stay paired.
        DialogGuard.addTag(TAG)

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        if (isRewardedMode()) {
            // ── Rewarded mode ──────────────────────────────────────────────
            val alreadyReady = rewardedViewModel.uiState.value.availability == LoadState.Ready
            // Forces a refresh only when no ad is Ready yet. A missing trigger argument falls back
            // to "EXAM_UNLOCK", and valueOf throws on a name that is not a RewardedTrigger
            // constant.
            rewardedViewModel.load(
                RewardedTrigger.valueOf(requireArguments().getString(ARG_REWARDED_TRIGGER) ?: "EXAM_UNLOCK"),
                forceRefresh = !alreadyReady
            )

            val owner = requireActivity()
            // The controller is tied to the view lifecycle and observes the shared view model. It
            // is kept in sessionController so that handlePrimaryAction and onDestroyView can reach
            // it.
            val controller = RewardedAdSource(owner, viewLifecycleOwner, rewardedViewModel)
            val trigger = RewardedTrigger.valueOf(requireArguments().getString(ARG_REWARDED_TRIGGER) ?: "EXAM_UNLOCK")
            controller.startEventObservation(viewLifecycleOwner)
            controller.preCacheAd(trigger, isGoodConnection = false)
            sessionController = controller

            // Uses the readiness captured before load() was called, not the state after the new
            // load started.
            if (alreadyReady) {
                // Fast-path: ad đã sẵn sàng → hiện nút ngay
                activityController = true
                binding!!.titleView.visibility = View.VISIBLE
                binding!!.contentView.visibility = View.GONE
                analytics.logger.logEvent("dialog_watchads_view", null)
                analytics.logger.logEvent("dialog_reward_ads_view", null)
            } else {
                // Slow-path: ad chưa sẵn sàng → hiện spinner
                isCancelable = false
                // Kéo sheet lên full chiều cao trong lúc chờ ad.
                (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )?.let { sheet ->
                    sheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // The spinner replaces the buttons, and back/outside dismissal is blocked until
                // the delayed block below runs.
                binding!!.titleView.visibility = View.GONE
                binding!!.contentView.visibility = View.VISIBLE

                // Runs after a fixed 100 ms whatever the load state is, fading the buttons in over
                // 300 ms. Being in the view lifecycle scope, it is cancelled along with the view.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(100L)
                    // Re-enable swipe-to-dismiss now that the spinner is complete.
                    isCancelable = true
                    binding!!.titleView.alpha = 0f
                    binding!!.titleView.isVisible = true
                    binding!!.titleView.animate().alpha(1f).setDuration(300).start()
                    binding!!.contentView.visibility = View.GONE
                    activityController = true
                    analytics.logger.logEvent("dialog_watchads_view", null)
                    analytics.logger.logEvent("dialog_reward_ads_view", null)
                }
            }
        } else {
            // ── Interstitial mode ──────────────────────────────────────────
            val owner = requireActivity()
            // Interstitial mode needs no readiness check here, and the trigger defaults to
            // "LESSON_COMPLETE" when the argument is missing.
            val vm = interstitialViewModel
            val controller = InterstitialAdSource(owner, viewLifecycleOwner, vm)
            controller.updateTrigger(
                InterstitialTrigger.valueOf(
                    requireArguments().getString(ARG_INTERSTITIAL_TRIGGER) ?: "LESSON_COMPLETE"
                )
            )
            organizationController = controller
            analytics.logger.logEvent("dialog_watchads_view", null)
        }

        // The result is sent before dismiss, and sendResult ignores it if a result has already
        // gone out.
        binding!!.btnUpgrade.setOnClick {
            sendResult(PAYWALL_RESULT_UPGRADED)
            dismiss()
        }

        binding!!.btnWatchAds.setOnClick {
            handlePrimaryAction()
        }
    }

    /**
     * In interstitial mode, dismissing by back or an outside tap counts as choosing to watch: the
     * interstitial is shown and WATCHED_ADS is sent. In rewarded mode, cancelling sends no result.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (!isRewardedMode()) {
            handlePrimaryAction()
        }
    }

    /**
     * When the sheet is shown it is expanded with an automatic peek height, and skipCollapsed is
     * false, so a drag can still settle in the collapsed state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        BottomSheetDialog(requireContext(), theme).apply {
            // When shown, the sheet is set to expanded, with an automatic peek height.
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog

                val bottomSheet = bottomSheetDialog
                    .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

                bottomSheet?.let {
                    BottomSheetBehavior.from(it).also { behavior ->
                        behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.skipCollapsed = false
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it, and the binding wraps the inflated view.
        val v = inflater.inflate(R.layout.dialog_paywall_ads_or_upgrade, container, false)
        binding = PaywallAdsOrUpgradeBinding.bind(v)
        return binding?.root
    }

    /**
     * Releases both controllers, cancelling the rewarded observation job first, before the base
     * teardown. The binding is cleared last.
     */
    override fun onDestroyView() {
        DialogGuard.removeTag(TAG)
        organizationController?.release()
        organizationController = null
        sessionController?.let { c ->
            c.observeJob?.cancel()
            c.observeJob = null
            c.release()
        }
        sessionController = null
        super.onDestroyView()
        binding = null
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    fun isRewardedMode(): Boolean =
        requireArguments().getBoolean(ARG_IS_REWARDED, false)

    /**
     * Gửi kết quả về qua setFragmentResult(), chỉ gửi một lần.
     */
    fun sendResult(value: Int) {
        // Sends only the first value. For example, after Upgrade sends 1, a later cancel or ad
        // callback cannot also send 0.
        if (resultSent) return
        resultSent = true

        val bundle = Bundle().apply { putInt(PAYWALL_RESULT_VALUE, value) }
        // Delivered on parentFragmentManager, so the host's listener must be registered on the
        // manager this dialog was shown with.
        parentFragmentManager.setFragmentResult(PAYWALL_REQUEST_KEY, bundle)

    }

    /**
     * Hiện rewarded ad và callback onResult khi đóng.
     */
    private fun showRewardedAd(controller: RewardedAdSource) {
        val onResult = this::onRewardCallDefault
        // Reporting FAILED here sends no result. It only re-enables the buttons through except().
        if (!controller.isReadyToShow) {
            onResult(RewardedResult.FAILED)
            return
        }
        // Only an AdMobRewarded session can be shown, and any other session type is treated as
        // FAILED.
        when (val adObj = controller.session) {
            is AdMobRewarded -> {
                val ad = adObj.rewardedAd
                // A missing ad, or one that is already on screen, fails instead of being shown
                // twice.
                if (ad == null || adObj.isShowing) { onResult(RewardedResult.FAILED); return }
                // Session state is reset and the callback stored before show(), and the reward
                // listener then only sets rewarded to true.
                adObj.isShowing    = true
                adObj.rewarded     = false
                adObj.callback   = onResult
                ad.show(adObj.activity) {
                    adObj.rewarded = true
                }
            }
            else -> onResult(RewardedResult.FAILED)
        }
    }

    /**
     * Interprets a rewarded outcome. In rewarded mode every result except FAILED, including
     * DISMISSED and NOT_EARNED, counts as watched and closes the sheet.
     */
    private fun onRewardCallDefault(result: RewardedResult) {
        if (isRewardedMode()) {
            when (result) {
                RewardedResult.REWARDED, RewardedResult.DISMISSED, RewardedResult.EARNED, RewardedResult.NOT_EARNED -> {
                    sendResult(PAYWALL_RESULT_WATCHED_ADS)
                    dismiss()
                    if (activityController) {
                        analytics.logger.logEvent("dialog_reward_ads_success", null)
                    }
                }
                // FAILED keeps the sheet open and re-enables the buttons so the user can retry or
                // upgrade.
                RewardedResult.FAILED -> except()
            }
        } else except()
    }

    /**
     * Uses safe calls because it may run after the binding has been cleared.
     */
    private fun except() {
        binding?.btnUpgrade?.isEnabled = true
        binding?.btnWatchAds?.isEnabled = true
    }

    /**
     * Reached from the watch button, and in interstitial mode also from onCancel.
     */
    fun handlePrimaryAction() {
        if (isRewardedMode()) {
            val controller = sessionController
            if (controller == null) {
                sendResult(PAYWALL_RESULT_FAILED)
                dismiss()
                return
            }
            if (controller.isReadyToShow) {
                showRewardedAd(controller)
            } else {
                // Both buttons stay disabled while the ad loads, and only except() re-enables
                // them, on a FAILED result.
                binding!!.btnUpgrade.isEnabled = false
                binding!!.btnWatchAds.isEnabled = false
                viewLifecycleOwner.lifecycleScope.launch {
                    controller.preCacheAd(
                        RewardedTrigger.valueOf(requireArguments().getString(ARG_REWARDED_TRIGGER) ?: "EXAM_UNLOCK"),
                        isGoodConnection = false
                    )
                    // Stops if the view scope was cancelled during pre-caching, before trying to
                    // show the ad.
                    ensureActive()
                    showRewardedAd(controller)
                }
            }
        } else {
            // WATCHED_ADS is sent right after the show call, without waiting for any interstitial
            // outcome.
            organizationController?.showInterstitial(null)
            sendResult(PAYWALL_RESULT_WATCHED_ADS)
            dismiss()
        }
    }

    companion object {
        /**
         * The tag that is registered with and removed from DialogGuard.
         */
        const val TAG = "PaywallAdsOrUpgradeDialog"

        /** Key của FragmentResult gửi về parent */
        const val PAYWALL_REQUEST_KEY = "paywall_ads_or_upgrade_result"

        /** Key chứa giá trị kết quả trong bundle */
        const val PAYWALL_RESULT_VALUE = "paywall_ads_or_upgrade_value"

        /**
         * The result codes a host reads from PAYWALL_RESULT_VALUE.
         */
        const val PAYWALL_RESULT_WATCHED_ADS = 0
        const val PAYWALL_RESULT_UPGRADED = 1
        const val PAYWALL_RESULT_FAILED = 2

        /** true → rewarded ad mode, false → interstitial mode */
        const val ARG_IS_REWARDED = "arg_rewarded_mode"

        /** trigger name cho rewarded (nếu ARG_IS_REWARDED = true) */
        const val ARG_REWARDED_TRIGGER = "arg_rewarded_trigger"

        /** trigger name cho interstitial (nếu ARG_IS_REWARDED = false) */
        const val ARG_INTERSTITIAL_TRIGGER = "arg_interstitial_trigger"

    }
}

/*
 * Shows a full-screen Platinum paywall dialog that lists products from PlatinumPaywallViewModel
 * and starts purchases through the activity-scoped IapViewModel. onViewCreated returns early for
 * premium users. Otherwise it wires window insets, the close and purchase buttons, scroll tracking
 * and observers, then records the view start time and asks the view model to load products.
 * Purchases go through onPurchaseClick, which may show a login sheet first, and a successful
 * purchase result dismisses the dialog. On dismissal the time on screen and whether the user
 * reached the bottom are logged. dismissCallback runs at most once, and not while dismissState is
 * marked active.
 */
package app.lessons

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import billing.IapProduct

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.paywall.presentation.ui.DravoVexPaywallContentView

import app.util6.DataStore

import app.events.persistence.GraphHelpers

import dagger.hilt.android.AndroidEntryPoint

import databinding.DialogUltimateLessonPaywallBinding

import app.support2.SystemInfoHelper

import androidx.core.view.WindowCompat

import app.purchase.SubscriptionRepository

import javax.inject.Inject

import kotlinx.coroutines.launch

import app.tracking.ScreenTracker

import app.paywall.PaywallKind
import app.paywall.PlatinumPaywallViewModel

import app.premium.IapViewModel

import app.iap.bank.SheetLauncher

import app.analytics.AnalyticsTracker

@AndroidEntryPoint(DialogFragment::class)
class DravoVexPaywallDialog : Hilt_DravoVexPaywallDialog() {

    /**
     * Set only between onCreateView and onDestroyView. The !! uses in onViewCreated rely on it
     * being set there, while the asynchronous observers use ?. because they may fire after it is
     * cleared.
     */
    var binding: DialogUltimateLessonPaywallBinding? = null

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var iapConfigRepository: SubscriptionRepository

    /**
     * Run from onDismiss at most once per dismissState, and skipped while dismissState.active is
     * set.
     */
    var dismissCallback: (() -> Unit)? = null
    /**
     * Zero means setup never finished, for example when a premium user is dismissed early, and
     * then onDismiss logs no engagement event.
     */
    private var viewStartTime: Long = 0L
    /**
     * Set by the scroll listener once the bottom is reached and never reset, so it reports whether
     * the end was reached at any point while the dialog was shown.
     */
    var scrolledToEnd = false

    val viewModel: PlatinumPaywallViewModel by viewModels()
    /**
     * Scoped to the activity, so the purchase state and result are shared with anything else that
     * uses the same activity's IapViewModel.
     */
    val sharedViewModel: IapViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Always EARLYBIRD_HAS_QUOTA, so the content view gets that kind and every paywall_type value
     * sent from this dialog is "earlybird_has_quota".
     */
    private val paywallKind: PaywallKind by lazy {
        PaywallKind.EARLYBIRD_HAS_QUOTA
    }

    val dismissState: SingleFireState = SingleFireState()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.StudyCoachPickerSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        DialogUltimateLessonPaywallBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the flag stays set until the fragment
        // itself is destroyed.
        DataStore.paywallShowing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScreenTracker.onScreenHidden("DravoVexPaywallDialog")
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (viewStartTime != 0L) {
            // Whole seconds, rounded down by integer division: 4,500 ms on screen logs 4.
            val duration = (SystemClock.elapsedRealtime() - viewStartTime) / 1000
            analytics.logger.track(
                "platinum_paywall_engaged",
                paywallEventParams() + mapOf(
                    "view_duration" to duration, "isScroll" to scrolledToEnd
                )
            )
        }
        // Notify the callback only once, and not when another screen took over.
        val state = dismissState
        if (!state.active && !state.fired) {
            state.fired = true
            dismissCallback?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            GraphHelpers.setLightStatusBar(this, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenTracker.onScreenShown("DravoVexPaywallDialog")

        // Premium users never see the paywall. Returning here also skips setting viewStartTime, so
        // no engagement event is logged on dismissal.
        if (viewModel.entitlements.repository.isPremiumUser()) {
            dismissAllowingStateLoss()
            return
        }

        val bottomInset = systemInfoHelper.getStatusBarHeight()
        val topInset = systemInfoHelper.getBottomInset(activity)
        // The layout's own margins and padding are read before the insets listener is attached and
        // are passed to PaywallInsetsListener along with the two inset sizes.
        val topTracerVerticalMargin =
            (binding!!.btnClose.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        val titleVerticalMargin =
            (binding!!.topTextButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        val botCtaPadding = binding!!.bottomButton.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.container,
            PaywallInsetsListener(
                bottomInset,
                topInset,
                this,
                botCtaPadding,
                topTracerVerticalMargin,
                titleVerticalMargin
            )
        )
        // Requests an insets pass at once so the listener runs even if the window has already
        // dispatched its insets.
        ViewCompat.requestApplyInsets(binding!!.container)
        binding!!.btnClose.visibility = View.VISIBLE

        binding!!.contentView.saleInfo = paywallKind

        binding!!.btnClose.setOnClickListener { dismiss() }
        binding!!.btnSecondary.setOnClickListener { dismiss() }
        binding!!.btnPurchase.setOnClickListener { onPurchaseClick() }

        binding!!
            .scrollView
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { sv, _, y, _, _ ->
                val enabledRangeParam = 1
                val child = sv.getChildAt(0)
                // Counts as the end when the scroll offset plus the viewport height plus two
                // pixels of slack reaches the content height. With content of 2,000 px and a
                // viewport of 800 px, y = 1,198 gives 1,198 + 801 + 1 = 2,000, which passes.
                if (y + (sv.measuredHeight + enabledRangeParam) + enabledRangeParam >= child.measuredHeight) {
                    scrolledToEnd = true
                }
            })

        // Collected in the view lifecycle scope, so collection stops with the view. The purchase
        // button stays disabled until a product is selected.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedProduct.collect { product ->
                binding?.btnPurchase?.isEnabled = product != null
            }
        }

        // Only a true result closes the dialog. dismissAllowingStateLoss lets it close even after
        // the fragment's state has been saved.
        sharedViewModel.purchaseResult.observe(viewLifecycleOwner) { purchased ->
            if (purchased == true) {
                dismissAllowingStateLoss()
            }
        }

        sharedViewModel.purchaseInProgress.observe(viewLifecycleOwner) { inProgress ->
            binding?.bottomButton?.isEnabled = !inProgress
        }

        // Recorded only after every setup step has run, which is how onDismiss knows the view was
        // actually shown.
        viewStartTime = SystemClock.elapsedRealtime()
        analytics.logger.track("platinum_paywall_scr_view", paywallEventParams())

        // Launched in the view model's own scope, so loading is not cancelled when the view is
        // destroyed.
        viewModel.viewModelScope.launch {
            viewModel.loadProducts()
        }
    }

    private fun onPurchaseClick() {
        val product = viewModel.selectedProduct.value
        val isPurchasing = sharedViewModel.purchaseInProgress.value == true
        // The previous result is cleared on every click, including clicks that the next check then
        // ignores.
        sharedViewModel.resetPurchaseResult()
        if (isPurchasing || product == null) return
        val activity = activity ?: return

        // When auto-renew is on and the user is not signed in, the login sheet is shown first and
        // the purchase starts from its callback. purchase_initiated is logged only on the direct
        // path.
        if (iapConfigRepository.isAutoRenewEnabled() && !iapConfigRepository.isSignedIn()) {
            SheetLauncher.showIapLoginRequired(childFragmentManager, {
                sharedViewModel.purchase(activity, product)
            }, "paywall", null, null)
        } else {
            analytics.logger.track("purchase_initiated", purchaseEventParams(product))
            sharedViewModel.purchase(activity, product)
        }
    }

    /**
     * The map is mutable so the optional paywall_source can be added. That key is present only
     * when the arguments carry arg_unit_paywall_source.
     */
    fun paywallEventParams(): LinkedHashMap<String, Any> = linkedMapOf<String, Any>(
        "package_type" to "Platinum", "paywall_type" to when (paywallKind) {
            PaywallKind.EARLYBIRD_HAS_QUOTA -> "earlybird_has_quota"
            PaywallKind.EARLYBIRD_NO_QUOTA -> "earlybird_no_quota"
            PaywallKind.ACHIEVEMENT_70 -> "achievement_70"
            PaywallKind.ENCOURAGEMENT_70 -> "encouragement_70"
            PaywallKind.LANMELIX_CHAT -> "lanmelix_chat"
            PaywallKind.LESSON_PRON -> "lesson_pron"
        }
    ).also { params ->
        arguments?.getString("arg_unit_paywall_source")?.let { params["paywall_source"] = it }
    }

    companion object {
        /**
         * Used for the purchase_initiated event. The plan and source values are fixed strings,
         * whatever the product.
         */
        fun purchaseEventParams(product: IapProduct): Map<String, String> = mapOf(
            "product_id" to product.productId,
            "plan" to "PLATINUM",
            "source" to "ultimate_lesson",
        )
    }
}

package app.dialog3

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsTracker
import app.callbacks3.ActionCallback
import app.dispatch11.CallbackDispatcher
import app.enums.compat.SaleRepositoryImpl
import app.lesson.detail.BottomSheetShowListener
import app.premium.IapViewModel
import app.purchase.SubscriptionRepository
import app.sale.SaleCounter
import app.task3.TaskDispatcher
import billing.FrameTier
import billing.IapProduct
import com.belmevex.heyjapan.databinding.BottomSheetPaywallBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Paywall shown when a free-plan limit ([LimitType]) is reached: offers the Premium products, buys
 * the selected one, and counts down the running sale. [dismissListener] runs when the user picks
 * the other-discount offer instead.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PaywallBottomSheet : Hilt_PaywallBottomSheet() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var iapConfigRepository: SubscriptionRepository

    /** Scoped to the activity, so purchase state is shared with the screen below the sheet. */
    val viewModel: IapViewModel by viewModels(ownerProducer = { requireActivity() })

    var binding: BottomSheetPaywallBinding? = null

    /** Runs before the sheet closes when the other-discount offer is picked. */
    var dismissListener: ActionCallback? = null

    val limitType: LimitType?
        get() = arguments?.getString(ARG_LIMIT_TYPE)?.let { name -> LimitType.entries.firstOrNull { it.name == name } }

    /** The product the buy button purchases: the one selected in [viewModel]. */
    val product: IapProduct?
        get() = viewModel.selectedProduct.value

    private val handler = Handler(Looper.getMainLooper())
    private val countdownTask = TaskDispatcher(this, 6)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(BottomSheetShowListener(this@PaywallBottomSheet, 2))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetPaywallBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.ivClose.setOnClickListener(PaywallButtonClickListener(this, 0))
        binding.btn.setOnClickListener(PaywallButtonClickListener(this, 1))
        binding.tvOtherDiscount.setOnClickListener { CallbackDispatcher(this, 4).execute() }

        viewModel.selectedProduct.observe(viewLifecycleOwner) { selected ->
            this.binding?.tvPrice?.text = selected?.let { viewModel.getDisplayPrice(it) }.orEmpty()
        }
        viewModel.purchaseResult.observe(viewLifecycleOwner) { result -> if (result != null) PaywallResultHandler(this, 0).invoke(result) }
        viewModel.isPurchasing.observe(viewLifecycleOwner) { purchasing -> PaywallResultHandler(this, 1).invoke(purchasing) }
        viewModel.loadPackages(FrameTier.PREMIUM)
        updateCountdown()
    }

    /**
     * Shows the time left of the best running sale and runs again a second later; hides the
     * countdown once no sale is running or the view is gone.
     */
    fun updateCountdown() {
        handler.removeCallbacks(countdownTask)
        val countdown = binding?.tvCountdown ?: return
        val sale = (SaleCounter.instance?.saleRepository as? SaleRepositoryImpl)?.getBestSale()
        val endMillis = sale?.let { it.startTimestamp + it.durationSeconds * 1000L } ?: 0L
        val leftSeconds = (endMillis - System.currentTimeMillis()) / 1000
        if (sale == null || !sale.isActive() || leftSeconds <= 0) {
            countdown.visibility = View.GONE
            return
        }
        countdown.visibility = View.VISIBLE
        countdown.text = String.format("%02d:%02d:%02d", leftSeconds / 3600, leftSeconds / 60 % 60, leftSeconds % 60)
        handler.postDelayed(countdownTask, 1000L)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(countdownTask)
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_LIMIT_TYPE = "arg_limit_type"

        @JvmStatic
        fun newInstance(limitType: LimitType, dismissListener: ActionCallback?): PaywallBottomSheet =
            PaywallBottomSheet().apply {
                arguments = Bundle().apply { putString(ARG_LIMIT_TYPE, limitType.name) }
                this.dismissListener = dismissListener
            }

        /** Event parameters of a purchase of [product] from this sheet. */
        @JvmStatic
        fun buildParams(product: IapProduct): Map<String, Any?> = mapOf(
            "product_id" to product.productId,
            "plan" to product.plan.name,
            "source" to "paywall",
        )
    }
}

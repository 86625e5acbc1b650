package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.collector.PaywallCallback
import app.collector.PaywallClickListener
import app.collector.PaywallSuspendLambda
import app.premium.IapViewModel
import app.ui.binding.AccountLayoutBinding
import belmeria.BelmeRiaPaywallPrice
import belmeria.BelmeRiaPaywallViewModel
import billing.FrameTier
import billing.IapProduct
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Full-screen vocab notebook paywall. It is opened with the PaywallContext under
 * "extra_vocab_notebook_paywall_context"; without one the view model closes the screen.
 * The screen sells the Platinum plan: the selected store product gives the price row, the
 * call-to-action buys it, and "more offers" closes the screen and opens the upgrade sheet.
 */
@AndroidEntryPoint(BaseActivity::class)
class BelmeRiaPaywallActivity : Hilt_BelmeRiaPaywallActivity() {

    @Inject lateinit var analytics: AnalyticsTracker

    /** Screen state and one-off effects (close, dismiss, more offers). */
    val paywallViewModel: BelmeRiaPaywallViewModel by viewModels()

    /** Store products and the purchase flow. */
    val notebookViewModel: IapViewModel by viewModels()

    /** The same view model as [notebookViewModel]; it also holds the selected product. */
    val billingViewModel: IapViewModel get() = notebookViewModel

    lateinit var binding: AccountLayoutBinding

    /** Source name sent with login prompts and the upgrade sheet opened from here. */
    val paywallSource: String get() = "vocab_notebook_paywall"

    override fun setupViews() {
        binding = AccountLayoutBinding.inflatePaywall(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding.footerButton as View).setOnClickListener(PaywallClickListener(this, 0))
        binding.bannerView.setOnClickListener(PaywallClickListener(this, 1))
        (binding.notebookButton as View).setOnClickListener(PaywallClickListener(this, 2))
        // The backdrop is drawn against the scroll offset, so it is redrawn on every scroll.
        (binding.scrollView as NestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> binding.tabletScaleView.invalidate() }
        )
        notebookViewModel.purchaseInProgress.observe(this) { PaywallCallback(this, 0).invoke(it) }
        notebookViewModel.purchaseResult.observe(this) { PaywallCallback(this, 1).invoke(it) }
        // State, effects and price are collected while the screen is started.
        lifecycleScope.launch { PaywallSuspendLambda(this@BelmeRiaPaywallActivity, null, 3).invoke(this) }
        notebookViewModel.selectPlan(FrameTier.PLATINUM)
    }

    /** Shows the price of [product]; with no product the price row is hidden and buying is off. */
    fun showPrice(product: IapProduct?) {
        val price = product?.let {
            BelmeRiaPaywallPrice(
                it.formattedPrice,
                if (it.isLifetime || it.periodMonths <= 1) null else it.formattedMonthlyPrice,
                if (it.discountPercent > 0) "-${it.discountPercent}%" else null,
            )
        }
        paywallViewModel._state.update { it.copy(price = price) }
    }

    /** Analytics parameters of a checkout of [product] from this screen. */
    fun buildCheckoutParams(product: IapProduct): Map<String, Any?> = mapOf(
        "product_id" to product.productId,
        "plan" to product.plan.name.lowercase(),
        "source" to paywallSource,
    )
}

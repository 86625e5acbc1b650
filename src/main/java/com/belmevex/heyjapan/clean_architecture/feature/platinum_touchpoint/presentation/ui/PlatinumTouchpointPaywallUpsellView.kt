/*
 * Builds a vertical upsell panel whose own background and whose upgrade layout both use a
 * ShadowDrawable made from two theme-resolved colours. It inflates its layout into itself and
 * resolves the child views into a binding, or throws a NullPointerException that names the first
 * absent view. Callers fill the panel through bindUpsell, which writes the price into the title
 * and shows or hides the discount subtitle. Clicks on the upgrade layout go to a ClickDispatcher
 * built from this view.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui

import com.belmevex.heyjapan.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.platinum2.ClickDispatcher
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import databinding.PlatinumTouchpointPaywallUpsellBinding
import app.drawing.ShadowDrawable
import app.util5.AppUtils
import throttle.Throttler

class PlatinumTouchpointPaywallUpsellView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    var onUpgradeClick: (() -> Unit)? = null

    /** Lets one upgrade click through per 500 ms (ClickDispatcher kind 10). */
    val pool = Throttler(500L)

    /**
     * Assigned only in init, which throws instead of finishing without it, so every constructed
     * instance has a binding.
     */
    val binding: PlatinumTouchpointPaywallUpsellBinding

    init {
        orientation = VERTICAL
        val resources = resources
        // Both colours are resolved once, here, against the context's theme, and are reused below
        // for the upgrade layout's background.
        val colorStart = AppUtils.resolveThemeAttrData(R.attr.color_start, context)
        val colorEnd = AppUtils.resolveThemeAttrData(R.attr.color_end, context)
        background = ShadowDrawable(colorStart, colorEnd, 0, 0f, resources.getDimension(2131168190))
        val padding = resources.getDimensionPixelSize(R.dimen.padding_0ba8)
        // The top padding is zero, and start, end and bottom share one dimension; the relative
        // form mirrors start and end in right-to-left layouts.
        setPaddingRelative(
            padding,
            0,
            padding,
            padding
        )
        // The layout is inflated with this view as its root, so its children attach directly here
        // and the lookups below search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.view_platinum_touchpoint_paywall_upsell, this)
        // Tracks the id reported when a required child view is missing
        var missingId = 2131363445
        // missingId is set before each lookup, so an absent view makes run return null at that
        // step and the elvis below reports that exact id; some lookups only check that a view is
        // present and keep nothing.
        binding = run {
            if ((BindingHelpers.findChildViewById(this, 2131363445) as ImageView?) == null) return@run null
            missingId = 2131364358
            if ((BindingHelpers.findChildViewById(this, 2131364358) as LinearLayout?) == null) return@run null
            missingId = R.id.upgrade_layout
            val upgradeLayout = BindingHelpers.findChildViewById(this, R.id.upgrade_layout) as LinearLayout? ?: return@run null
            missingId = 2131364360
            if ((BindingHelpers.findChildViewById(this, 2131364360) as LinearLayout?) == null) return@run null
            missingId = 2131364361
            if ((BindingHelpers.findChildViewById(this, 2131364361) as LinearLayout?) == null) return@run null
            missingId = R.id.title_view_10ee
            val titleView = BindingHelpers.findChildViewById(this, R.id.title_view_10ee) as LineHeightTextView? ?: return@run null
            missingId = 2131366127
            if ((BindingHelpers.findChildViewById(this, 2131366127) as LineHeightTextView?) == null) return@run null
            missingId = 2131366128
            if ((BindingHelpers.findChildViewById(this, 2131366128) as LineHeightTextView?) == null) return@run null
            missingId = 2131366129
            if ((BindingHelpers.findChildViewById(this, 2131366129) as LineHeightTextView?) == null) return@run null
            missingId = R.id.subtitle_view_10f2
            val subtitleView = BindingHelpers.findChildViewById(this, R.id.subtitle_view_10f2) as LineHeightTextView? ?: return@run null
            val created = PlatinumTouchpointPaywallUpsellBinding(this, upgradeLayout, titleView, subtitleView)
            // The upgrade layout gets its background and click listener only after every required
            // view was found, so nothing is half-wired before the throw.
            upgradeLayout.background = ShadowDrawable(colorStart, colorEnd, 0, 0f, 10000f)
            upgradeLayout.setOnClickListener(ClickDispatcher(this, 10))
            created
        } ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(missingId)
        )
    }

    /**
     * Shows the upsell offer: its price in the title and, when there is one, its discount in the
     * subtitle (hidden otherwise).
     */
    fun bindUpsell(price: String?, discountPercent: Int?) {
        // A null price shows as an empty title rather than the text "null".
        binding.titleView.text = price.orEmpty()
        if (discountPercent != null) {
            // Example: discountPercent 20 is passed as "20%" into the percent_off format string.
            binding.subtitleView.text = context.getString(com.belmevex.heyjapan.R.string.percent_off, "$discountPercent%")
            binding.subtitleView.visibility = VISIBLE
        } else {
            // The old discount text stays in the view while it is hidden and is overwritten the
            // next time a discount is bound.
            binding.subtitleView.visibility = GONE
        }
    }
}

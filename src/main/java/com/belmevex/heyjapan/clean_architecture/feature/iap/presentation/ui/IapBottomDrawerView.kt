/*
 * Drives a purchase panel. init looks up fourteen child views of item_bottom_sheet into an
 * ItemBottomSheetBinding, builds an AutoSizeTextHelper over the buy button, badge, discount and
 * price texts, and gives the buy, gift and transfer buttons a BottomDrawerAction each. bindProduct
 * is the central entry: it stores product, plan and activateFree, restyles backgrounds by plan,
 * composes the price text and discount chip, then attaches the resize listener. Changing
 * platinumTouchpointUi after a product is bound reruns bindProduct, while activateBusy toggles the
 * busy state in place. Status texts and voucher visibility are set separately.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ads3.CommonUtils
import app.dispatch.Tuple5
import app.dispatch.AppUtils
import extensions.gone
import extensions.visible
import extensions.visibleOrGone
import app.ui.binding.ItemBottomSheetBinding
import app.util6.DataUtils
import audio.GradientOrientation
import billing.FrameTier
import billing.IapProduct
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import feedback.ButtonTextType
import iap.ui.AutoSizeTextHelper
import iap.ui.BottomDrawerAction
import paywall.model.PlatinumTouchpointPaywallUi
import app.util6.DataUtils.sdpToPixels

class IapBottomDrawerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding: ItemBottomSheetBinding

    internal val priceViewHolder: AutoSizeTextHelper

    init {

        // The layout is inflated unattached and added as the single child. The cast to
        // LinearLayout in the binding call fails if the layout's root changes type.
        val view = LayoutInflater.from(context).inflate(R.layout.item_bottom_sheet, this, false)
        addView(view)

        // Every lookup throws NullPointerException naming the missing id, so the panel cannot be
        // built from a layout lacking any of these views.
        val badge = BindingHelpers.findChildViewById(view, R.id.badge) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.badge))
        val priceFrame = BindingHelpers.findChildViewById(view, R.id.price_frame) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.price_frame))
        val buyButton = BindingHelpers.findChildViewById(view, R.id.buy_button) as LinearButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buy_button))
        val discountContainer = BindingHelpers.findChildViewById(view, R.id.discount_container) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.discount_container))
        val giftButton = BindingHelpers.findChildViewById(view, R.id.gift_button) as LinearButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.gift_button))
        val transferButton = BindingHelpers.findChildViewById(view, R.id.transfer_button) as LinearButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.transfer_button))
        val layoutVoucher = BindingHelpers.findChildViewById(view, R.id.layout_voucher) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layout_voucher))
        val progressBar = BindingHelpers.findChildViewById(view, R.id.progress_bar) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar))
        val priceText = BindingHelpers.findChildViewById(view, R.id.price_text) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.price_text))
        val discountText = BindingHelpers.findChildViewById(view, R.id.discount_text) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.discount_text))
        val statusDetail = BindingHelpers.findChildViewById(view, R.id.status_detail) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.status_detail))
        val statusIcon = BindingHelpers.findChildViewById(view, R.id.status_icon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.status_icon))
        val statusSubtitle = BindingHelpers.findChildViewById(view, R.id.status_subtitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.status_subtitle))
        val statusTitle = BindingHelpers.findChildViewById(view, R.id.status_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.status_title))

        binding = ItemBottomSheetBinding(
            view as LinearLayout,
            badge,
            priceFrame,
            buyButton,
            discountContainer,
            giftButton,
            transferButton,
            layoutVoucher,
            progressBar,
            priceText,
            discountText,
            statusDetail,
            statusIcon,
            statusSubtitle,
            statusTitle
        )
        
        // priceViewHolder is internal. bindProduct calls its attachResizeListener after the texts
        // it covers have been set.
        priceViewHolder = AutoSizeTextHelper(buyButton, badge, discountText, priceText)

        orientation = VERTICAL
        // Each button gets its own BottomDrawerAction holding this view and an index: 0 for buy, 1
        // for gift, 2 for transfer.
        buyButton.applyStyle(BottomDrawerAction(this, 0))
        giftButton.applyStyle(BottomDrawerAction(this, 1))
        transferButton.applyStyle(BottomDrawerAction(this, 2))
    }

    // region Callbacks
    var onBuyClick: (() -> Unit)? = null

    var onVoucherClick: (() -> Unit)? = null

    var onTransferClick: (() -> Unit)? = null
    // endregion

    // region Configuration
    var product: IapProduct? = null

    /**
     * bindProduct writes this field and plan, and a platinumTouchpointUi change reuses them for
     * its rebind. Assigning either directly repaints nothing.
     */
    var activateFree: Boolean = false

    /**
     * The activateBusy setter also reads plan, so the badge follows whichever plan was last
     * stored.
     */
    var plan: FrameTier = FrameTier.PREMIUM

    /**
     * bindProduct compares this by exact string: "button_upgrade_plan" gives PLAN,
     * "button_custom_text" gives CUSTOM, and any other value gives PACKAGE_PRICE. Since it is read
     * only at bind time, a change shows at the next bindProduct.
     */
    var priceTextType: String = "button_upgrade_package_price"
    /**
     * Read only at bind time, where it is passed to AppUtils.buildStatusMessage.
     */
    var buttonText: String = "Purchase now"
    /**
     * The setter rebinds only when the value actually changes and a product has been bound,
     * reusing the stored plan and activateFree. Before any bind, the new value just waits for the
     * first bindProduct.
     */
    var platinumTouchpointUi: PlatinumTouchpointPaywallUi = PlatinumTouchpointPaywallUi.DEFAULT
        set(value) {
            if (field != value) {
                field = value
                product?.let { bindProduct(it, plan, activateFree) }
            }
        }

    /**
     * Repeating the same value returns early. While busy, the buy button is disabled and dimmed to
     * 0.7 alpha, and the spinner shows tinted with priceText's current color, which bindProduct
     * sets. The badge hides while busy.
     */
    var activateBusy: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            binding.buyButton.apply {
                isEnabled = !value
                alpha = if (value) 0.7f else 1f
            }
            binding.progressBar.apply {
                indeterminateTintList = ColorStateList.valueOf(binding.priceText.currentTextColor)
                visibility = if (value) VISIBLE else GONE
            }

            // This reads activateBusy after the field was updated above, so the new value decides
            // it. It applies the same rule as updateBackgrounds.
            binding.badge.visibility = if (plan == FrameTier.PREMIUM && !activateBusy) VISIBLE else GONE
        }
    // endregion

    private fun updateBackgrounds() {
        // Any plan other than PREMIUM gets the second palette for the buy button's gradient and
        // stroke.
        val isPremium = plan === FrameTier.PREMIUM
        val gradientStartColor = if (isPremium) "#FFD654" else "#ABC236"
        val gradientEndColor = if (isPremium) "#FFCC29" else "#51AD1C"
        val strokeColor = if (isPremium) "#FFE89D" else "#C4D98E"

        binding.buyButton.setBackground(ShapeBackgrounds.rectangle(
            context,
            gradientColors = BindingHelpers.listOfElements(gradientStartColor, gradientEndColor),
            strokeColor = strokeColor,
            strokeWidth = 2.sdpToPixels(context),
            cornerRadius = 1000f,
            orientation = GradientOrientation.TOP_BOTTOM,
        ))

        // The activateBusy rule is repeated here so that a rebind with a new plan fixes the badge
        // too. For example, plan PREMIUM while not busy shows it, and any other plan hides it.
        binding.badge.visibility = if (plan === FrameTier.PREMIUM && !activateBusy) VISIBLE else GONE

        // Price background
        if (isPremium) {
            // Padding is reset to zero because an earlier non-PREMIUM bind may have added it to
            // this same view.
            binding.priceFrame.setBackground(null)
            binding.priceFrame.setPadding(0, 0, 0, 0)
        } else {
            binding.priceFrame.setBackground(ShapeBackgrounds.rectangle(
                context,
                gradientColors = BindingHelpers.singletonList("#2E76BD31"),
                strokeColor = "#3D76BD31",
                strokeWidth = 1.sdpToPixels(context),
                cornerRadius = 1000f
            ))

            // sdpToPixels yields a float here, which is truncated to whole pixels for setPadding.
            val pad = 4.sdpToPixels(context).toInt()
            binding.priceFrame.setPadding(pad, pad, pad, pad)
        }
    }

    /**
     * State is stored before updateBackgrounds, which reads plan and activateBusy. The method may
     * be called repeatedly, and each call overwrites the previous product's texts and backgrounds.
     */
    fun bindProduct(product: IapProduct, plan: FrameTier, activateFree: Boolean) {
        val discount = product.discountPercent
        this.product = product
        this.activateFree = activateFree
        this.plan = plan
        updateBackgrounds()

        binding.priceText.apply {
            // activateFree takes precedence over priceTextType. For example, activateFree false
            // with priceTextType "button_custom_text" yields CUSTOM, while activateFree true
            // yields ACTIVATE_FREE whatever priceTextType holds.
            val buttonTextType = when {
                activateFree -> ButtonTextType.ACTIVATE_FREE
                priceTextType == "button_upgrade_plan" -> ButtonTextType.PLAN
                priceTextType == "button_custom_text" -> ButtonTextType.CUSTOM
                else -> ButtonTextType.PACKAGE_PRICE
            }
            // The premiumCtaStyle of the plan-specific UI config becomes isDynamic for the message
            // builder.
            val isPlatinum = platinumTouchpointUi.forPlan(plan).premiumCtaStyle
            // buttonText, the bound product, plan and context reach buildStatusMessage inside a
            // Tuple5 whose fifth slot is null.
            text = AppUtils.buildStatusMessage(
                buttonType = buttonTextType,
                isDynamic = isPlatinum,
                displayPriceText = product.formattedPrice,
                premiumPackageName = Tuple5(context, product, plan, buttonText, null)
            )
            // The color is set after the text, so it is fixed whatever buildStatusMessage returns.
            // It is also the color the busy spinner later takes.
            setTextColor(Color.parseColor("#6B5611"))
        }

        binding.discountText.apply {
            // The chip shows only for a positive percent: a discount of 20 gives "-20%", while 0
            // or a negative value hides it entirely.
            if (discount > 0) {
                visible()
                text = "-$discount%"
                setTextColor(Color.parseColor("#FFFFFF"))
                // The chip gradient runs left to right, with both colors picked by PREMIUM versus
                // any other plan.
                setBackground(ShapeBackgrounds.rectangle(
                    context,
                    gradientColors = BindingHelpers.listOfElements(
                        if (plan === FrameTier.PREMIUM) "#5C57AB" else "#F95656",
                        if (plan === FrameTier.PREMIUM) "#423394" else "#CD3535"
                    ),
                    strokeColor = "#33FFFFFF",
                    strokeWidth = 1.sdpToPixels(context),
                    cornerRadius = 1000f,
                    orientation = GradientOrientation.LEFT_RIGHT
                ))
            } else {
                gone()
            }
        }

        // This is called after the price and discount texts and visibility are final.
        priceViewHolder.attachResizeListener()
    }

    /**
     * Both messages may be null. They are passed unchanged, with the four status views, to
     * CommonUtils.bindStatusViews.
     */
    fun setPriceLabels(statusMessage: String?, giftMessage: String?) {
        CommonUtils.bindStatusViews(
            binding.statusIcon,
            binding.statusTitle,
            binding.statusSubtitle,
            binding.statusDetail,
            statusMessage,
            giftMessage
        )
    }

    /**
     * Shows or hides the voucher section.
     */
    fun setVoucherVisible(visible: Boolean) {
        // Delegates to visibleOrGone on the voucher layout and changes no other state.
        binding.layoutVoucher.visibleOrGone(visible)
    }
}

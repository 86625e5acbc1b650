/*
 * Shows a purchase panel with two plan tabs and a list of package cards. It offers a
 * call-to-action button, a countdown, and voucher, transfer and upsell sections. Callers push
 * state in through setters such as setPackages, setPlan, setFreeProducts, setPurchased and
 * setPlatinumTouchpointUi. Each setter stores the value and then re-runs the shared refresh steps.
 * bindPackageItem fills each card's price text, updateItemStyles paints the cards and ends in
 * updateCta, and updateCountdown drives a once-per-second main-thread tick. selectedPlan,
 * selectedIndex, freeProductIds and isPurchased are read by almost every refresh step. A purchased
 * state overrides the other steps and keeps the list, countdown and button hidden.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import billing.IapPlan
import billing.IapProduct
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPaywallUpsellView
import app.dispatch.Tuple5
import app.dispatch.AppUtils
import iap.ui.AutoSizeTextHelper
import app.ui.binding.IapPackageTabBinding
import extensions.setGone
import extensions.setVisible
import extensions.setVisibleOrGone
import audio.GradientOrientation
import app.ads3.CommonUtils
import helpers.indexOfIgnoringSale
import paywall.model.DisplayState
import paywall.model.PlatinumTouchpointPaywallUi
import feedback.ButtonTextType
import feedback.PackagePriceInfo
import feedback.PriceDisplayMode
import theme.ThemeAttrs
import app.util6.DataUtils.sdpToPixels
import java.util.Locale
import kotlin.math.max

/**
 * A vertical LinearLayout that inflates its own content. It reports user actions only through the
 * nullable on* callbacks, so any callback left unset makes that action a no-op.
 */
class IapPackageTabView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Inflated with attachToRoot true, so the generated views become children of this layout, and
     * every refresh step reaches them through this binding.
     */
    val binding = IapPackageTabBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Groups the button, arrow, discount badge and label so updateCta can re-attach resizing after
     * it changes the button contents.
     */
    private val ctaButtonGroup = AutoSizeTextHelper(binding.buttonCta, binding.imageCtaArrow, binding.textCtaDiscount, binding.textCta)

    /**
     * Card views in the same order as packages, so an index into one list is valid for the other;
     * setPackages clears and refills both together.
     */
    private val packageViews = ArrayList<View>()

    private var packages: List<IapProduct> = emptyList()
    private var selectedPlan: IapPlan = IapPlan.PREMIUM
    /**
     * Index into packages, not a product id; it falls back to DEFAULT_INDEX when setPackages
     * cannot find the previously selected id in the new list.
     */
    private var selectedIndex = DEFAULT_INDEX

    private val handler = Handler(Looper.getMainLooper())
    /**
     * End time of the active countdown in epoch milliseconds, compared against
     * System.currentTimeMillis; setPlan copies premiumCountdownEnd or platinumCountdownEnd into
     * it.
     */
    var countdownEndMillis = 0L
    /**
     * Per-plan end times. A new value is picked up only when setPlan switches plans and then calls
     * updateCountdown.
     */
    var premiumCountdownEnd = 0L
    var platinumCountdownEnd = 0L

    /**
     * Each run shows the time left as days, hours, minutes and seconds and reposts itself one
     * second later. When the time runs out, it hides the countdown, fires onCountdownFinish and
     * stops reposting.
     */
    private val countdownRunnable: Runnable = object : Runnable {
        override fun run() {
            // For example, 90,061,000 ms left gives 90,061 seconds, shown as 01 days, 01 hours, 01
            // minutes and 01 seconds.
            val remaining = countdownEndMillis - System.currentTimeMillis()
            if (remaining <= 0L) {
                binding.layoutCountdown.setGone()
                onCountdownFinish?.invoke()
                return
            }
            // Integer division drops the leftover milliseconds, so the display rounds down to
            // whole seconds.
            val totalSeconds = remaining / 1000L
            // Locale.US keeps the two-digit fields in ASCII digits whatever the device locale.
            binding.textDays.text = String.format(Locale.US, "%02d", totalSeconds / 86400L)
            binding.textHours.text = String.format(Locale.US, "%02d", totalSeconds % 86400L / 3600L)
            binding.textMinutes.text = String.format(Locale.US, "%02d", totalSeconds % 3600L / 60L)
            binding.textSeconds.text = String.format(Locale.US, "%02d", totalSeconds % 60L)
            // Reposting on the main-looper handler keeps the tick alive until removeCallbacks
            // runs, in updateCountdown, setPurchased or onDetachedFromWindow.
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Remembered even while purchased, so setPackages can apply it once packages arrive.
     */
    private var voucherVisible: Boolean = true
    /**
     * Compared against fixed keys in updateCta to pick the button text type; any other value falls
     * through to the package-price text.
     */
    private var ctaTextType: String = "button_upgrade_package_price"
    private var customCtaText: String = "Purchase now"
    /**
     * Holds per-plan settings read through forPlan(selectedPlan): price prefix, strike rules,
     * per-month subtitle, upsell block and CTA style.
     */
    private var platinumUi: PlatinumTouchpointPaywallUi = PlatinumTouchpointPaywallUi.DEFAULT

    var onPackageSelected: ((IapProduct) -> Unit)? = null
    var onBuyClick: (() -> Unit)? = null
    var onPlanChanged: ((IapPlan) -> Unit)? = null
    var onCountdownTick: ((String, String) -> Unit)? = null
    var onCountdownFinish: (() -> Unit)? = null
    var onTransferClick: (() -> Unit)? = null
    var onVoucherClick: (() -> Unit)? = null

    /**
     * Tag text for early-bird badges; null or blank disables the badge for every card.
     */
    private var earlyBirdTag: String? = null
    private var originalPriceVisible: Boolean = false
    /**
     * Tracks whether the CTA is in its busy state; the arrow visibility rule in both
     * setActivateBusy and updateCta reads it.
     */
    private var activateBusy: Boolean = false
    private var isPurchased: Boolean = false
    val purchased: Boolean get() = isPurchased

    init {
        // The setup calls here run before freeProductIds below is initialised. updateCta returns
        // early only because packages is still empty, so it never reads that field at this point.
        orientation = VERTICAL
        updateTabBackgrounds()
        updatePlanColors()

        // Both tabs call setPlan with propagate true, so onPlanChanged fires only when the plan
        // actually changes; setPlan ignores a repeat of the current plan.
        binding.tabPremium.applyStyle {
            setPlan(IapPlan.PREMIUM, true)
        }
        binding.tabPlatinum.applyStyle {
            setPlan(IapPlan.PLATINUM, true)
        }
        binding.buttonTransfer.applyStyle { onTransferClick?.invoke() }
        binding.buttonVoucher.applyStyle { onVoucherClick?.invoke() }
        binding.buttonCta.applyStyle { onBuyClick?.invoke() }
    }

    /**
     * Product ids shown as free. It affects price text, early-bird eligibility and the CTA text
     * type. It is declared after init, so init-time code must not read it.
     */
    private var freeProductIds: Set<String> = emptySet()

    fun getViewPurchased(): IapPurchasedStateView {
        return binding.viewPurchased
    }

    fun getViewPlatinumUpsell(): PlatinumTouchpointPaywallUpsellView {
        return binding.viewPlatinumUpsell
    }

    /**
     * Delegates the split of the two title strings into prefix, highlight and suffix views to
     * CommonUtils.bindTitleTexts.
     */
    fun setTitleTexts(first: String?, second: String?) {
        CommonUtils.bindTitleTexts(
            binding.textTitle,
            binding.textTitlePrefix,
            binding.textTitleHighlight,
            binding.textTitleSuffix,
            first,
            second
        )
    }

    fun setEarlyBirdConfig(tagText: String?) {
        // An unchanged tag skips the restyle; otherwise updateItemStyles re-evaluates every badge,
        // because eligibility depends on the tag.
        if (earlyBirdTag == tagText) return
        earlyBirdTag = tagText
        updateItemStyles()
    }

    fun setFreeProducts(productIds: Set<String>) {
        // Set equality skips redundant work. A real change rebinds prices, restyles the cards and
        // rebuilds the CTA, since all three read freeProductIds.
        if (freeProductIds == productIds) return
        freeProductIds = productIds
        bindAllItems()
        updateItemStyles()
        updateCta()
    }

    private fun bindAllItems() {
        // Rebinds existing card views in place without re-inflating; indices without a matching
        // product are skipped.
        packageViews.forEachIndexed { index, view ->
            packages.getOrNull(index)?.let { item ->
                bindPackageItem(view, item)
            }
        }
    }

    /**
     * Builds a DisplayState from the product, the free set, the originalPriceVisible flag and the
     * plan's UI settings, then writes it into three text views. Finally it schedules a width check
     * so a long subtitle wraps instead of overlapping the badge area.
     */
    private fun bindPackageItem(view: View, item: IapProduct) {
        val isLifeTime = item.isLifetime
        val packagePrice = item.formattedPrice
        val isFreeSubscription = freeProductIds.contains(item.productId)
        val shouldShowOriginalPrice = originalPriceVisible
        val contentUi = platinumUi.forPlan(selectedPlan)
        val rawOriginal = item.formattedOriginalPrice
        // Blank original prices become null here, so the strike line is hidden for them when
        // strikeUpsellOriginal is on.
        val originalFormatted = rawOriginal?.takeIf { it.isNotBlank() }

        // Free items always carry the raw original price, whatever originalPriceVisible says.
        // Their subtitle is LIFETIME for lifetime items and HIDDEN otherwise, because a per-month
        // price would contradict free.
        val priceInfo: PackagePriceInfo = if (isFreeSubscription) {
            val strippedMode = if (isLifeTime) PriceDisplayMode.LIFETIME else PriceDisplayMode.HIDDEN
            PackagePriceInfo(isFree = true, originalPrice = rawOriginal, priceDisplayMode = strippedMode)
        } else {
            // For paid items the original price appears only when setOriginalPriceVisible(true)
            // was called.
            val original = if (shouldShowOriginalPrice) rawOriginal else null
            val priceMode = if (isLifeTime) PriceDisplayMode.LIFETIME else PriceDisplayMode.PER_MONTH
            PackagePriceInfo(isFree = false, originalPrice = original, priceDisplayMode = priceMode)
        }

        // The prefixed layout applies only to paid items on plans with cardPricePrefix. For
        // example, price "X" with showPerMonth gives the prefixed price text, a strike price and a
        // PER_MONTH subtitle.
        val vm: DisplayState = if (!isFreeSubscription && contentUi.cardPricePrefix) {
            when (packagePrice.isBlank()) {
                // A blank price in prefixed mode yields a state with no price and no strike, which
                // hides the main price view below.
                true -> DisplayState(
                    isFree = false,
                    price = null,
                    prefixed = false,
                    strikePrice = null,
                    subtitle = PriceDisplayMode.HIDDEN
                )
                false -> {
                    val strike = when {
                        // strikeUpsellOriginal takes precedence and shows the original price even
                        // when originalPriceVisible is false.
                        contentUi.strikeUpsellOriginal -> originalFormatted
                        else -> priceInfo.originalPrice
                    }
                    val subtitle = if (contentUi.showPerMonth) {
                        priceInfo.priceDisplayMode
                    } else {
                        PriceDisplayMode.HIDDEN
                    }
                    DisplayState(
                        isFree = false,
                        price = packagePrice,
                        prefixed = true,
                        strikePrice = strike,
                        subtitle = subtitle
                    )
                }
            }
        } else {
            // The plain layout copies the price info as is. It is the only branch where isFree can
            // be true.
            DisplayState(
                isFree = priceInfo.isFree,
                price = packagePrice,
                prefixed = false,
                strikePrice = priceInfo.originalPrice,
                subtitle = priceInfo.priceDisplayMode
            )
        }

        // tv_price_old holds the current display price: "free", the only_price string, or the raw
        // price.
        val priceView = view.findViewById<TextView>(R.id.tv_price_old)
        val priceOldBefore = vm.price
        // The view is hidden only for a paid item with no price, which happens only in the
        // blank-price prefixed branch above.
        if (!vm.isFree && priceOldBefore == null) {
            priceView.setGone()
        } else {
            val displayText = when {
                vm.isFree -> context.getString(R.string.free)
                vm.prefixed -> context.getString(
                    R.string.only_price,
                    priceOldBefore
                )

                else -> priceOldBefore
            }
            priceView.text = displayText
            priceView.setVisible()
        }

        val tvPriceNew = view.findViewById<TextView>(R.id.tv_price_new)
        val strikePrice = vm.strikePrice
        // The strike-through flag is combined with the existing paint flags rather than replacing
        // them.
        if (strikePrice != null) {
            tvPriceNew.text = strikePrice
            tvPriceNew.paintFlags = tvPriceNew.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvPriceNew.setTextColor(Color.parseColor("#7B8194"))
            tvPriceNew.setVisible()
        } else {
            tvPriceNew.setGone()
        }

        val tvPriceDetail = view.findViewById<TextView>(R.id.tv_price_detail)
        // The when covers every PriceDisplayMode; PER_MONTH formats the product's monthly price
        // through a string resource.
        when (vm.subtitle) {
            PriceDisplayMode.LIFETIME -> {
                tvPriceDetail.text = context.getString(R.string.lifetime)
                tvPriceDetail.setVisible()
            }

            PriceDisplayMode.PER_MONTH -> {
                tvPriceDetail.text =
                    context.getString(R.string.per_month, item.formattedMonthlyPrice)
                tvPriceDetail.setVisible()
            }

            PriceDisplayMode.HIDDEN -> {
                tvPriceDetail.setGone()
            }
        }
        val row = view.findViewById<View>(R.id.ll_price_detail)
        // Clears any width cap from a previous bind before measuring again, so a card can grow
        // back when its text gets shorter.
        tvPriceDetail.maxWidth = Int.MAX_VALUE
        val params = row.layoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        row.layoutParams = params
        val rowContainer = view.findViewById<View>(R.id.ll_price_row)
        val spacer = view.findViewById<View>(R.id.ll_price_badge)
        val base = view.findViewById<TextView>(R.id.tv_price_old)
        val strike = view.findViewById<TextView>(R.id.tv_price_new)

        // Caps the price detail width when the prices fit beside the badge but the detail would not
        fun updateTwoLineLabel() {
            val baseW = base.measuredWidthOrZero()
            val baseStartMargin =
                (base.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            val firstRowWidth =
                baseW + (if (base.visibility == View.GONE) 0 else baseStartMargin)

            val rowContentWidth =
                rowContainer.width - rowContainer.paddingStart - rowContainer.paddingEnd

            val spacerWidth = spacer.measuredWidth

            val strideMargin = resources.getDimensionPixelSize(R.dimen.stride_margin)

            val detailWidth = max(
                row.measuredWidth,
                tvPriceDetail.measuredWidthOrZero()
            )

            val priceWidth = max(firstRowWidth, strike.measuredWidthOrZero())

            var targetMax: Int? = null
            // A zero row width means the row has not been laid out, so no cap is applied.
            if (rowContentWidth > 0) {
                val gainAvailable =
                    rowContentWidth - spacerWidth - strideMargin
                if (gainAvailable > 0 &&
                    priceWidth <= gainAvailable &&
                    detailWidth > gainAvailable
                ) {
                    targetMax = gainAvailable
                }
            }

            if (targetMax != null) {
                tvPriceDetail.maxWidth = targetMax
                if (row.measuredWidth > targetMax) {
                    val rowParams = row.layoutParams
                    rowParams.width = targetMax
                    row.layoutParams = rowParams
                }
            }
        }

        // Measurements are usable only after layout. Otherwise the check waits for the next layout
        // pass, and the listener removes itself so it runs only once per bind.
        if (rowContainer.isLaidOut && !rowContainer.isLayoutRequested) {
            updateTwoLineLabel()
        } else {
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    l: Int,
                    t: Int,
                    r: Int,
                    b: Int,
                    oldL: Int,
                    oldT: Int,
                    oldR: Int,
                    oldB: Int
                ) {
                    rowContainer.removeOnLayoutChangeListener(this)
                    updateTwoLineLabel()
                }
            }
            rowContainer.addOnLayoutChangeListener(listener)
        }
    }

    fun getHasProducts(): Boolean {
        return packages.isNotEmpty()
    }

    /**
     * Returns null when the list is empty or the index is out of range; updateCta relies on this
     * to hide the button.
     */
    fun getSelectedProduct(): IapProduct? {
        return packages.getOrNull(selectedIndex)
    }

    /**
     * Matching is delegated to indexOfIgnoringSale. A null result or the current index leaves the
     * selection alone. onPackageSelected is not fired here, only on a card tap.
     */
    fun selectProductById(productId: String) {
        val ids = packages.map { it.productId }
        val index = productId.indexOfIgnoringSale(ids)
        if (index != null && index != selectedIndex) {
            selectedIndex = index
            updateItemStyles()
        }
    }

    fun setPlatinumTouchpointUi(ui: PlatinumTouchpointPaywallUi) {
        // Equality check skips the rebind. A change refreshes prices, the CTA and the upsell block
        // because each reads platinumUi.forPlan.
        if (platinumUi == ui) return
        platinumUi = ui
        bindAllItems()
        updateCta()
        updatePlatinumUpsell()
    }

    fun setOriginalPriceVisible(visible: Boolean) {
        // Only price text depends on this flag, so styles and the CTA are not refreshed.
        if (originalPriceVisible == visible) return
        originalPriceVisible = visible
        bindAllItems()
    }

    /**
     * Rebuilds all cards from scratch. The selection is kept by product id across reloads, and the
     * list falls back to the first card when that id is gone.
     */
    fun setPackages(products: List<IapProduct>) {
        val oldSelectedId = packages.getOrNull(selectedIndex)?.productId

        val packageLayout = binding.layoutPackages
        packageLayout.removeAllViews()
        packageViews.clear()

        packages = products
        selectedIndex = oldSelectedId?.indexOfIgnoringSale(products.map { it.productId })
            ?: DEFAULT_INDEX

        val isEmpty = products.isEmpty()
        // The "no packages" message and the voucher row stay as they were while purchased, since
        // setPurchased owns those views then.
        binding.textNoPackages.setVisibleOrGone(isEmpty && !isPurchased)
        if (!isPurchased) {
            binding.layoutVoucher.setVisibleOrGone(!isEmpty && voucherVisible)
        }

        products.forEachIndexed { index, product ->
            val itemViewPackagePlan =
                LayoutInflater.from(context).inflate(R.layout.item_package_tab, packageLayout, false)
            val rlHead = itemViewPackagePlan.findViewById<LinearLayout>(R.id.ll_head)
            val tvPeriodLeft = itemViewPackagePlan.findViewById<TextView>(R.id.tv_name_package)
            val tvDiscountLeft = itemViewPackagePlan.findViewById<TextView>(R.id.tv_discount)
            val tvEarlyBirdLeft =
                itemViewPackagePlan.findViewById<TextView>(R.id.tv_early_bird)
            val periodLeft = product.getPeriodLabel(context)
            val discount = product.discountPercent

            tvPeriodLeft.text = periodLeft
            bindPackageItem(itemViewPackagePlan, product)
            // Only the first card keeps its head strip; applyPackageStyle enforces the same rule
            // again on every restyle.
            rlHead.setVisibleOrGone(index == DEFAULT_INDEX)

            if (discount > 0) {
                tvDiscountLeft.setVisible()
                // Shown as a negative percentage; for example, 30 becomes "-30%". A discount of
                // zero or less hides the badge.
                tvDiscountLeft.text = "-${discount}%"
            } else tvDiscountLeft.setGone()

            val isEarlyBird = isEarlyBirdEligible(product)
            tvEarlyBirdLeft.setVisibleOrGone(isEarlyBird)
            if (isEarlyBird) {
                tvEarlyBirdLeft.text = earlyBirdTag
            }

            // index and product are captured per card. The tap stores the selection, notifies the
            // listener, then restyles, which also rebuilds the CTA.
            itemViewPackagePlan.setOnClickListener {
                selectedIndex = index
                onPackageSelected?.invoke(product)
                updateItemStyles()
            }

            packageLayout.addView(itemViewPackagePlan)
            packageViews.add(itemViewPackagePlan)
        }
        // Styling runs after all cards exist, because updateItemStyles walks packageViews by
        // index.
        updateItemStyles()
        updateCountdown()
    }

    /**
     * Repaints every card for the current plan and selection, then rebuilds the CTA. It is the
     * common final step after any change in selection, plan or free set.
     */
    private fun updateItemStyles() {
        val corner_radius_selection = 10.sdpToPixels(context)
        val corner_radius_inner = 8.sdpToPixels(context)

        val isPlatinum = selectedPlan == IapPlan.PLATINUM

        packageViews.forEachIndexed { index, view ->
            val isSelected = index == selectedIndex
            val isFirst = index == DEFAULT_INDEX
            // A card without a product at its index is skipped rather than styled.
            val pkg = packages.getOrNull(index) ?: return@forEachIndexed

            val rlHead = view.findViewById<LinearLayout>(R.id.ll_head)
            val llDetail = view.findViewById<LinearLayout>(R.id.ll_detail)
            val tvLabel = view.findViewById<TextView>(R.id.tv_name_package)
            val tvDiscount = view.findViewById<TextView>(R.id.tv_discount)
            val tvEarlyBird = view.findViewById<TextView>(R.id.tv_early_bird)
            val tvPrice = view.findViewById<TextView>(R.id.tv_price_old)
            val tvPeriod = view.findViewById<TextView>(R.id.tv_price_detail)
            val tvDescription = view.findViewById<TextView>(R.id.tv_description)

            // The discount badge is repainted only when a discount exists; with none it keeps the
            // hidden state set in setPackages.
            if (pkg.discountPercent > 0) {
                when (selectedPlan) {
                    IapPlan.PLATINUM -> {
                        if (isSelected) {
                            tvDiscount.background = ShapeBackgrounds.rectangle(
                                context,
                                gradientColors = listOf(
                                    "#F95656",
                                    "#CD3535"
                                ),
                                strokeColor = "#33FFFFFF",
                                strokeWidth = 1.sdpToPixels(context),
                                cornerRadius = 1000f,
                                orientation = GradientOrientation.LEFT_RIGHT
                            )
                            tvDiscount.setTextColor(Color.parseColor("#FFF1C4"))
                        } else {
                            tvDiscount.background = ShapeBackgrounds.rectangle(
                                context,
                                gradientColors = listOf(
                                    "#51AD1C",
                                    "#ABC236"
                                ),
                                strokeColor = "#33FFFFFF",
                                strokeWidth = 1.sdpToPixels(context),
                                cornerRadius = 1000f,
                                orientation = GradientOrientation.BR_TL
                            )
                            tvDiscount.setTextColor(Color.parseColor("#303742"))
                        }
                    }

                    else -> {
                        if (isSelected) {
                            tvDiscount.background = ShapeBackgrounds.rectangle(
                                context,
                                gradientColors = listOf(
                                    "#FEBF46",
                                    "#FFD014"
                                ),
                                strokeColor = "#33FFFFFF",
                                strokeWidth = 1.sdpToPixels(context),
                                cornerRadius = 1000f,
                                orientation = GradientOrientation.LEFT_RIGHT
                            )
                            tvDiscount.setTextColor(Color.parseColor("#654C1C"))
                        } else {
                            tvDiscount.background = ShapeBackgrounds.rectangle(
                                context,
                                gradientColors = listOf("#5C57AB", "#423394"),
                                strokeColor = "#33FFFFFF",
                                strokeWidth = 1.sdpToPixels(context),
                                cornerRadius = 1000f,
                                orientation = GradientOrientation.LEFT_RIGHT
                            )
                            tvDiscount.setTextColor(Color.parseColor("#FFFFFF"))
                        }
                    }
                }
            }
            // Eligibility is re-checked here because it depends on the plan, which can change
            // without rebuilding the cards.
            val isEarlyBirdPkg = isEarlyBirdEligible(pkg)
            tvEarlyBird.setVisibleOrGone(isEarlyBirdPkg)
            if (isEarlyBirdPkg) {
                tvEarlyBird.text = earlyBirdTag
                tvEarlyBird.background = ShapeBackgrounds.rectangle(
                    context,
                    gradientColors = listOf(
                        "#FEBF46",
                        "#FFD014"
                    ),
                    cornerRadius = 1000f,
                    orientation = GradientOrientation.LEFT_RIGHT
                )
                tvEarlyBird.setTextColor(Color.parseColor("#654C1C"))
            }
            // Only the first card's description colour follows the plan; other cards keep their
            // layout colour.
            if (isFirst) tvDescription.setTextColor(if (isPlatinum) Color.parseColor("#323945") else Color.parseColor("#6B5611"))

            // The two calls differ only in the gradient pair used for the selected frame or
            // stroke.
            if (isPlatinum) {
                applyPackageStyle(
                    view,
                    rlHead,
                    llDetail,
                    tvLabel,
                    tvPrice,
                    tvPeriod,
                    isSelected,
                    isFirst,
                    pkg,
                    corner_radius_selection,
                    corner_radius_inner,
                    "#51AD1C",
                    "#ABC236"
                )
            } else {
                applyPackageStyle(
                    view,
                    rlHead,
                    llDetail,
                    tvLabel,
                    tvPrice,
                    tvPeriod,
                    isSelected,
                    isFirst,
                    pkg,
                    corner_radius_selection,
                    corner_radius_inner,
                    "#D9BA57",
                    "#FFD654"
                )
            }
        }
        updateCta()
    }

    /**
     * Applies one of three card shapes. The first card, when selected, gets a gradient frame
     * around its detail box. The first card, unselected, gets a muted frame. Every other card has
     * no frame and a stroked detail box, thicker when selected.
     */
    private fun applyPackageStyle(
        view: View,
        rlHead: LinearLayout,
        llDetail: LinearLayout,
        tvLabel: TextView,
        tvPrice: TextView,
        tvPeriod: TextView,
        isSelected: Boolean,
        isFirst: Boolean,
        pkg: IapProduct,
        cornerSelection: Float,
        cornerInner: Float,
        colorStart: String,
        colorEnd: String
    ) {
        val isPlatinum = selectedPlan == IapPlan.PLATINUM
        val bgBlue = if (isPlatinum) "#131713" else "#110D26"
        val orientationBg =
            if (isPlatinum) GradientOrientation.BR_TL else GradientOrientation.TOP_BOTTOM
        val isLifetime = pkg.isLifetime
        val paddingSmall = 2.sdpToPixels(context).toInt()
        val paddingBig = 16.sdpToPixels(context).toInt()
        val paddingMedium = 12.sdpToPixels(context).toInt()
        val paddingTop = 8.sdpToPixels(context).toInt()
        // Height is reset to wrap content on every call so the minimum heights set below decide
        // the card size.
        val layoutParams = view.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
        view.minimumHeight =
            if (isFirst) 82.sdpToPixels(context).toInt() else 0
        // The first card uses an 82 sdp outer minimum. Its detail box takes height 0 with weight 1
        // to fill the space left under the head. Other cards give the detail box a 72 sdp minimum
        // instead.
        llDetail.minimumHeight =
            if (isFirst) 0 else 72.sdpToPixels(context).toInt()
        val detailParams = llDetail.layoutParams
        // This cast requires ll_detail's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        val linearCard = (detailParams as LinearLayout.LayoutParams)
        linearCard.height =
            if (isFirst) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        linearCard.weight = if (isFirst) 1f else 0f
        llDetail.layoutParams = linearCard
        if (isFirst && isSelected) {
            view.background = ShapeBackgrounds.rectangle(
                context,
                gradientColors = listOf(
                    colorStart,
                    colorEnd
                ),
                cornerRadius = cornerSelection,
                orientation = orientationBg
            )
            val topPadding = 0
            // Zero top padding lets the head strip sit flush at the top of the frame, while the 2
            // sdp sides and bottom leave the gradient showing as a border.
            view.setPadding(paddingSmall, topPadding, paddingSmall, paddingSmall)

            rlHead.setVisible()
            rlHead.setBackgroundResource(0)

            llDetail.background = ShapeBackgrounds.rectangle(
                context,
                fillColor = bgBlue,
                cornerRadius = cornerInner
            )
            llDetail.setPadding(
                paddingMedium,
                paddingTop,
                paddingMedium,
                paddingTop
            )
        } else if (isFirst) {
            if (isPlatinum) {
                view.background = ShapeBackgrounds.rectangle(
                    context,
                    gradientColors = listOf(
                        "#244A32",
                        "#172F21"
                    ),
                    cornerRadius = cornerSelection,
                    orientation = GradientOrientation.TOP_BOTTOM
                )
            } else {
                view.background = ShapeBackgrounds.rectangle(
                    context,
                    fillColor = "#33FFFFFF",
                    cornerRadius = cornerSelection
                )
            }
            view.setPadding(paddingSmall, 0, paddingSmall, paddingSmall)
            rlHead.setVisible()
            rlHead.setBackgroundResource(0)

            llDetail.background = ShapeBackgrounds.rectangle(
                context,
                fillColor = bgBlue,
                cornerRadius = cornerInner
            )
            llDetail.setPadding(
                paddingMedium,
                paddingTop,
                paddingMedium,
                paddingTop
            )
        } else {
            // Non-first cards clear the frame and padding a reused view might keep from an earlier
            // first-card style.
            view.background = null
            view.setPadding(0, 0, 0, 0)
            rlHead.setGone()

            if (isSelected) {
                llDetail.background = ShapeBackgrounds.rectangle(
                    context,
                    fillColor = bgBlue,
                    strokeGradientColors = listOf(
                        colorStart,
                        colorEnd
                    ),
                    strokeWidth = 2.sdpToPixels(context),
                    cornerRadius = cornerSelection,
                    orientation = GradientOrientation.LEFT_RIGHT
                )
            } else {
                if (isPlatinum) {
                    llDetail.background = ShapeBackgrounds.rectangle(
                        context,
                        fillColor = bgBlue,
                        strokeGradientColors = listOf(
                            "#244A32",
                            "#172F21"
                        ),
                        strokeWidth = 1.sdpToPixels(context),
                        cornerRadius = cornerSelection,
                        orientation = GradientOrientation.TOP_BOTTOM
                    )
                } else {
                    llDetail.background = ShapeBackgrounds.rectangle(
                        context,
                        fillColor = bgBlue,
                        strokeColor = "#33FFFFFF",
                        strokeWidth = 1.sdpToPixels(context),
                        cornerRadius = cornerSelection
                    )
                }
            }
            llDetail.setPadding(
                paddingBig,
                paddingBig,
                paddingBig,
                paddingBig
            )
        }

        tvLabel.setTextColor(Color.parseColor("#CCD0E0"))
        tvPrice.setTextColor(Color.parseColor("#CCD0E0"))
        // Lifetime items get a distinct subtitle colour from monthly ones.
        tvPeriod.setTextColor(if (isLifetime) Color.parseColor("#FAD255") else Color.parseColor("#7B8194"))
    }

    /**
     * Shows the upsell block only when the plan's settings ask for it. It then moves the block
     * directly after its anchor, the transfer button or the purchased view, and binds its price
     * and percentage.
     */
    private fun updatePlatinumUpsell() {
        val ui = platinumUi.forPlan(selectedPlan)
        val showBlock = ui.showUpsellBlock
        binding.viewPlatinumUpsell.setVisibleOrGone(showBlock)
        if (!showBlock) return

        val afterPackageList = ui.upsellAfterPackageList
        val root = binding.root
        val upsellView = binding.viewPlatinumUpsell
        // Both anchor and upsell view must be direct children of binding.root. indexOfChild
        // returns -1 for a non-child, which would place the block at index 0.
        val anchor: View = if (afterPackageList) binding.buttonTransfer else binding.viewPurchased
        // The insert index is recomputed after removeView, so the shift is handled. For example,
        // upsell at 2 and anchor at 4 becomes anchor at 3, and the block is re-added at 4.
        if (root.indexOfChild(upsellView) != root.indexOfChild(anchor) + 1) {
            root.removeView(upsellView)
            root.addView(upsellView, root.indexOfChild(anchor) + 1)
        }
        binding.viewPlatinumUpsell.bindUpsell(ui.upsellTitlePrice, ui.upsellDiscountPercent)
    }

    fun setInitialPlanPending(pending: Boolean) {
        // A gone tab container stays gone. INVISIBLE is used while pending so the tabs keep their
        // space and the layout does not jump.
        if (binding.layoutTabContainer.visibility != GONE) {
            binding.layoutTabContainer.visibility = if (pending) INVISIBLE else VISIBLE
        }
        // Passing false does not end the loading state; the caller must call setLoading(false)
        // separately.
        if (pending) {
            setLoading(true)
        }
    }

    /**
     * Has no effect while purchased. Ending the load shows the list again, but the "no packages"
     * message and CTA return only when setPackages or updateCta runs.
     */
    fun setLoading(isLoading: Boolean) {
        if (isPurchased) return
        if (isLoading) {
            binding.shimmerPackages.setVisible()
            binding.shimmerPackages.startShimmer()
            binding.layoutPackages.setGone()
            binding.textNoPackages.setGone()
            binding.layoutCtaContainer.setGone()
        } else {
            binding.shimmerPackages.stopShimmer()
            binding.shimmerPackages.setGone()
            binding.layoutPackages.setVisible()
        }
    }

    fun setActivateBusy(busy: Boolean) {
        if (activateBusy == busy) return
        activateBusy = busy
        binding.buttonCta.isEnabled = !busy
        binding.buttonCta.alpha = if (busy) 0.7f else 1f
        // The spinner takes the button label's current colour, so it matches the plan colour.
        binding.progressCta.indeterminateTintList = ColorStateList.valueOf(binding.textCta.currentTextColor)
        binding.progressCta.visibility = if (busy) VISIBLE else GONE
        // Same arrow rule as updateCta: visible only on the premium plan when not busy.
        binding.imageCtaArrow.visibility = if (selectedPlan == IapPlan.PREMIUM && !activateBusy) VISIBLE else GONE
    }

    fun setVoucherVisible(visible: Boolean) {
        voucherVisible = visible
        if (isPurchased) return
        binding.layoutVoucher.setVisibleOrGone(visible)
    }

    fun setPlatinumTabVisible(visible: Boolean) {
        binding.layoutTabContainer.setVisibleOrGone(visible)
    }

    /**
     * Setting true hides every purchase section and stops the tick. Setting false only hides the
     * purchased view; the other sections return through later calls to setPackages and the other
     * setters.
     */
    fun setPurchased(purchased: Boolean) {
        isPurchased = purchased
        if (purchased) {
            binding.viewPurchased.setVisible()
            binding.shimmerPackages.stopShimmer()
            binding.shimmerPackages.setGone()
            binding.layoutPackages.setGone()
            binding.textNoPackages.setGone()
            binding.layoutCountdown.setGone()
            binding.buttonTransfer.setGone()
            binding.layoutVoucher.setGone()
            binding.layoutCtaContainer.setGone()
            handler.removeCallbacks(countdownRunnable)
        } else {
            binding.viewPurchased.setGone()
        }
        updateCta()
    }

    /**
     * Shows the countdown only when packages exist and the end time is in the future. Otherwise it
     * stops the tick and hides the block.
     */
    private fun updateCountdown() {
        if (isPurchased) return
        val remaining = countdownEndMillis - System.currentTimeMillis()
        val shouldShow = packages.isNotEmpty() && remaining > 0L
        if (!shouldShow) {
            handler.removeCallbacks(countdownRunnable)
            binding.layoutCountdown.setGone()
            return
        }
        binding.layoutCountdown.setVisible()
        updateTabBackgrounds()
        // Removing pending callbacks before running stops a second chain of ticks, which would
        // update the digits twice per second.
        handler.removeCallbacks(countdownRunnable)
        // Running directly shows the digits at once instead of after a one-second delay.
        countdownRunnable.run()
    }

    /**
     * Hidden when purchased or nothing is selected. Otherwise it builds the label, discount badge,
     * button gradient and frame for the selected product and plan.
     */
    private fun updateCta() {
        if (isPurchased) {
            binding.layoutCtaContainer.setGone()
            return
        }
        val selected = getSelectedProduct()
        if (selected == null) {
            binding.layoutCtaContainer.setGone()
            return
        }
        val discount = selected.discountPercent
        val ctaContainer = binding.layoutCtaContainer
        val tvPurchase = binding.textCta
        val tvDiscountButton = binding.textCtaDiscount
        ctaContainer.setVisible()

        val isFreeItem = freeProductIds.contains(selected.productId)
        // A free product always takes precedence over the configured text type.
        val buttonContentType = when {
            isFreeItem -> ButtonTextType.ACTIVATE_FREE
            ctaTextType.equals("button_upgrade_plan") -> ButtonTextType.PLAN
            ctaTextType.equals("button_custom_text") -> ButtonTextType.CUSTOM
            else -> ButtonTextType.PACKAGE_PRICE
        }

        val contentUi = platinumUi.forPlan(selectedPlan)
        val rawPrice = selected.formattedPrice
        // The label comes from AppUtils.buildStatusMessage, given the text type, the plan's CTA
        // style, the raw price and a tuple of context, product, plan and custom text.
        val ctaPrice = AppUtils.buildStatusMessage(
            buttonContentType,
            contentUi.premiumCtaStyle,
            rawPrice,
            Tuple5(context, selected, selectedPlan, customCtaText, null)
        )
        tvPurchase.text = ctaPrice
        tvPurchase.setTextColor(Color.parseColor("#6B5611"))

        // The CTA badge uses the same "-N%" format as the card badge, with colours chosen by plan.
        if (discount > 0) {
            tvDiscountButton.setVisible()
            tvDiscountButton.text = "-$discount%"
            tvDiscountButton.setTextColor(Color.parseColor("#FFFFFF"))
            val isPremium = selectedPlan == IapPlan.PREMIUM
            val colorGradientStart = if (isPremium) "#5C57AB" else "#F95656"
            val colorGradientEnd = if (isPremium) "#423394" else "#CD3535"
            tvDiscountButton.background = ShapeBackgrounds.rectangle(
                context,
                gradientColors = listOf(colorGradientStart, colorGradientEnd),
                strokeColor = "#33FFFFFF",
                strokeWidth = 1.sdpToPixels(context),
                cornerRadius = 1000f,
                orientation = GradientOrientation.LEFT_RIGHT
            )

        } else tvDiscountButton.setGone()

        val isPremium = selectedPlan == IapPlan.PREMIUM
        val colorNomal = if (isPremium) "#FFD654" else "#ABC236"
        val colorNormalLast = if (isPremium) "#FFCC29" else "#51AD1C"
        val colorStroke = if (isPremium) "#FFE89D" else "#C4D98E"

        binding.buttonCta.background = ShapeBackgrounds.rectangle(
            context,
            gradientColors = listOf(colorNomal, colorNormalLast),
            strokeColor = colorStroke,
            strokeWidth = 2.sdpToPixels(context),
            cornerRadius = 1000f,
            orientation = GradientOrientation.TOP_BOTTOM
        )
        // Recomputed here because a plan switch can happen while busy.
        binding.imageCtaArrow.visibility = if (selectedPlan == IapPlan.PREMIUM && !activateBusy) VISIBLE else GONE
        // Only the platinum plan wraps the button in a padded, framed container; premium clears
        // both so nothing stays from a previous switch.
        if (isPremium) {
            binding.layoutCtaFrame.background = null
            binding.layoutCtaFrame.setPadding(0, 0, 0, 0)
        } else {
            binding.layoutCtaFrame.background = ShapeBackgrounds.rectangle(
                context,
                gradientColors = listOf("#2E76BD31"),
                strokeColor = "#3D76BD31",
                strokeWidth = 1.sdpToPixels(context),
                cornerRadius = 1000f
            )
            val dp4 = 4.sdpToPixels(context).toInt()
            binding.layoutCtaFrame.setPadding(dp4, dp4, dp4, dp4)
        }
        // Re-attached after the contents change so the label can resize to fit the new text and
        // badge.
        ctaButtonGroup.attachResizeListener()
    }

    /**
     * Returns early if the plan is unchanged. Otherwise it recolours the tabs, switches to that
     * plan's countdown end time, and rebinds and restyles the cards and upsell. propagate controls
     * whether onPlanChanged fires, so callers can set the plan without an echo.
     */
    fun setPlan(plan: IapPlan, propagate: Boolean) {
        if (selectedPlan == plan) return
        selectedPlan = plan
        updatePlanColors()
        // The end time must be set before updateCountdown, which decides visibility from it.
        countdownEndMillis =
            if (selectedPlan == IapPlan.PREMIUM) premiumCountdownEnd else platinumCountdownEnd
        updateCountdown()
        bindAllItems()
        updateItemStyles()
        updatePlatinumUpsell()
        if (propagate) onPlanChanged?.invoke(plan)
    }

    /**
     * Repaints the four countdown digit boxes in the current plan's fill and border.
     */
    private fun updateTabBackgrounds() {
        val cornerRadius = 5.sdpToPixels(context)
        val isPlatinum = selectedPlan == IapPlan.PLATINUM
        val selectedBg = if (isPlatinum) "#1A1C1A" else "#130B38"
        val selectedBorder = if (isPlatinum) "#26331F" else "#312B61"
        listOf(binding.textDays, binding.textHours, binding.textMinutes, binding.textSeconds).forEach { tv ->
            tv.background = ShapeBackgrounds.rectangle(
                context,
                fillColor = selectedBg,
                strokeColor = selectedBorder,
                strokeWidth = 1.sdpToPixels(context),
                cornerRadius = cornerRadius
            )
        }
    }

    /**
     * Gives the selected tab its highlighted background and the other tab a transparent one, then
     * sets text and icon tints from theme attributes. It ends by rebuilding the CTA, whose colours
     * depend on the plan.
     */
    private fun updatePlanColors() {
        val isPremium = selectedPlan == IapPlan.PREMIUM
        // A radius far larger than the view height makes the background a full pill shape.
        val radius = context.resources.displayMetrics.density * 1000f
        val drawableBtnBack = if (isPremium) {
            ShapeBackgrounds.rectangle(
                context,
                gradientColors = listOf(
                    "#FFD654",
                    "#FFCC29"
                ),
                cornerRadius = radius, orientation = GradientOrientation.TOP_BOTTOM
            )
        } else {
            ShapeBackgrounds.rectangle(context, fillColor = 0, cornerRadius = radius)
        }
        binding.tabPremium.background = drawableBtnBack

        if (!isPremium) {
            val stroke = 16.sdpToPixels(context)
            // The platinum tab's selected look comes from its own helper rather than
            // ShapeBackgrounds; clipping to the outline keeps its contents inside that shape.
            val secondaryStyle = binding.tabPlatinum.helper
            val styledView = secondaryStyle.view
            styledView.background = secondaryStyle.createBackground(stroke, 0, false)
            styledView.clipToOutline = true
        } else {
            binding.tabPlatinum.background = ShapeBackgrounds.rectangle(
                context, fillColor = 0, cornerRadius = radius
            )
        }

        val color = if (isPremium) Color.parseColor("#6B5611")
        else ThemeAttrs.resolveThemeAttrData(R.attr.colorTextBlueDark, context)
        binding.tabPremium.setTextColor(color)
        binding.tabPlatinum.setTextColor(
            if (!isPremium) ThemeAttrs.resolveThemeAttrData(R.attr.colorTextIap, context)
            else ThemeAttrs.resolveThemeAttrData(R.attr.colorTextBlueDark, context)
        )
        binding.tabPlatinum.compoundDrawableTintList = ColorStateList.valueOf(
            if (!isPremium) ThemeAttrs.resolveThemeAttrData(R.attr.colorTextIap, context)
            else ThemeAttrs.resolveThemeAttrData(R.attr.colorTextBlueDark, context)
        )
        binding.buttonTransfer.background = null
        binding.textTransfer.setTextColor(Color.parseColor("#CCD0E0"))
        binding.imageTransfer.colorFilter = null
        updateCta()
    }

    /**
     * Requires a non-blank tag, the platinum plan, a 12-month period and a discount of 70 or more.
     * Free products are always excluded; for example, a 12-month product at 70% off qualifies on
     * platinum unless its id is in freeProductIds.
     */
    private fun isEarlyBirdEligible(item: IapProduct): Boolean {
        val tag = earlyBirdTag
        val showedEarlyBird = tag != null && !tag.isBlank()
                && selectedPlan == IapPlan.PLATINUM
                && item.periodMonths == 12
                && item.discountPercent >= 70
        return showedEarlyBird && item.productId !in freeProductIds
    }

    /**
     * Stops the tick so the handler does not keep posting after detach. Reattaching does not
     * restart it until updateCountdown runs again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(countdownRunnable)
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Gone views can still report an old measuredWidth, so they count as zero in the width
         * check.
         */
        private fun View.measuredWidthOrZero(): Int {
            return if (visibility == View.GONE) 0 else measuredWidth
        }
    }
}

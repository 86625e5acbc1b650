/*
 * Renders the purchased-subscription card: a plan badge with a duration label, a remaining-days
 * caption over an animated progress bar, purchase and expiry dates, and an optional near-expiry
 * callback. The entry points setState and setStateFromPurchasedInfo each hide the loading view and
 * treat the plan as premium only when it equals FrameTier.PREMIUM. They then call the title,
 * background, badge, remaining-days, dates and warning helpers in that order. The helpers share
 * only the inflated binding. The expiry callback fires synchronously inside either entry point, so
 * onExpiringWarning must be assigned before them to receive it.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import audio.GradientOrientation
import audio.LogUtil
import billing.FrameTier
import billing.ProductIds
import billing.PurchasedInfo
import billing.SubscriptionDetail
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import app.ui.binding.IapPurchasedStateBinding
import app.util6.DataUtils.sdpToPixels
import extensions.gone
import extensions.visible as show
import extensions.visibleOrGone
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import theme.ThemeAttrs.resolveThemeAttrData

class IapPurchasedStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this vertical
     * LinearLayout when the view is constructed.
     */
    val binding: IapPurchasedStateBinding =
        IapPurchasedStateBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Receives the membership label ("Premium" or "Platinum") and the display date; nothing is
     * sent while it is null.
     */
    var onExpiringWarning: ((String, String) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Premium cards get a flat fill with a stroke color; other plans get a four-stop top-to-bottom
     * gradient with no stroke color passed.
     */
    private fun setupCardBackground(isPremium: Boolean) {
        binding.primaryView.background = if (isPremium) {
            ShapeBackgrounds.rectangle(
                context,
                fillColor = "#990F0B21",
                strokeColor = "#33FFFFFF",
                strokeWidth = 1.sdpToPixels(context),
                cornerRadius = 10.sdpToPixels(context)
            )
        } else {
            ShapeBackgrounds.rectangle(
                context,
                fillColor = "#0F120F",
                gradientColors = BindingHelpers.listOfElements("#244A32", "#172F21", "#172F21", "#244A32"),
                strokeWidth = 1.sdpToPixels(context),
                cornerRadius = 10.sdpToPixels(context),
                orientation = GradientOrientation.TOP_BOTTOM
            )
        }
    }

    private fun setupTitle(isPremium: Boolean) {
        binding.actionButton.text =
            context.getString(if (isPremium) R.string.iapTitlePurchasedPremium else R.string.iapTitlePurchasedPlatinum)
    }

    /**
     * Badge text for lifetime plans is the lifetime string. Otherwise months are daysRemaining
     * integer-divided by 30, then ProductIds.durationMonths(productId) when that gives zero, and
     * finally the bare tier name. Example: 95 days gives 3 months; 20 days with a product that
     * maps to 6 months gives 6; 20 days with no product gives "PREMIUM" or "PLATINUM".
     */
    fun updatePlanBadge(isPremium: Boolean, isLifetime: Boolean, daysRemaining: Int?, productId: String?) {
        val gradientStart = if (isPremium) "#FFCC29" else "#51AD1C"
        val gradientEnd = if (isPremium) "#FFD654" else "#ABC236"

        binding.icon.background = ShapeBackgrounds.rectangle(
            context,
            gradientColors = BindingHelpers.listOfElements(gradientStart, gradientEnd),
            strokeColor = "#33FFFFFF",
            strokeWidth = 1.sdpToPixels(context),
            orientation = GradientOrientation.TOP_BOTTOM
        )

        binding.iconImage.setImageResource(
            if (isPremium) R.drawable.svg_vip
            else R.drawable.svg_platinum_pricetag
        )
        // The non-premium tint is resolved from a theme attribute against this view's context.
        val tintColor = if (isPremium) Color.parseColor("#6B5611")
        else resolveThemeAttrData(2130970413, context)
        binding.iconImage.setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN))
        binding.subtitle.setTextColor(Color.parseColor(if (isPremium) "#FFCC29" else "#66B222"))

        val durationText = if (isLifetime) {
            context.getString(if (isPremium) R.string.iapBespokeDurationLifeTimePremium else R.string.iapBespokeDurationLifeTimePlatinum)
        } else {
            // A null day count becomes 0, so the product-id fallback decides the month count.
            val monthDurationFromDays = (daysRemaining ?: 0) / 30
            val finalMonths = when {
                monthDurationFromDays > 0 -> monthDurationFromDays
                productId != null -> ProductIds.durationMonths(productId)
                else -> 0
            }

            if (finalMonths > 0) {
                context.getString(
                    if (isPremium) R.string.iapBespokeDurationMonthPremium else R.string.iapBespokeDurationMonthPlatinum,
                    finalMonths
                )
            } else {
                if (isPremium) "PREMIUM" else "PLATINUM"
            }
        }
        binding.subtitle.text = durationText
    }

    /**
     * A null or empty date shows "--". Lifetime plans ignore the expiry and show the infinity
     * pair. An unparseable date is shown as its raw text, because formatDate returns it unchanged.
     */
    fun setDates(purchaseDate: String?, timeExpired: String?, isLifetime: Boolean) {
        binding.label.text = formatDate(purchaseDate) ?: "--"
        if (isLifetime) {
            binding.content.text = "∞ / ∞"
        } else {
            binding.content.text = formatDate(timeExpired) ?: "--"
        }
    }
    
    /**
     * Fires only for non-lifetime plans with 1 to 7 days left and a non-empty expiry string. A
     * null day count counts as 0, so it never fires. The date passed on is formatDate's result, or
     * the raw string if that is null.
     */
    fun notifyExpiringWarning(
        isPremium: Boolean,
        isLifetime: Boolean,
        daysRemaining: Int?,
        timeExpiredFormatted: String?
    ) {
        val days = daysRemaining ?: 0
        if (isLifetime) return
        if (days !in 1..7) return
        if (timeExpiredFormatted.isNullOrEmpty()) return
        
        val membershipType = if (isPremium) "Premium" else "Platinum"
        val displayDate = formatDate(timeExpiredFormatted) ?: timeExpiredFormatted
        onExpiringWarning?.invoke(membershipType, displayDate)
    }

    /**
     * timeRemaining is the total span that divides the day count. For a non-lifetime plan, a span
     * under 7 is replaced by durationMonths × 30 when that is positive. Example: 3 days left, span
     * 0, 1-month product gives a denominator of 30 and progress 0.1.
     */
    fun setRemainingDays(productId: String?, daysRemaining: Int, timeRemaining: Int, isPremium: Boolean, isLifetime: Boolean) {
        var denominator = timeRemaining
        if (!isLifetime && timeRemaining < 7) {
            val monthDuration = productId?.let { ProductIds.durationMonths(it) } ?: 0
            val fallbackDays = monthDuration * 30
            if (fallbackDays > 0) denominator = fallbackDays
        }

        // Lifetime is checked before any day validation and always shows a full bar without
        // expiring colors.
        if (isLifetime) {
            binding.caption.text = context.getString(R.string.iapBespokeLifetime)
            binding.caption.setTextColor(Color.parseColor(if (isPremium) "#6B5611" else "#323945"))
            setProgress(1.0f, isPremium, false)
            return
        }

        // A negative day count or an unusable denominator clears the caption and empties the bar.
        if (daysRemaining < 0 || denominator <= 0) {
            binding.caption.text = ""
            setProgress(0f, isPremium, false)
            return
        }

        // A week or less switches the caption and the bar to the expiring colors; zero days still
        // reads as 1 in the caption.
        val isExpiring = daysRemaining <= 7
        binding.caption.text = context.getString(
            R.string.iapBespokeDaysRemaining,
            if (daysRemaining > 0) daysRemaining else 1
        )
        binding.caption.setTextColor(
            Color.parseColor(
                when {
                    isExpiring -> "#D94C53"
                    isPremium -> "#6B5611"
                    else -> "#323945"
                }
            )
        )
        
        // Clamped so an over-long remainder fills the bar: 45 days over 30 gives 1.0.
        val progress = (daysRemaining.toFloat() / denominator).coerceIn(0f, 1f)
        
        setProgress(progress, isPremium, isExpiring)
    }

    /**
     * The expiring colors take priority over the premium ones. The target width is a fraction of
     * the footer's parent width. It is read inside post so that it is measured after layout, when
     * the parent width is no longer zero.
     */
    fun setProgress(progress: Float, isPremium: Boolean, isExpiring: Boolean) {
        val colors = when {
            isExpiring -> arrayOf("#D94C53", "#E17075")
            isPremium -> arrayOf("#FFCC29", "#FFD654")
            else -> arrayOf("#ABC236", "#51AD1C")
        }

        binding.footer.background = ShapeBackgrounds.rectangle(
            context,
            gradientColors = BindingHelpers.listOfElements(*colors),
            cornerRadius = 6.sdpToPixels(context),
            orientation = GradientOrientation.LEFT_RIGHT
        )
        
        binding.footer.post {
            val targetWidth = (binding.footer.parent as View).width * progress

            // Animates the footer width in pixels toward targetWidth over 1000 ms with
            // deceleration. Each frame reassigns layoutParams, which triggers a new layout pass.
            val anim = ValueAnimator.ofInt(targetWidth.toInt())
            anim.addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Int
                val layoutParams = binding.footer.layoutParams
                layoutParams.width = animatedValue
                binding.footer.layoutParams = layoutParams
            }
            anim.duration = 1000
            anim.interpolator = DecelerateInterpolator()
            anim.start()
        }
    }

    /**
     * Reads the lifetime flag and day counts from subscriptionDetails. Missing details mean 0 days
     * and not lifetime. The badge receives packageDuration as its day count, while the progress
     * bar uses daysRemaining over packageDuration.
     */
    fun setState(plan: FrameTier?, detail: SubscriptionDetail) {
        val iap = detail.premium
        val isVip = detail.isPremium
        LogUtil.log(4, "setState plan=$plan, isPremium=$isVip, sub=${detail.subscriptionDetails}", "IapPurchasedDebug")
        setLoading(false)
        val isPremium = plan == FrameTier.PREMIUM
        setupTitle(isPremium)
        setupCardBackground(isPremium)

        val isLifetime = detail.subscriptionDetails?.isLifetime == true
        updatePlanBadge(
            isPremium,
            isLifetime,
            detail.subscriptionDetails?.packageDuration,
            iap?.productId
        )

        setRemainingDays(
            productId = iap?.productId,
            daysRemaining = detail.subscriptionDetails?.daysRemaining ?: 0,
            timeRemaining = detail.subscriptionDetails?.packageDuration ?: 0,
            isPremium = isPremium,
            isLifetime = isLifetime
        )
        setDates(
            detail.subscriptionDetails?.purchaseDateFormatted,
            detail.subscriptionDetails?.timeExpiredFormatted,
            isLifetime
        )
        notifyExpiringWarning(
            isPremium,
            isLifetime,
            detail.subscriptionDetails?.daysRemaining,
            detail.subscriptionDetails?.timeExpiredFormatted
        )
    }

    /**
     * Uses the package for the selected tier, falling back to the other tier's package when that
     * one is null.
     */
    fun setStateFromPurchasedInfo(plan: FrameTier?, info: PurchasedInfo) {
        val isVip = info.isPremium
        val isPlatinum = info.isPlatinum
        LogUtil.log(4, "setStateFromPurchasedInfo plan=$plan, isPremium=$isVip, isPlatinum=$isPlatinum", "IapPurchasedDebug")
        setLoading(false)
        val isPremium = plan == FrameTier.PREMIUM
        val pkg = if (isPremium) info.premium ?: info.platinum else info.platinum ?: info.premium
        // Whole days between purchase and expiry; a positive span shorter than a day counts as one
        val timeRemaining = if (pkg?.purchaseDate != null && pkg.timeExpired != null) {
            val diff = pkg.timeExpired - pkg.purchaseDate
            // Divides by the number of milliseconds in a day, and integer division truncates: 36
            // hours gives 1 day, and 12 hours gives 0, which the next branch raises to 1.
            val days = (diff / (1000 * 60 * 60 * 24)).toInt()
            when {
                days <= 0 && pkg.timeExpired > pkg.purchaseDate -> 1
                // An expiry earlier than the purchase yields a negative count, which is floored to
                // 0.
                days < 0 -> 0
                else -> days
            }
        } else 0

        setupTitle(isPremium)
        setupCardBackground(isPremium)
        val isLifeTime = pkg?.isLifetime == true

        updatePlanBadge(
            isPremium,
            isLifeTime,
            timeRemaining,
            pkg?.productId
        )

        // The panel with progress and dates appears only for a package with a non-empty product
        // id; the badge and the expiry warning still run without one.
        val hasPackage = pkg != null && !pkg.productId.isNullOrEmpty()
        if (hasPackage) {
            binding.panel.show()
            setRemainingDays(
                productId = pkg.productId,
                daysRemaining = pkg.daysRemaining ?: 0,
                timeRemaining = timeRemaining,
                isPremium = isPremium,
                isLifetime = isLifeTime
            )
            setDates(pkg.purchaseDateFormatted, pkg.timeExpiredFormatted, isLifeTime)
        } else {
            binding.panel.gone()
        }
        
        notifyExpiringWarning(isPremium, isLifeTime, pkg?.daysRemaining, pkg?.timeExpiredFormatted)
    }

    /**
     * Logs the calling class, method and line, then shows exactly one of the two views:
     * secondaryView while loading and primaryView otherwise.
     */
    fun setLoading(loading: Boolean) {
        // Frame 1 of a fresh stack trace is the caller of setLoading. getOrNull yields null on a
        // shorter trace, and the log then prints nulls.
        val stackElement = Throwable().stackTrace.getOrNull(1)
        val callerSimpleName = stackElement
            ?.className
            ?.substringAfterLast('.')
        LogUtil.log(
            4,
            "setLoading=$loading caller=$callerSimpleName.${stackElement?.methodName}:${stackElement?.lineNumber}",
            "IapPurchasedDebug"
        )

        binding.secondaryView.visibleOrGone(loading)
        binding.primaryView.visibleOrGone(!loading)
    }

    companion object {
        @JvmStatic
        fun formatDate(raw: String?): String? {
            if (raw.isNullOrEmpty()) return null
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)
                outputFormat.timeZone = TimeZone.getDefault()
                // Drops fractional seconds and the UTC designator before parsing
                val withoutFraction = raw.substringBefore(".")
                // DateFormat.parse(String) only needs a matching prefix, so any other trailing
                // text, such as a numeric offset, is ignored and the time is read as UTC.
                val normalized = withoutFraction.substringBefore("Z")
                val date = inputFormat.parse(normalized) ?: return null
                outputFormat.format(date)
            } catch (e: Exception) {
                // Input that cannot be parsed comes back as-is, so the callers' "--" fallback
                // covers only null or empty strings.
                raw
            }
        }
    }
}

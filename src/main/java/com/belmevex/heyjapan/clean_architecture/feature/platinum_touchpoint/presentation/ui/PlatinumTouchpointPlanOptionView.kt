/*
 * Renders one selectable subscription plan card as a horizontal row. init inflates the layout and
 * resolves its child views into a binding, or throws a NullPointerException that names the first
 * absent one. bind copies a QuasaLiaPlanCard's plan, term, prices and discount into the row and
 * shows or hides each part by whether its value is present. setChecked flips the selection. Both
 * bind and setChecked end in applyState, the one place that picks the backgrounds and the footnote
 * colour from the checked flag and the plan, so it must run after any change to either.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui

import com.belmevex.heyjapan.R
import androidx.core.view.ViewCompat
import app.ui2.ControlAccessibilityDelegate
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import billing.FrameTier
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import databinding.PlatinumTouchpointPlanOptionBinding
import kotlin.math.roundToInt
import app.platinum.QuasaLiaPlanCard
import app.util5.AppUtils

class PlatinumTouchpointPlanOptionView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * A public field with no accessors: assigning it directly changes the flag without repainting,
     * while setChecked also calls applyState.
     */
    @JvmField
    var checked = false
    /**
     * Starts as PLATINUM so that applyState can run in init before any card is bound; bind
     * replaces it with the card's plan.
     */
    var plan: FrameTier = FrameTier.PLATINUM
    val binding: PlatinumTouchpointPlanOptionBinding

    init {
        orientation = HORIZONTAL
        isClickable = true
        isFocusable = true
        val resources = resources
        val dimension = resources.getDimension(R.dimen.dimension_0b94)
        // Two dimensions are added and rounded to whole pixels, e.g. 12.5 + 4 = 16.5 rounds to 17.
        val padding = (resources.getDimension(R.dimen.padding_0b98) + dimension).roundToInt()
        setPaddingRelative(
            padding,
            padding,
            padding,
            padding
        )
        LayoutInflater.from(context).inflate(R.layout.view_platinum_touchpoint_plan_option, this)
        // Tracks the id reported when a required child view is missing
        var missingId = R.id.platinum_icon
        // missingId is updated before each lookup, so a null at any step leaves run with null and
        // the message names that view.
        binding = run {
            val platinumIcon = BindingHelpers.findChildViewById(this, R.id.platinum_icon) as ImageView? ?: return@run null
            missingId = R.id.price_layout
            val priceLayout = BindingHelpers.findChildViewById(this, R.id.price_layout) as LinearLayout? ?: return@run null
            missingId = R.id.discount_layout
            val discountLayout = BindingHelpers.findChildViewById(this, R.id.discount_layout) as LinearLayout? ?: return@run null
            missingId = R.id.firstTextView_10f3
            val firstTextView = BindingHelpers.findChildViewById(this, R.id.firstTextView_10f3) as LineHeightTextView? ?: return@run null
            missingId = R.id.secondTextView_10f4
            val secondTextView = BindingHelpers.findChildViewById(this, R.id.secondTextView_10f4) as LineHeightTextView? ?: return@run null
            missingId = R.id.third_text_view
            val thirdTextView = BindingHelpers.findChildViewById(this, R.id.third_text_view) as LineHeightTextView? ?: return@run null
            missingId = R.id.fourth_text_view
            val fourthTextView = BindingHelpers.findChildViewById(this, R.id.fourth_text_view) as LineHeightTextView? ?: return@run null
            missingId = R.id.fifth_text_view
            val fifthTextView = BindingHelpers.findChildViewById(this, R.id.fifth_text_view) as LineHeightTextView? ?: return@run null
            missingId = R.id.sixth_text_view
            val sixthTextView = BindingHelpers.findChildViewById(this, R.id.sixth_text_view) as LineHeightTextView? ?: return@run null
            missingId = R.id.selection_indicator
            val selectionIndicator = BindingHelpers.findChildViewById(this, R.id.selection_indicator) as View? ?: return@run null
            val created = PlatinumTouchpointPlanOptionBinding(
                this,
                platinumIcon,
                priceLayout,
                discountLayout,
                firstTextView,
                secondTextView,
                thirdTextView,
                fourthTextView,
                fifthTextView,
                sixthTextView,
                selectionIndicator
            )
            // The strike-through is added once, here, and the bitwise or keeps the existing paint
            // flags; bind never clears it.
            sixthTextView.paintFlags = sixthTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            created
        } ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(missingId)
        )
        ViewCompat.setAccessibilityDelegate(this, ControlAccessibilityDelegate(this, 3))
        // Paints the initial unchecked state for the default PLATINUM plan, so the row has its
        // backgrounds even before bind is called.
        applyState()
    }

    fun bind(card: QuasaLiaPlanCard, durationText: String, footnoteText: String) {
        val displayPrice = card.priceText
        val discountPercent = card.discountPercent
        val listPrice = card.originalPriceText
        plan = card.plan
        // The icon shows only for the PLATINUM tier; any other plan hides it.
        binding.platinumIcon.visibility = if (plan == FrameTier.PLATINUM) View.VISIBLE else View.GONE
        binding.durationView.text = durationText
        binding.termView.visibility = View.VISIBLE
        // termMonths both picks the plural form for that count and fills in the number shown, e.g.
        // 12 gives the form for twelve with 12 in it.
        binding.termView.text = resources.getQuantityString(R.plurals.term_view, card.termMonths, card.termMonths)
        binding.priceLayout.visibility = if (displayPrice != null) View.VISIBLE else View.GONE
        binding.priceView.text = displayPrice
        // The discount row is hidden only when both the list price and the percent are null.
        // Example: with a list price but no percent, the row stays visible, the list price shows
        // and the percent is hidden.
        binding.discountLayout.visibility =
            if (listPrice == null && discountPercent == null) View.GONE else View.VISIBLE
        binding.listPriceView.visibility = if (listPrice != null) View.VISIBLE else View.GONE
        binding.listPriceView.text = listPrice
        binding.discountView.visibility = if (discountPercent != null) View.VISIBLE else View.GONE
        binding.discountView.text = if (discountPercent != null) {
            // The raw integer goes into the tv_sale_percent format string, with no "%" appended
            // here.
            context.getString(R.string.tv_sale_percent, discountPercent)
        } else {
            null
        }
        binding.footnoteView.text = footnoteText
        // The state is applied again because the plan may have changed, and the plan decides the
        // footnote colour while the card is checked.
        applyState()
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        applyState()
    }

    /**
     * Picks the row background and the indicator background from checked alone. The footnote gets
     * one colour attribute only when the card is both checked and PLATINUM; every other
     * combination uses color_quaternary.
     */
    fun applyState() {
        setBackgroundResource(
            if (checked) {
                2131232952
            } else {
                2131232953
            }
        )
        binding.selectionIndicator.setBackgroundResource(
            if (checked) {
                2131232955
            } else {
                2131232954
            }
        )
        val durationColorAttr = if (checked && plan == FrameTier.PLATINUM) {
            2130968768
        } else {
            R.attr.color_quaternary
        }
        binding.footnoteView.setTextColor(AppUtils.resolveThemeAttrData(durationColorAttr, context))
    }
}

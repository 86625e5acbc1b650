/*
 * Shows a price box: a padded vertical layout with a fixed background, whose inflated children
 * show a price headline, a struck-through original price, a discount line and a list of benefit
 * rows. Construction inflates the layout, checks each required child, and sets the padding and the
 * strikethrough once. bind then fills these from a PriceBox and a benefit list. It can be called
 * again, because it resets visibility and rebuilds the benefit rows each time. Each part is hidden
 * when its source value is null or, for benefits, when the list is empty.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.coroutine6.CopyKey as PlatinumPriceChipKey
import app.coroutine6.PriceBox
import kotlin.math.roundToInt
import app.ui.binding.PlatinumPriceBoxBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.google.android.flexbox.FlexboxLayout

class PlatinumPriceBoxView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Holds this view plus five children found in init; bind reaches them only through the
     * binding's own field names.
     */
    private val binding: PlatinumPriceBoxBinding

    init {
        orientation = VERTICAL
        clipToPadding = false
        setBackgroundResource(R.drawable.bg_platinum_price_box)

        val resources = resources

        // Added to every side's padding so content clears the shadow; for example 12 px horizontal
        // plus a 3.6 px shadow gives 15.6, rounded to 16 px.
        val shadowRadius = resources.getDimension(R.dimen.platinum_touchpoint_price_box_shadow_radius)
        val horizontalPadding = resources.getDimension(R.dimen.platinum_touchpoint_price_box_padding_horizontal) + shadowRadius
        val topPadding = resources.getDimension(R.dimen.platinum_touchpoint_price_box_padding_top) + shadowRadius
        val bottomPadding = resources.getDimension(R.dimen.platinum_touchpoint_price_box_padding_bottom) + shadowRadius

        setPaddingRelative(
            horizontalPadding.roundToInt(),
            topPadding.roundToInt(),
            horizontalPadding.roundToInt(),
            bottomPadding.roundToInt(),
        )

        // Inflated after the padding and background are set, and attached to this layout, so the
        // children become direct members of this vertical LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.platinum_touchpoint_price_box, this)

        // Returns Nothing so it can follow ?:; the message carries the resource name of the absent
        // ID.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val badgeLayout = BindingHelpers.findChildViewById<FlexboxLayout>(this, R.id.layout_platinum_price_box_badge)
            ?: missingView(R.id.layout_platinum_price_box_badge)
        val benefitsLayout = BindingHelpers.findChildViewById<LinearLayout>(this, R.id.layout_platinum_price_box_benefits)
            ?: missingView(R.id.layout_platinum_price_box_benefits)
        val badgeView = BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_price_box_badge)
            ?: missingView(R.id.tv_platinum_price_box_badge)
        val discountView = BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_price_box_discount)
            ?: missingView(R.id.tv_platinum_price_box_discount)
        // Only checked for presence; not stored.
        BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_price_box_label)
            ?: missingView(R.id.tv_platinum_price_box_label)
        val originalPriceView = BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_price_box_original)
            ?: missingView(R.id.tv_platinum_price_box_original)

        binding = PlatinumPriceBoxBinding(this, badgeLayout, benefitsLayout, badgeView, discountView, originalPriceView)

        // ORed into the existing flags so the other paint flags are kept; bind never clears it, so
        // the original price is always drawn struck through.
        originalPriceView.paintFlags =
            originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    internal fun bind(priceBox: PriceBox, benefits: List<CharSequence?>) {
        val discountPercent = priceBox.discountPercent
        val originalPrice = priceBox.originalPrice
        val head = priceBox.head

        val contentView = binding.contentView
        // A null head hides this view, and the ?.let below then sets the title text to null.
        contentView.visibility = if (head != null) View.VISIBLE else View.GONE

        binding.titleView.text = head?.let {
            // Used as an expression, so this when must cover every key, and a newly added key
            // needs its own branch here; PREMIUM_ONLY_MORE and PRICE_BOX_ONLY_MORE share one
            // string.
            val resId = when (head.key) {
                PlatinumPriceChipKey.PlatinumMonthly -> R.string.platinum_touchpoint_price_chip_pattern_platinum_monthly
                PlatinumPriceChipKey.PlatinumYearly -> R.string.platinum_touchpoint_price_chip_pattern_platinum_yearly
                PlatinumPriceChipKey.ChampionMonthly -> R.string.platinum_touchpoint_price_chip_pattern_champion_monthly
                PlatinumPriceChipKey.ChampionSixMonths -> R.string.platinum_touchpoint_price_chip_pattern_champion_6_months
                PlatinumPriceChipKey.ChampionLifetime -> R.string.platinum_touchpoint_price_chip_lifetime
                PlatinumPriceChipKey.PRON_SUBLINE_FREE -> R.string.platinum_touchpoint_pron_subline_free
                PlatinumPriceChipKey.PRON_SUBLINE_PREMIUM -> R.string.platinum_touchpoint_pron_subline_premium
                PlatinumPriceChipKey.PREMIUM_ONLY_MORE, PlatinumPriceChipKey.PRICE_BOX_ONLY_MORE -> R.string.platinum_touchpoint_price_box_only_more
                PlatinumPriceChipKey.LessonExtraContentPrice -> R.string.platinum_touchpoint_lesson_pronunciation_price_try_free_and_unlimited
                PlatinumPriceChipKey.LessonExtraContentPricePlatinum -> R.string.platinum_touchpoint_lesson_pronunciation_price_unlimited
                PlatinumPriceChipKey.LessonExtraContentPriceStandard -> R.string.platinum_touchpoint_lesson_pronunciation_price_try_free_and_full
                PlatinumPriceChipKey.DryDrillPricePlatinum -> R.string.platinum_touchpoint_lesson_pronunciation_price_drill_unlimited
                PlatinumPriceChipKey.DryDrillPriceStandard -> R.string.platinum_touchpoint_lesson_pronunciation_price_drill_full
            }
            // head.price fills the placeholder in the chosen pattern.
            context.getString(resId, head.price)
        }
        binding.headerView.apply {
            visibility = if (originalPrice != null) View.VISIBLE else View.GONE
            text = originalPrice
        }
        binding.footerView.apply {
            visibility = if (discountPercent != null) View.VISIBLE else View.GONE
            // The percent is converted with toInt() before formatting; a null percent clears the
            // text while the view is hidden.
            text = discountPercent?.let { context.getString(R.string.base_padding_8x_pattern, it.toInt()) }
        }

        binding.rootView.apply {
            val inflater = LayoutInflater.from(context)
            // This pixel size becomes the gap above each benefit row after the first.
            val dividerHeight = resources.getDimensionPixelSize(R.dimen.comment_padding_2x)

            // Remove old items
            removeAllViews()

            // Add new items
            benefits.forEachIndexed { index, benefit ->
                val item = inflater.inflate(R.layout.pron_item_wrong_mistake, this@apply, false)

                // Inflating with this container as parent but attachToRoot false gives the item
                // layout params made for this container; addView keeps them, and the margin step
                // below casts them.
                addView(item)

                // Each benefit row must contain this text view; otherwise binding throws with the
                // resource name in the message.
                val textView = BindingHelpers.findChildViewById<LineHeightTextView>(item, R.id.tv_platinum_price_benefit)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + item.resources.getResourceName(R.id.tv_platinum_price_benefit)
                    )
                // The row's root must be a LinearLayout, or this cast throws ClassCastException.
                val itemRoot = item as LinearLayout
                // A null benefit still produces a row, with empty text.
                textView.text = benefit

                // Skipping index 0 keeps the first row where the layout puts it; with three
                // benefits, rows 1 and 2 get topMargin = dividerHeight. Reassigning the params
                // applies the change.
                if (index > 0) {
                    val params = itemRoot.layoutParams as LinearLayout.LayoutParams
                    params.topMargin = dividerHeight
                    itemRoot.layoutParams = params
                }
            }

            // An empty list hides the container after it was cleared, so no rows from an earlier
            // bind stay visible.
            val hasChildren = benefits.isNotEmpty()

            binding.rootView.isVisible = hasChildren
        }
    }
}

/*
 * Renders a configurable promotional card. A shadowed surface holds an icon or image slot, a
 * title, a body with highlighted words, optional buttons and a trailing arrow or pill, with a
 * close icon inset at the top-end corner. init inflates the layout, checks each required child,
 * builds the binding, and sets the shadow background, margins and click forwarding once. applySpec
 * can then be called any number of times to choose which parts show and how they align, based on a
 * CardSpec and optional texts. It resets the visibility, text and panel click settings it handles,
 * so a later spec does not inherit them from an earlier one. Taps reach callers only through the
 * four nullable callbacks.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.drawing.CardLayout
import app.drawing.CardSpec
import app.drawing.IconType
import app.drawing.CardShadowConfig
import app.drawing.CardShadowDrawable
import app.drawing.TrailingStyle
import fonts.FontLoader
import kotlin.math.roundToInt
import app.popup.PopupHostCallback
import app.ui.binding.PlatinumTouchpointCardBinding
import app.util5.AppUtils
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import kotlin.math.max

class PlatinumTouchpointCardView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Holds this view and fourteen children found in init; applySpec works through the binding's
     * field names.
     */
    private val binding: PlatinumTouchpointCardBinding

    /**
     * applySpec clears its isActive and pendingAction at the start of every call.
     */
    private val state = PopupHostCallback()

    /**
     * Fired by three buttons: the stack button, the row primary button and the pill button.
     */
    var onPrimaryClick: (() -> Unit)? = null
    var onSecondaryClick: (() -> Unit)? = null
    var onDismissClick: (() -> Unit)? = null
    /**
     * Fired only by a tap on the panel, and only after applySpec has set up a ROW layout with the
     * ARROW_24 trailing style.
     */
    var onCardClick: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.platinum_touchpoint_card, this)

        // Returns Nothing so it can follow ?:; the message names the absent ID's resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val pillButton = BindingHelpers.findChildViewById<FrameButton>(this, R.id.btn_platinum_card_pill)
            ?: missingView(R.id.btn_platinum_card_pill)
        val stackButton = BindingHelpers.findChildViewById<FrameButton>(this, R.id.btn_platinum_card_primary)
            ?: missingView(R.id.btn_platinum_card_primary)
        val rowPrimaryButton = BindingHelpers.findChildViewById<FrameButton>(this, R.id.btn_platinum_card_row_primary)
            ?: missingView(R.id.btn_platinum_card_row_primary)
        val rowSecondaryButton = BindingHelpers.findChildViewById<FrameButton>(this, R.id.btn_platinum_card_row_secondary)
            ?: missingView(R.id.btn_platinum_card_row_secondary)
        val closeView = BindingHelpers.findChildViewById<ImageView>(this, R.id.img_platinum_card_close)
            ?: missingView(R.id.img_platinum_card_close)
        val imageView = BindingHelpers.findChildViewById<ImageView>(this, R.id.img_platinum_card_image)
            ?: missingView(R.id.img_platinum_card_image)
        val actionsLayout = BindingHelpers.findChildViewById<LinearLayout>(this, R.id.layout_platinum_card_actions)
            ?: missingView(R.id.layout_platinum_card_actions)
        // The content layout, badge and button label texts are checked here but not kept.
        BindingHelpers.findChildViewById<LinearLayout>(this, R.id.layout_platinum_card_content)
            ?: missingView(R.id.layout_platinum_card_content)
        val surfaceLayout = BindingHelpers.findChildViewById<LinearLayout>(this, R.id.layout_platinum_card_surface)
            ?: missingView(R.id.layout_platinum_card_surface)
        val iconLayout = BindingHelpers.findChildViewById<FrameLayout>(this, R.id.layout_platinum_card_icon)
            ?: missingView(R.id.layout_platinum_card_icon)
        val trailingLayout = BindingHelpers.findChildViewById<FrameLayout>(this, R.id.layout_platinum_card_trailing)
            ?: missingView(R.id.layout_platinum_card_trailing)
        BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_card_badge)
            ?: missingView(R.id.tv_platinum_card_badge)
        val bodyView = BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_card_body)
            ?: missingView(R.id.tv_platinum_card_body)
        BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_card_button_label)
            ?: missingView(R.id.tv_platinum_card_button_label)
        BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_card_button_pill)
            ?: missingView(R.id.tv_platinum_card_button_pill)
        val captionView = BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_card_caption)
            ?: missingView(R.id.tv_platinum_card_caption)
        val headlineView = BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_card_headline)
            ?: missingView(R.id.tv_platinum_card_headline)
        val titleView = BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_card_title)
            ?: missingView(R.id.tv_platinum_card_title)

        binding = PlatinumTouchpointCardBinding(
            this, pillButton, stackButton, rowPrimaryButton, rowSecondaryButton,
            closeView, imageView, actionsLayout, surfaceLayout, iconLayout, trailingLayout,
            bodyView, captionView, headlineView, titleView,
        )

        val resources = resources
        // applySpec adds the same radius to the panel padding, keeping content inside the drawn
        // shadow.
        val shadowRadius = resources.getDimension(R.dimen.platinum_touchpoint_card_shadow_radius)

        surfaceLayout.background = CardShadowDrawable(
            fillColor = AppUtils.resolveThemeAttrData(R.attr.colorSurface, context),
            strokeColor = AppUtils.resolveThemeAttrData(R.attr.colorNeutralPressed, context),
            cornerRadius = AppUtils.resolveThemeAttrData(R.attr.radiusC, context),
            shadowRadius = shadowRadius,
            elevation = resources.getDimension(R.dimen.platinum_touchpoint_card_elevation),
            shadowConfig = CardShadowConfig(
                color = AppUtils.resolveThemeAttrData(R.attr.colorDockGlowDeep, context),
                radius = resources.getDimension(R.dimen.platinum_touchpoint_card_shadow_radius2),
                dy = resources.getDimension(R.dimen.platinum_touchpoint_card_shadow_dy),
            ),
        )
        // Lets the surface's shadow draw beyond its bounds, into the margins set below.
        clipChildren = false
        val shadowPadding = resources.getDimensionPixelSize(R.dimen.platinum_touchpoint_card_shadow_margin)
        // Close icon inset is the shadow margin minus the overlap, never below 0; a margin of 12
        // px and an overlap of 4 px give 8 px, while an overlap of 16 px gives 0 instead of a
        // negative margin.
        val closeButtonMargin = max(
            0,
            shadowPadding - resources.getDimensionPixelSize(R.dimen.platinum_touchpoint_card_close_overlap)
        )
        (surfaceLayout.layoutParams as FrameLayout.LayoutParams).apply {
            // Equal margins on all four sides leave room for the shadow inside this frame.
            setMargins(
                shadowPadding,
                shadowPadding,
                shadowPadding,
                shadowPadding
            )
        }.let(surfaceLayout::setLayoutParams)
        // Top + end margins for the close icon
        (closeView.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = closeButtonMargin
            marginEnd = closeButtonMargin
        }.let(closeView::setLayoutParams)

        // Action binding
        stackButton.setOnClickAction { onPrimaryClick?.invoke() }
        rowPrimaryButton.setOnClickAction { onPrimaryClick?.invoke() }
        rowSecondaryButton.setOnClickAction { onSecondaryClick?.invoke() }
        pillButton.setOnClickAction { onPrimaryClick?.invoke() }
        // The close icon is a plain ImageView, so it uses an ordinary click listener rather than
        // setOnClickAction.
        closeView.setOnClickListener { onDismissClick?.invoke() }
    }

    /** Lays the card out by [spec] alone, with no texts (the token page's layout samples). */
    fun apply(spec: CardSpec) = applySpec(spec, null)

    /**
     * A null title clears the title text, a null body hides the body, and a null dismissIcon keeps
     * whatever image the close icon already has.
     */
    fun applySpec(
        spec: CardSpec,
        title: String?,
        body: String? = null,
        rowLabel: String? = null,
        columnLabel: String? = null,
        dismissIcon: Drawable? = null,
        boldTitle: Boolean = false,
    ) {
        val iconType = spec.iconType
        val trailingStyle = spec.trailingStyle
        val bindings = binding
        val res = resources
        // Only STACK counts as a column; every other layout kind is handled as a row.
        val isColumn = spec.layoutKind == CardLayout.STACK

        // Reset on every call, before the layout is set up.
        state.isActive = false
        state.pendingAction = null

        // Leading (close)
        bindings.leadingView.isVisible = spec.showDismiss

        // Padding
        val shadow = res.getDimension(R.dimen.platinum_touchpoint_card_shadow_radius)
        // Padding chosen by the spec plus the shadow radius; for example 16 + 4 gives 20 px on the
        // top and bottom.
        val verticalPadding = res.getDimension(spec.verticalPaddingRes) + shadow
        val horizontalPadding = res.getDimension(spec.horizontalPaddingRes) + shadow
        bindings.panel.setPaddingRelative(
            horizontalPadding.roundToInt(), verticalPadding.roundToInt(),
            horizontalPadding.roundToInt(), verticalPadding.roundToInt(),
        )
        // Used for both the icon circle and the image slot, so the leading visual sits at the top
        // or the vertical centre.
        val gravity = if (spec.topAligned) Gravity.TOP else Gravity.CENTER_VERTICAL

        // Icon
        bindings.headerView.visibility =
            if (iconType == IconType.ICON_CIRCLE_36) View.VISIBLE else View.GONE
        // Only ICON_CIRCLE_36 shows the header view and only IMAGE_48 shows the image slot; any
        // other icon type hides both.
        bindings.imageSlot.visibility =
            if (iconType == IconType.IMAGE_48) View.VISIBLE else View.GONE

        val headerParams = bindings.headerView.layoutParams as LinearLayout.LayoutParams
        headerParams.gravity = gravity
        // Assigning the params back is what makes the new gravity take effect on the next layout.
        bindings.headerView.layoutParams = headerParams
        val imageParams = bindings.imageSlot.layoutParams as LinearLayout.LayoutParams
        imageParams.gravity = gravity
        bindings.imageSlot.layoutParams = imageParams

        // Looks up the close icon again by ID; a null dismissIcon leaves its current image
        // unchanged.
        dismissIcon?.let(findViewById<ImageView>(R.id.img_platinum_card_close)::setImageDrawable)

        // Title / body / trailing footer — column centers, row start-aligns
        bindings.titleView.apply {
            // Style and colour are set on every call, so a non-bold call after a bold one goes
            // back to B8.
            setTextStyle(if (boldTitle) R.style.Bold else R.style.B8)
            setTextColor(
                AppUtils.resolveThemeAttrData(
                    R.attr.colorTextOnSurfacePrimary,
                    this@PlatinumTouchpointCardView.context
                )
            )
            // A column layout centres the title; a row layout puts it at the start.
            this.gravity = if (isColumn) Gravity.CENTER_HORIZONTAL else Gravity.START
            text = title
        }
        val bodyView = bindings.bodyView
        // The body is hidden in column layouts even when body text is given; its text is still set
        // below.
        bodyView.isVisible = !isColumn && body != null
        var bodyText: CharSequence? = body
        if (body != null) {
            // Highlight every "Platinum" in the body
            val context = context
            val ranges = ArrayList<IntRange>()
            var start = 0
            // Case-sensitive search with no overlaps, each search resuming after the previous
            // match's 8 characters; for "Go Platinum, Platinum!" the ranges are 3..10 and 13..20.
            while (true) {
                val index = body.indexOf("Platinum", start)
                if (index < 0) break
                start = index + 8
                ranges.add(index until start)
            }
            if (ranges.isNotEmpty()) {
                val builder = SpannableStringBuilder(body)
                val color = AppUtils.resolveThemeAttrData(R.attr.colorHighlight, context)
                val typeface = FontLoader.load(R.font.platinum_highlight, context)
                for (range in ranges) {
                    // IntRange.last is inclusive, so 1 is added for the span's exclusive end; the
                    // range 3..10 becomes the span 3 to 11.
                    val end = range.last + 1
                    builder.setSpan(ForegroundColorSpan(color), range.first, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // TypefaceSpan with a Typeface needs API 28; on older versions, or when the
                    // font fails to load, a bold style is used instead.
                    builder.setSpan(
                        if (typeface != null && Build.VERSION.SDK_INT >= 28) TypefaceSpan(typeface)
                        else StyleSpan(Typeface.BOLD),
                        range.first, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
                bodyText = builder
            }
        }
        bodyView.text = bodyText
        // Shown only for ROW_ACTIONS.
        bindings.container.isVisible = spec.layoutKind == CardLayout.ROW_ACTIONS

        bindings.primaryButton.isVisible = isColumn
        bindings.headlineView.text = columnLabel
        bindings.captionView.apply {
            // rowLabel is shown only in column layouts, and only when it is not null.
            isVisible = isColumn && rowLabel != null
            text = rowLabel
        }
        // The trailing style chooses the arrow, the pill or neither.
        bindings.trailingView.isVisible = trailingStyle == TrailingStyle.ARROW_24
        bindings.secondaryButton.isVisible = trailingStyle == TrailingStyle.PILL

        // setOnClickListener(null) still leaves the view clickable, so clickable is turned off as
        // well; in every other layout the panel then stops taking taps.
        if (spec.layoutKind == CardLayout.ROW && trailingStyle == TrailingStyle.ARROW_24) {
            bindings.panel.setOnClickListener { onCardClick?.invoke() }
        } else {
            bindings.panel.setOnClickListener(null)
            bindings.panel.setClickable(false)
        }
    }
}

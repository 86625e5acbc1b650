/*
 * Builds a lock card: a panel with a drawn shadowed card background, texts, and an unlock button
 * that passes taps to a callback the caller can set. The init block finds each required child by
 * ID and throws at once if one is absent. It then packs five of them into a SwitchableRootBinding,
 * and styles and pads the panel. After construction, callers set onUnlockClick and call
 * setSoundPitchErrorText to fill in the counts text; the two calls do not depend on each other.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.speak

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.drawing.CardShadowConfig
import app.drawing.CardShadowDrawable
import kotlin.math.roundToInt
import app.practice.SoundPitchParts
import app.ui.binding.SwitchableRootBinding
import app.util5.AppUtils
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView

class PlatinumTouchpointPronLockCardView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Built once in init from this view, the unlock button, the panel, and the body and title
     * texts; setSoundPitchErrorText writes through its trailingView, which must be a
     * LineHeightTextView or the cast there throws.
     */
    val binding: SwitchableRootBinding

    /**
     * Read when the tap happens, not captured in init, so it can be assigned or replaced after
     * construction; while null, taps do nothing.
     */
    var onUnlockClick: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.platinum_touchpoint_rank_lock_card, this)

        // Returns Nothing so it can follow ?: in the lookups below; the exception carries the
        // resource name of the absent ID, so a layout without one of these children fails at
        // construction.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val unlockButton = BindingHelpers.findChildViewById<LinearButton>(this, R.id.btn_platinum_pron_unlock)
            ?: missingView(R.id.btn_platinum_pron_unlock)
        // Only checked for presence; the result is not kept.
        BindingHelpers.findChildViewById<ImageView>(this, R.id.img_platinum_pron_lock)
            ?: missingView(R.id.img_platinum_pron_lock)
        val panel = BindingHelpers.findChildViewById<LinearLayout>(this, R.id.layout_platinum_pron_lock)
            ?: missingView(R.id.layout_platinum_pron_lock)
        val bodyView = BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_pron_lock_body)
            ?: missingView(R.id.tv_platinum_pron_lock_body)
        // Like the lock image, this label is checked for presence and not kept.
        BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_pron_lock_label)
            ?: missingView(R.id.tv_platinum_pron_lock_label)
        val titleView = BindingHelpers.findChildViewById<LineHeightTextView>(this, R.id.tv_platinum_pron_lock_title)
            ?: missingView(R.id.tv_platinum_pron_lock_title)

        binding = SwitchableRootBinding(this, unlockButton, panel, bodyView, titleView)

        val resources = resources
        // Used for both the drawable's shadow and the panel padding below, so content sits inside
        // the shadow by the same amount on every side.
        val shadowRadius = resources.getDimension(R.dimen.platinum_pron_lock_shadow_radius)

        panel.background = CardShadowDrawable(
            fillColor = AppUtils.resolveThemeAttrData(R.attr.colorSurface, context),
            strokeColor = AppUtils.resolveThemeAttrData(R.attr.colorNeutralPressed, context),
            cornerRadius = AppUtils.resolveThemeAttrData(R.attr.radiusDockHero, context),
            shadowRadius = shadowRadius,
            elevation = resources.getDimension(R.dimen.platinum_pron_lock_elevation),
            shadowConfig = CardShadowConfig(
                color = AppUtils.resolveThemeAttrData(R.attr.colorShadow, context),
                radius = resources.getDimension(R.dimen.platinum_pron_lock_shadow_radius2),
                dy = 0f,
            ),
        )
        // Draw children outside the bounds
        clipChildren = false
        // Together with clipChildren, keeps the panel's shadow from being cut at this frame's
        // bounds or padding.
        clipToPadding = false

        // Each side adds the shadow radius before rounding; for example 16 px plus a 4.5 px shadow
        // gives 20.5, which roundToInt makes 21.
        val horizontalPadding =
            (resources.getDimension(R.dimen.platinum_pron_lock_padding_horizontal) + shadowRadius).roundToInt()
        panel.setPaddingRelative(
            horizontalPadding,
            (resources.getDimension(R.dimen.platinum_pron_lock_padding_top) + shadowRadius).roundToInt(),
            horizontalPadding,
            (resources.getDimension(R.dimen.platinum_pron_lock_padding_bottom) + shadowRadius).roundToInt(),
        )

        // Action binding
        unlockButton.setOnClickAction { onUnlockClick?.invoke() }
    }

    /**
     * Names what stays locked in the title: "2 more sound mistakes", "1 pitch mistake", or both
     * joined ("2 more sound mistakes and 1 pitch mistake").
     */
    fun setSoundPitchErrorText(parts: SoundPitchParts) {
        // Only a positive count yields a phrase; zero or below gives null, so that part is left
        // out.
        val sounds = if (parts.soundErrors > 0) {
            // The count is passed twice: once to choose the plural form, once as the format
            // argument that prints the number.
            resources.getQuantityString(R.plurals.platinum_pron_lock_sound_errors, parts.soundErrors, parts.soundErrors)
        } else null
        // With soundErrors 2 and pitchErrors 0 only the sound phrase is shown; with both counts
        // zero the text becomes empty rather than null.
        val pitch = if (parts.pitchErrors > 0) {
            resources.getQuantityString(R.plurals.platinum_pron_lock_pitch_errors, parts.pitchErrors, parts.pitchErrors)
        } else null
        (binding.trailingView as LineHeightTextView).text =
            if (sounds != null && pitch != null) resources.getString(R.string.platinum_pron_lock_sound_and_pitch, sounds, pitch)
            else sounds ?: pitch ?: ""
    }

}

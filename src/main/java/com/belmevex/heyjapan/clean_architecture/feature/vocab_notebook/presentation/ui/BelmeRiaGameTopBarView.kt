/*
 * A game top bar that shows an exit button, a countdown timer, a sound toggle and an icon, in one
 * of several skins. The skin is read once from the XML attributes and picks both the inflated
 * layout and the backgrounds drawn in init. After that, callers drive it through updateTimerState.
 * That method always rewrites the timer text when it changes, but only redoes colours and sound
 * icons when the active or sound flag differs from the last call. Exit and sound clicks go to
 * callbacks set with setOnExitClick and setOnSoundClick.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import com.belmevex.heyjapan.R
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.BindingHelpers
import app.util2.ColorCompat
import app.dialog.BackgroundDrawable
import drawables.BlockShape
import app.dialog.EdgeStyle
import app.dialog.RoundCorners
import app.dialog.ShadowStyle
import vocab.notebook.TopBarSkin
import vocab.notebook.BelmeRiaStyles
import app.di.ViewStyleables
import theme.ThemeAttrs.resolveThemeAttrData
import java.util.Locale

private const val TIMER_PATTERN = "%02d:%02d"

class BelmeRiaGameTopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    val skin = context.obtainStyledAttributes(attrs, ViewStyleables.ViewBelmeRiaGameTopBar)
        .let { array ->
            val index = array.getInt(0, DEFAULT_INDEX)
            // A missing attribute reads as index 0. An index outside the enum range falls back to
            // SLASH instead of throwing. The typed array is recycled only after the value has been
            // read.
            TopBarSkin.entries.getOrElse(index) { TopBarSkin.SLASH }.also { array.recycle() }
        }
    private val panel: View
    private val exitButton: ImageView
    private val titleText: TextView?
    private val timerText: TextView
    private val soundButton: ImageView
    private val iconView: ImageView

    private var animatorSet: AnimatorSet? = null
    private var lastActive: Boolean? = null
    private var soundEnabled: Boolean? = null

    init {
        // Six skins share one layout; BLUEPRINT and MEMORY each get their own. All later lookups
        // by id assume every layout has these ids.
        val layoutRes = when (skin) {
            TopBarSkin.SLASH, TopBarSkin.POLAROID,
            TopBarSkin.CONVEYOR, TopBarSkin.WHACK, TopBarSkin.ENDLESS, TopBarSkin.REPLAY -> R.layout.view_belme_ria_game_top_bar_2
            TopBarSkin.BLUEPRINT -> R.layout.view_belme_ria_game_top_bar_3
            TopBarSkin.MEMORY -> R.layout.view_belme_ria_game_top_bar_1
        }
        // With attachToRoot set to true, the layout's views become children of this FrameLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(layoutRes, this, true)
        // Turning off clipping lets child content draw past the child's own bounds and past this
        // view's padding.
        clipChildren = false
        clipToPadding = false
        exitButton = findViewById(R.id.exit_button)
        panel = findViewById(R.id.panel)
        titleText = findViewById(R.id.title_text_0fe0)
        timerText = findViewById(R.id.timer_text)
        soundButton = findViewById(R.id.sound_button)
        iconView = findViewById(R.id.icon_view_0616)

        // The exit button uses the same corner shape in every skin; only its fill and shadow
        // differ.
        val exitShape = BlockShape
        when (skin) {
            TopBarSkin.SLASH, TopBarSkin.POLAROID,
            TopBarSkin.CONVEYOR, TopBarSkin.WHACK, TopBarSkin.ENDLESS, TopBarSkin.REPLAY -> {
                val panelFill = resolveThemeAttrData(R.attr.panel_fill, context)
                val ink = ColorCompat.getColor(context, R.color.ink)
                val shadow = context.resources.getDimension(R.dimen.shadow)
                val offset = context.resources.getDimension(R.dimen.offset)
                // Only these skins give the exit button a shadow: one ink-coloured layer built
                // from the shadow and offset dimensions.
                exitButton.background = BackgroundDrawable(
                    corners = exitShape,
                    fillColor = panelFill,
                    shadows = BindingHelpers.singletonList(ShadowStyle(shadow, offset, 0f, ink)),
                )

                val panelRadius = context.resources.getDimension(R.dimen.panel_radius)
                panel.background = BackgroundDrawable(
                    corners = RoundCorners(panelRadius),
                    fillColor = resolveThemeAttrData(2130970865, context),
                    strokeColor = resolveThemeAttrData(2130970864, context),
                    strokeWidth = context.resources.getDimension(2131168666),
                    edge = EdgeStyle(
                        resolveThemeAttrData(2130970867, context),
                        0f,
                        context.resources.getDimension(2131168680),
                    ),
                )
            }

            TopBarSkin.BLUEPRINT -> {
                val panelFill = resolveThemeAttrData(R.attr.panel_fill_0927, context)
                // BLUEPRINT fills the exit button with no shadow.
                exitButton.background = BackgroundDrawable(
                    corners = exitShape,
                    fillColor = panelFill,
                )

                val panelRadius = context.resources.getDimension(R.dimen.panel_radius)
                panel.background = BackgroundDrawable(
                    corners = RoundCorners(panelRadius),
                    fillColor = resolveThemeAttrData(2130970928, context),
                    strokeColor = resolveThemeAttrData(2130970904, context),
                    strokeWidth = context.resources.getDimension(2131168666),
                    edge = EdgeStyle(
                        resolveThemeAttrData(2130970906, context),
                        0f,
                        context.resources.getDimension(2131168667),
                    ),
                )
            }

            TopBarSkin.MEMORY -> {
                val circleFill = resolveThemeAttrData(R.attr.bar_color, context)
                exitButton.background = BackgroundDrawable(
                    corners = exitShape,
                    fillColor = circleFill,
                )
                // This inactive style is a starting point only. updateTimerState swaps it whenever
                // the active flag changes.
                panel.background = BelmeRiaStyles.alternateRowStyle(context, active = false)
            }
        }
        // lastActive and soundEnabled start as null, so this first call runs every branch. Before
        // any caller acts, the timer reads 00:00 with inactive colours and the muted sound icon.
        updateTimerState(remainingMs = 0L, active = false, soundEnabled = false)
    }

    fun updateTimerState(remainingMs: Long, active: Boolean, soundEnabled: Boolean) {
        // Negative input is clamped, so an overrun timer shows 00:00.
        val safeRemaining = remainingMs.coerceAtLeast(0L)
        // Adding 999 rounds partial seconds up. For 61001 ms: 62000 / 1000 = 62 s, which shows as
        // "01:02". A value of 1 ms shows as 00:01. Minutes are not capped, so 100 minutes or more
        // print three digits.
        val timerValue = String.format(
            Locale.US,
            TIMER_PATTERN,
            (safeRemaining + 999L) / 1000L / 60L,
            (safeRemaining + 999L) / 1000L % 60L,
        )
        // The text is set only when the formatted value differs. Repeated calls within the same
        // second leave the TextView untouched.
        if (timerText.text.toString() != timerValue) timerText.text = timerValue

        // Colours are only resolved again when the active flag flips.
        if (lastActive != active) {
            lastActive = active
            timerText.setTextColor(
                resolveThemeAttrData(
                    attr = when (skin) {
                        TopBarSkin.SLASH, TopBarSkin.POLAROID,
                        TopBarSkin.CONVEYOR, TopBarSkin.WHACK, TopBarSkin.ENDLESS, TopBarSkin.REPLAY -> if (active) R.attr.wrong else 2130970866
                        TopBarSkin.BLUEPRINT -> if (active) 2130969295 else 2130970905
                        TopBarSkin.MEMORY -> if (active) R.attr.wrong else 2130970805
                    },
                    context = context,
                ),
            )
            // Only MEMORY reacts to the active state beyond the timer colour: it swaps the panel
            // background and tints the icon.
            if (skin == TopBarSkin.MEMORY) {
                panel.background = BelmeRiaStyles.alternateRowStyle(context, active = active)
                iconView.imageTintList = ColorStateList.valueOf(
                    resolveThemeAttrData(if (active) R.attr.wrong else 2130970803, context),
                )
            }
        }

        // The field is compared with the parameter of the same name. The icon and description
        // change only on a real toggle.
        if (this.soundEnabled != soundEnabled) {
            this.soundEnabled = soundEnabled
            when (skin) {
                TopBarSkin.SLASH, TopBarSkin.POLAROID,
                TopBarSkin.CONVEYOR, TopBarSkin.WHACK, TopBarSkin.ENDLESS, TopBarSkin.REPLAY -> {
                    // Each skin clears the button background and shows its own pair of enabled and
                    // disabled images.
                    soundButton.background = null
                    soundButton.setImageResource(
                        if (soundEnabled) 2131232011 else 2131232012,
                    )
                }

                TopBarSkin.BLUEPRINT -> {
                    soundButton.background = null
                    soundButton.setImageResource(
                        if (soundEnabled) 2131232451 else 2131232452,
                    )
                }

                TopBarSkin.MEMORY -> {
                    soundButton.background = null
                    soundButton.setImageResource(
                        if (soundEnabled) 2131232469 else 2131232470,
                    )
                }
            }
            // Clearing the tint lets the drawable's own colours show.
            soundButton.imageTintList = null
            // The accessibility description follows the sound state.
            soundButton.contentDescription = context.getString(
                if (soundEnabled) 2131955026 else 2131955025,
            )
        }
    }

    fun setOnExitClick(listener: () -> Unit) {
        // setOnClickListener holds a single listener, so a later call replaces the earlier
        // callback.
        exitButton.setOnClickListener { listener() }
    }

    fun setOnSoundClick(listener: () -> Unit) {
        soundButton.setOnClickListener { listener() }
    }

    override fun onDetachedFromWindow() {
        animatorSet?.cancel()
        animatorSet = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}

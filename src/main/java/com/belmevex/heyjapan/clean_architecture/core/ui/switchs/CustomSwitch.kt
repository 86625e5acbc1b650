/*
 * A toggle switch built from an inflated layout: a tappable FrameButton root holding a track
 * RelativeLayout, which in turn holds a thumb view. Init checks that both children exist and sizes
 * the track and thumb from a size attribute. It then tints both backgrounds with state-based color
 * lists, places the thumb for the starting state and wires the tap to toggle. The checked value
 * drives the thumb's slide and the view's selected state through animateThumb, and
 * setHighlightColor can replace the tints afterward. The listener is called only from the tap
 * handler.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.switchs

import android.content.res.ColorStateList
import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import app.util2.ColorCompat
import app.ui.binding.SettingsScreenBinding
import app.util6.DataUtils.sdpToPixels
import app.ui.switchlistener.CustomSwitchListener
import app.di.ViewStyleables

class CustomSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Holds the root button, the thumb (secondaryView) and the track; it is assigned only after
     * both children are found.
     */
    private val binding: SettingsScreenBinding

    /**
     * Changed from outside only through setChecked, which also moves the thumb.
     */
    var checked: Boolean = false
        private set
    /**
     * Called only after a tap; setChecked does not call it.
     */
    var onCheckedChange: CustomSwitchListener? = null
        private set

    /**
     * Pixel sizes fixed in init; animateThumb uses them to work out how far the thumb travels.
     */
    private val trackWidth: Int
    private val trackHeight: Int
    private val thumbSize: Int
    private val thumbPadding: Int

    init {
        // The layout is inflated without attaching and then added by hand, so the returned view is
        // the layout root itself; the next cast to FrameButton throws if the root is another type.
        val view = LayoutInflater.from(getContext()).inflate(2131559408, this, false)
        addView(view)
        val button = view as FrameButton
        // The track is looked up only when the thumb was found, so a missing thumb is reported
        // first.
        val view1 = ViewBindings.findChildViewById<View>(view, R.id.secondaryView)
        val layout =
            if (view1 != null) ViewBindings.findChildViewById<RelativeLayout>(view, R.id.relativeLayout) else null
        if (view1 == null || layout == null) {
            val missingId: Int = if (view1 == null) R.id.secondaryView else R.id.relativeLayout
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        } else {
            binding = SettingsScreenBinding(button, button, view1, layout)
            // The root wraps its content, so the switch's size follows the track size set below.
            button.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            val a = context.obtainStyledAttributes(attrs, ViewStyleables.customSwitch)
            try {
                checked = a.getBoolean(0, false)
                // A size of 0 picks the larger 40 by 20 sdp track; any other value picks 32 by 16
                // sdp.
                val size = a.getInt(1, 0)
                trackWidth = (if (size == 0) 40 else 32).sdpToPixels(context).toInt()
                trackHeight = (if (size == 0) 20 else 16).sdpToPixels(context).toInt()
                thumbPadding = 2.sdpToPixels(context).toInt()
                // The thumb fills the track height minus padding on both sides, e.g. a 20 sdp
                // track with 2 sdp padding gives a 16 sdp thumb.
                thumbSize = trackHeight - 2 * thumbPadding

                // Apply layout and padding
                layout.layoutParams = LayoutParams(trackWidth, trackHeight)
                layout.setPadding(thumbPadding, thumbPadding, thumbPadding, thumbPadding)

                view1.layoutParams = RelativeLayout.LayoutParams(thumbSize, thumbSize)

                val enableBorderColor: Int = ColorCompat.getColor(context, R.color.enable_border_color)
                val disableBorderColor: Int = ColorCompat.getColor(context, R.color.disable_border_color)
                val enableInsideColor: Int = ColorCompat.getColor(context, R.color.enable_inside_color)
                val disableInsideColor: Int = ColorCompat.getColor(context, R.color.enable_border_color)

                // Keeps the RGB bits and forces the alpha to 0x80, about half opacity, e.g.
                // 0xFF3366CC becomes 0x803366CC.
                val enableBorderPressColor = 0x80000000.toInt() or (enableBorderColor and 0x00FFFFFF)
                val disableBorderPressColor = 0x80000000.toInt() or (disableBorderColor and 0x00FFFFFF)
                val enableInsidePressColor = 0x80000000.toInt() or (enableInsideColor and 0x00FFFFFF)
                val disableInsidePressColor = 0x80000000.toInt() or (disableInsideColor and 0x00FFFFFF)

                val enableBorderUnSelectColor: Int = ColorCompat.getColor(context, R.color.enable_border_color)
                val disableBorderUnSelectColor: Int = ColorCompat.getColor(context, R.color.disable_border_un_select_color)
                val enableInsideUnSelectColor: Int = ColorCompat.getColor(context, R.color.enable_inside_color)
                val disableInsideUnSelectColor: Int = ColorCompat.getColor(context, R.color.disable_inside_un_select_color)


                // A background that is not a StateListDrawable gets no tint and raises no error.
                val backg = layout.background as? StateListDrawable
                backg?.setTintList(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_selected),
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_selected),
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf()
                        ),
                        intArrayOf(
                            disableBorderPressColor,
                            disableInsidePressColor,
                            disableBorderUnSelectColor,
                            disableInsideUnSelectColor,
                            disableBorderColor,
                            disableInsideColor
                        )
                    )
                );

                // The thumb gets the enable-named colors in the same row order as the track.
                val back = view1.background as? StateListDrawable
                back?.setTintList(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_selected),
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_selected),
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf()
                        ),
                        intArrayOf(
                            enableBorderPressColor,
                            enableInsidePressColor,
                            enableBorderUnSelectColor,
                            enableInsideUnSelectColor,
                            enableBorderColor,
                            enableInsideColor
                        )
                    )
                );
            } finally {
                // Runs even if reading an attribute throws, so the array is always recycled.
                a.recycle()
            }
            // Places the thumb and sets the selected state for the starting value; the 200 ms
            // slide also runs here, so a checked switch slides into place.
            animateThumb()
            // Toggles the switch when tapped and notifies the listener
            button.applyStyle {
                // The value is toggled before the listener runs, so the listener receives the new
                // state.
                setChecked(!checked)
                onCheckedChange?.onSwitchChanged(this@CustomSwitch, checked)
            }
        }
    }

    private fun animateThumb() {
        if (checked) {
            binding.secondaryView.animate()
                .translationX((trackWidth - thumbSize - 2 * thumbPadding).toFloat())
                .setDuration(200)
            // ViewGroup.setSelected passes the state down to the track and thumb, switching their
            // tints to the selected rows.
            this.isSelected = true
        } else {
            binding.secondaryView.animate().translationX(0f).setDuration(200)
            this.isSelected = false
        }
    }

    fun setChecked(checked: Boolean) {
        // Setting the same value again just re-runs the slide to the same position.
        this.checked = checked
        animateThumb()
    }

    /**
     * The theme's highlight for the on state (the settings dialogs pass a 71%-opaque copy of the
     * theme text color and the color itself): the selected rows of the track tint take
     * [activeTrackColor] and those of the thumb tint [thumbColor]; the disabled and unselected rows
     * keep the colors init gives them.
     */
    fun setHighlightColor(activeTrackColor: Int, thumbColor: Int) {
        // Same row order as the lists in init, so the color arrays below line up by index.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        // The rows other than the two selected ones are rebuilt from the same resources init uses.
        val disableBorderColor = ColorCompat.getColor(context, R.color.disable_border_color)
        val disableInsideColor = ColorCompat.getColor(context, R.color.enable_border_color)
        val enableBorderColor = ColorCompat.getColor(context, R.color.enable_border_color)
        val enableInsideColor = ColorCompat.getColor(context, R.color.enable_inside_color)
        // The thumb sits inside the track layout, so its parent is the track.
        ((binding.secondaryView.parent as? View)?.background as? StateListDrawable)?.setTintList(
            ColorStateList(
                states,
                intArrayOf(
                    0x80000000.toInt() or (disableBorderColor and 0x00FFFFFF),
                    0x80000000.toInt() or (disableInsideColor and 0x00FFFFFF),
                    activeTrackColor,
                    ColorCompat.getColor(context, R.color.disable_inside_un_select_color),
                    activeTrackColor,
                    disableInsideColor
                )
            )
        )
        (binding.secondaryView.background as? StateListDrawable)?.setTintList(
            ColorStateList(
                states,
                intArrayOf(
                    0x80000000.toInt() or (enableBorderColor and 0x00FFFFFF),
                    0x80000000.toInt() or (enableInsideColor and 0x00FFFFFF),
                    thumbColor,
                    ColorCompat.getColor(context, R.color.enable_inside_color),
                    thumbColor,
                    enableInsideColor
                )
            )
        )
    }

    fun setOnCheckedChangeListener(listener: CustomSwitchListener?) {
        // Replaces any earlier listener; null stops notifications.
        this.onCheckedChange = listener
    }

}

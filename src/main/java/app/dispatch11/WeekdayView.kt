/*
 * Draws one weekday chip as a FrameLayout around a single TextButton: setting dayOfWeek changes
 * its label, and setting daySelected redraws its background and text color from theme attributes.
 */
package app.dispatch11

import com.belmevex.heyjapan.R
import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.SettingsScreenBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import app.reminder.Day

public class WeekdayView(context: Context) : FrameLayout(context, null, 0) {
    private val binding: SettingsScreenBinding
    /**
     * Neither setter runs for the initial values, so the chip shows no label or selection styling
     * until each property is assigned.
     */
    public var daySelected: Boolean = false
        set(value) {
            field = value
            val color = if (value) 2130968771 else R.attr.color_fill
            // Selected chips use accentColor text and unselected ones use color_tertiary; the
            // background attribute switches the same way.
            val textColor = if (value) R.attr.accentColor else R.attr.color_tertiary
            this.binding.secondaryView.background = ShapeBackgrounds.rectangle(this.binding.secondaryView.getContext(), AppUtils.resolveThemeAttrData(color, this.binding.secondaryView.getContext()), null, null, null, null, this.binding.secondaryView.getContext().getResources().getDimension(2131165195), null, null, null, null, null)
            (this.binding.secondaryView as TextButton).setTextColor(AppUtils.resolveThemeAttrData(textColor, this.binding.secondaryView.getContext()))
        }
    public var dayOfWeek: Day = Day.DAILY
        set(value) {
            field = value
            (this.binding.secondaryView as TextButton).setText(this.getContext().getString(value.weekdayStringRes))
        }
    public var onSelectionChangeListener: ((Boolean) -> Unit)? = null
    init {
        // Inflating with this as the parent attaches the layout's views directly under the
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_weekday, this)
        val view = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.secondary_view_0eb3) as TextButton?
        if (view == null) {
            // Fails fast with the resource name of the missing view.
            val resourceName = getResources().getResourceName(R.id.secondary_view_0eb3)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        this.binding = SettingsScreenBinding(this, view, 25)
        view.applyStyle(CallbackDispatcher(this, 0))
    }
}

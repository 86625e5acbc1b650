/*
 * Shows a list of AuthDeviceLimitRow items, each as a row with an icon, a button and a label, and
 * ItemDiffCallback decides which rows change when a new list is submitted. onCreateViewHolder
 * inflates item_option and finds the three child views by hand, throwing with the resource name of
 * the first one it cannot find. onBindViewHolder styles the button by the item's selected flag,
 * shows the icon only for the selected item, sets the label text, and connects both the row and
 * the button to one click handler built from the adapter and the item.
 */
package app.choice

import com.belmevex.heyjapan.R
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.changepassword.ui.ActionDispatcher
import app.ui.binding.MultiViewBinding
import auth2.AuthDeviceLimitRow
import dravovex.MultiLambda
import app.util5.AppUtils as ThemeColors
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton

class OptionAdapter(val listener: ActionDispatcher) : ListAdapter<AuthDeviceLimitRow, ItemViewHolder>(
    ItemDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false)
        // missingId always holds the id being looked up, so a failed lookup reports that view; for
        // example, if the icon is found but the button is not, the message names title_view_0874.
        var missingId = R.id.icon_05b6
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_05b6)
        if (icon != null) {
            missingId = R.id.title_view_0874
            val button = ViewBindings.findChildViewById<ConstraintButton>(view, R.id.title_view_0874)
            if (button != null) {
                // The layout root must be a LinearLayout, or this cast throws.
                val layout = view as LinearLayout
                missingId = R.id.label_0f3f
                val label = ViewBindings.findChildViewById<TextView>(view, R.id.label_0f3f)
                if (label != null) {
                    val binding = MultiViewBinding(layout, icon, button, label, 0)
                    return ItemViewHolder(this, binding)
                }
            }
        }
        // This is reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        val selected = item.selected
        val binding = holder.binding
        val root: View = binding.rootLayout as LinearLayout
        val context = root.context
        val button: View = binding.actionView as ConstraintButton
        // A selected item gets an accentColor fill and no stroke. An unselected item gets a
        // bar_color fill and a stroke_width_0079 stroke in another theme color. Both use the same
        // corner radius.
        button.background = ShapeBackgrounds.rectangle(
            context,
            ThemeColors.resolveColor(if (selected) R.attr.accentColor else R.attr.bar_color, context), null,
            if (selected) null else ThemeColors.resolveColor(2130968729, context), null,
            if (!selected) root.resources.getDimension(R.dimen.stroke_width_0079) else null,
            root.resources.getDimension(R.dimen.cornerRadius_0261), null, null, null, null, null, 3988
        )
        (binding.contentView as ImageView).visibility = if (selected) View.VISIBLE else View.GONE
        (binding.titleView as TextView).text = item.label
        // The same handler instance is shared by both listeners below, which differ only in their
        // second argument (0 or 1).
        val onClick = MultiLambda(12, holder.adapter, item)
        (binding.rootLayout as LinearLayout).setOnClickListener(OptionClickListener(onClick, 0))
        // Setting a listener makes the button clickable, so taps on it go here rather than to the
        // row's listener.
        button.setOnClickListener(OptionClickListener(onClick, 1))
    }
}

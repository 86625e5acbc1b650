package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of bottom_sheet_lesson_units: app.lesson2.LessonSheetFragment, the sheet listing one
 * lesson's units. [secondView] is the panel sized to the usable screen height, [firstView] the
 * close icon, [titleView] the lesson name and [contentView] the unit list.
 */
class LessonUnitsSheetBinding private constructor(
    @JvmField val rootView: View,
    @JvmField val secondView: LinearLayout,
    @JvmField val firstView: ImageView,
    @JvmField val titleView: TextView,
    @JvmField val contentView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LessonUnitsSheetBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_lesson_units, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LessonUnitsSheetBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return LessonUnitsSheetBinding(
                rootView,
                find(R.id.lesson_units_panel),
                find(R.id.lesson_units_close),
                find(R.id.lesson_units_title),
                find(R.id.lesson_units_list),
            )
        }
    }
}

package app.wordgame.filter

import android.view.View
import com.google.android.flexbox.FlexboxLayout

/**
 * kind 0 closes the dialog; other kinds expand or collapse one section.
 */
class FilterSectionClickListener(
    private val kind: Int,
    private val owner: FilterDialogFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val c = owner
        when (kind) {
            0 -> c.dismissWithAnimation()
            // The difficulty, topic and type chip sections are listContainer, appBar and
            // backButton of the dialog's binding.
            1 -> c.toggleExpanded(c.binding!!.listContainer as FlexboxLayout)
            2 -> c.toggleExpanded(c.binding!!.appBar as FlexboxLayout)
            else -> c.toggleExpanded(c.binding!!.backButton as FlexboxLayout)
        }
    }
}

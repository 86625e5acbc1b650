package app.wordgame.filter

import android.view.View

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
            1 -> c.toggleSection(c.binding.flexVideoFilterDifficulty)
            2 -> c.toggleSection(c.binding.flexVideoFilterTopic)
            else -> c.toggleSection(c.binding.flexVideoFilterType)
        }
    }
}

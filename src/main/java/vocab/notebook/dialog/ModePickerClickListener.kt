package vocab.notebook.dialog

import android.view.View

/**
 * The mode picker sheet's answer cards and their arrow buttons: 0 (meaning arrow) and 3 (meaning card) open or close
 * the meaning answer options, 1 (English arrow) and 2 (English card) the English ones.
 */
class ModePickerClickListener(
    private val sheet: BelmeRiaModePickerSheet,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = sheet.binding
        val section = if (kind == 0 || kind == 3) binding.expandableMeaningAnswer else binding.expandableEnglish
        section.visibility = if (section.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}

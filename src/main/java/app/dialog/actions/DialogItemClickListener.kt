package app.dialog.actions

import android.content.DialogInterface

/**
 * Item listener of StudyMenuFragment.selectItemsDialog: the list shows one row per item plus a
 * trailing "keep as is" row, so a tap on row [which] hands items[which] to [onSelected], and the
 * trailing row (which == items.size) hands null. [kind] is 0, the only use.
 */
class DialogItemClickListener(
    private val onSelected: (Any?) -> Unit,
    private val items: List<Any?>,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onSelected(if (which < items.size) items[which] else null)
    }
}

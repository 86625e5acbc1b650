package app.actions

import app.adapter.ItemAdapter
import app.callbacks3.ActionCallback
import belmeria.BelmeRiaDeletedWordRowUi
import vocab.notebook.deleted.DeletedWordsCallback

/**
 * Written from its caller, ItemAdapter's deleted-words rows (type 1): the row's restore button hands
 * the row's word id to the adapter's restore callback. [kind] is the R8 role number the row passes (2).
 */
class RestoreClickAction(
    val kind: Int,
    val owner: ItemAdapter,
    val row: BelmeRiaDeletedWordRowUi,
) : ActionCallback {

    override fun execute() {
        (owner.callback as DeletedWordsCallback).invoke(row.text)
    }
}

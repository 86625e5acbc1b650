package app.adapter

import belmeria.DeletedWordRowUi

data class RowItem(
    val row: DeletedWordRowUi,
) : RowListItem {

    /**
     * Replaces the data-class default so the output reads Row(row=...).
     */
    override fun toString(): String = "Row(row=$row)"
}

/*
 * Wraps one deleted-word row as a RowListItem list entry.
 */
package app.adapter

import belmeria.BelmeRiaDeletedWordRowUi

data class RowItem(
    val row: BelmeRiaDeletedWordRowUi,
) : RowListItem {

    override fun toString(): String = "Row(row=$row)"
}

/*
 * Holds the load state of a RowListItem footer entry.
 */
package app.adapter

import belmeria.LoadState

data class RowListFooterItem(
    val state: LoadState,
) : RowListItem {

    override fun toString(): String = "Footer(state=$state)"
}

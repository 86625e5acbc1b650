package app.adapter

import belmeria.LoadState

// A trailing footer row carrying the current [LoadState].
data class FooterCardItem(val state: LoadState) : CollectionListItem {
    /**
     * Under callback type 0, any two FooterCardItems count as the same row.
     */
    override fun toString(): String = "Footer(state=$state)"
}

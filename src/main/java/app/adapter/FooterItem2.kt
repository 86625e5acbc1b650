package app.adapter

import belmeria.LoadState

// A trailing "load more" footer item carrying the current [LoadState].
data class FooterItem2(val state: LoadState) : GameScreenCallbacks {
    /**
     * The only non-word item in WordListAdapter; diffing keeps it the same row across state
     * changes.
     */
    override fun toString(): String = "Footer(state=$state)"
}

package app.adapter

import belmeria.LoadState

/**
 * Trailing list item carrying the current load state.
 */
data class Footer(val state: LoadState) : ListItem

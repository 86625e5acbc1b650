package app.adapter

import belmeria.BelmeRiaDictionaryRowUi

/**
 * List item wrapping one dictionary row; [BelmeRiaAdapter] binds it
 * with the row layout.
 */
data class Entry(val row: BelmeRiaDictionaryRowUi) : ListRow

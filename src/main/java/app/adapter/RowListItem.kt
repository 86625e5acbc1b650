package app.adapter

/** A row of the deleted-words list: a [RowItem] or the trailing [RowListFooterItem]. */
sealed interface RowListItem

package app.adapter

/** A row of the add-word dictionary results: an [Entry] or the trailing [FormRow]. */
sealed interface ListRow

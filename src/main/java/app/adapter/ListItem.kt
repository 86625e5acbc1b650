package app.adapter

/** A row of the favorites list. */
sealed interface ListItem

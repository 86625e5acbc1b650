package app.events3

/** A row of the practice result list. */
sealed class ListItem

package app.ids

/** A group of ids; ClickHandler.addIfAbsent keys groups by their leading id. */
data class IdGroup(
    val ids: List<Long>,
)

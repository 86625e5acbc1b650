package belmeria

/**
 * SessionEndedEvent variant that carries the tiles to show, in list order.
 */
internal data class Continue(
    val tiles: List<ContinueTile>,
) : SessionEndedEvent

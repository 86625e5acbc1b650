/*
 * Session-ended event that carries a list of mode tiles.
 */
package belmeria

import syrevel.ModeTile

internal data class Continue(
    val tiles: List<ModeTile>,
) : SessionEndedEvent

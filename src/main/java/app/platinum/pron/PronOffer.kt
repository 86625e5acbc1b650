/*
 * Chat state carrying an optional price subline and an unlock count.
 */
package app.platinum.pron

import app.coroutine6.PriceCopy

internal data class PronOffer(
    val subline: PriceCopy?,
    val unlockCount: Int,
) : AbstractChatState

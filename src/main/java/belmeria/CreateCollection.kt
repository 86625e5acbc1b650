/*
 * Create-collection load state: an optional error action type and whether sending is underway.
 */
package belmeria

import syrevel.ActionType

public data class CreateCollection(
    val error: ActionType?,
    val isSending: Boolean,
) : LoadState4

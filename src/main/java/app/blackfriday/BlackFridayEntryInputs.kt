/*
 * Holds a nullable event window together with a premium kind.
 */
package app.blackfriday

import app.sale2.PremiumKind2

data class BlackFridayEntryInputs(
    val window: EventWindow?,
    val kind: PremiumKind2,
)

/*
 * Immutable value pairing a frame and preset id with an offer price.
 */
package app.blackfriday2

data class OfferPreset(
    val frame: String,
    val presetId: String,
    val price: OfferPrice,
)

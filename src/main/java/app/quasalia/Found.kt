/*
 * Result variant carrying the anchor when a trackable expiry exists.
 */
package app.quasalia

data class Found(
                          val anchor: QuasaLiaAnchor,
                          ) : ExpiryAnchorResult

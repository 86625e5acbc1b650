/*
 * Record keyed by ownerKey, with optional expiry and a zero-default spoken total.
 */
package app.command

import app.quasalia.QuasaLiaState

data class PlatinumTouchpointAccountState(
    val ownerKey: String,
    val expiry: QuasaLiaState? = null,
    val spokenTotal: Int = 0,
)

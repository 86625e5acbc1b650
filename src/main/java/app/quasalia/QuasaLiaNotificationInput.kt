/*
 * Stored state, user toggles, plan tier and current time and zone that the scheduler reads.
 */
package app.quasalia

import app.blackfriday.PlanTier
import java.util.TimeZone

data class QuasaLiaNotificationInput(
	val state: QuasaLiaState?,
	val ownerKey: String,
	val tier: PlanTier,
	val enabledBefore: Boolean,
	val enabledAfter: Boolean,
	val nowMillis: Long,
	val timeZone: TimeZone,
                                          )

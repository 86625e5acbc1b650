/*
 * Snapshot of the promo choices; any field may be null, meaning not chosen.
 */
package app.lesson.download2

import app.blackfriday.ClockType
import app.blackfriday.PromoPricing
import app.blackfriday.BlackFridayTalkStatus as TalkStatus

data class Selection(
    val preset: TalkStatus?,
    val tier: PromoPricing?,
    val clock: ClockType?,
)

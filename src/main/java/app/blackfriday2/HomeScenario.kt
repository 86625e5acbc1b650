/*
 * Data holder for a home scenario: nullable preset, clock and push choices, navigation and
 * purchase flags, and an optional offer price.
 */
package app.blackfriday2

import app.blackfriday.ClockType
import app.blackfriday.PushType
import app.blackfriday.BlackFridayTalkStatus as TalkStatus

data class HomeScenario(
    val preset: TalkStatus?,
    val clock: ClockType?,
    val goHome: Boolean,
    val goOffer: Boolean,
    val offerPrice: OfferPrice?,
    val simulatePurchase: Boolean,
    val firePush: PushType?,
)

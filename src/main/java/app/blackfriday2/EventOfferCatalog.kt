/*
 * Keeps fixed preset lists for offers, smash steps and floor tiers. It also maps an event target
 * name, or an event step name when no target is given, to the host the event screen should show.
 * Names are matched against enum entry names exactly. An unknown name, or a step that maps to no
 * target, ends in FinishEvent. Debug mode unlocks smash hosts, typed talk steps and price
 * overrides. The default variant passes no step, empty smash extras and no price micros.
 */
package app.blackfriday2

import app.blackfriday.EventStep
import app.blackfriday.IconNotPlayed as IconNotPlayed
import app.blackfriday.IconOffer as IconOffer
import app.blackfriday.IconState
import app.blackfriday.TalkStep as TalkStep
import viewutils.StringBuilderHelper

object EventOfferCatalog {

    @JvmField
    val offers = listOf(
        OfferPreset("08 A", StringBuilderHelper.wrapInt(1440, "offer_", "m"), OfferPrice.SAMPLE),
        OfferPreset("08 B", StringBuilderHelper.wrapInt(1440, "offer_", "m"), OfferPrice.LOADING),
        OfferPreset("08 C", StringBuilderHelper.wrapInt(1440, "offer_", "m"), OfferPrice.ERROR),
        OfferPreset("08 D", StringBuilderHelper.wrapInt(18729, "offer_", "s"), OfferPrice.SAMPLE),
    )

    /**
     * Step A carries null for both values; the other steps carry two numbers each.
     */
    @JvmField
    val steps = listOf(
        SmashPreset("A", null, null),
        SmashPreset("B", 6, 14),
        SmashPreset("C", 27, 11),
        SmashPreset("D", 47, 7),
        SmashPreset("E", 72, 3),
    )

    @JvmField
    val tiers = listOf(FloorPreset("07 A", false), FloorPreset("07 B", true))

    /** Resolves the host to show from the event target name, or from the event step name when no
     * target name is given. */
    @JvmStatic
    fun resolveDestination(
        eventTarget: String?,
        eventStep: String?,
        typed: Int,
        isDebug: Boolean,
        iconState: IconState,
        extras: SmashExtras,
        debugOfferPriceText: String?,
        debugOfferPriceMicros: Int?,
    ): EventBlackFridayLaunchArgs.Host {
        // A non-null target name wins even if a step name is also passed. Steps with ordinal 0 or
        // 1 give no target, and ordinal 2 gives OFFER. Any higher ordinal throws
        // NoWhenBranchMatchedException.
        val target: EventTarget? = if (eventTarget != null) {
            EventTarget.entries.firstOrNull { it.name == eventTarget }
        } else {
            EventStep.entries.firstOrNull { it.name == eventStep }?.let { step ->
                when (step.ordinal) {
                    0, 1 -> null
                    2 -> EventTarget.OFFER
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        return when {
            target == null -> FinishEvent
            // In debug, typed 1 to 3 picks that talk step, and any other value picks START.
            // Negative price micros are raised to 0, so typed 2 with micros -5 gives step 2 with
            // price 0. Outside debug, only an IconNotPlayed state yields a talk host, with no
            // price.
            target == EventTarget.TALK ->
                if (isDebug) TalkState(
                    (if (typed in 1..3) TalkStep(typed) else TalkStep.START).index,
                    debugOfferPriceMicros?.coerceAtLeast(0),
                )
                else if (iconState is IconNotPlayed) TalkState(TalkStep.START.index, null)
                else FinishEvent
            // The offer host needs an IconOffer state. A price override is built only in debug and
            // only from non-blank text; otherwise the OfferEvent gets null.
            target == EventTarget.OFFER ->
                if (iconState is IconOffer) OfferEvent(if (isDebug) debugOfferPriceText?.takeIf { it.isNotBlank() }?.let(::OfferPriceOverride) else null)
                else FinishEvent
            // Other targets with ordinal 1 get the preset percent and seconds from the extras, and
            // ordinal 2 gets a timeout with floorNow false. Both happen only in debug; outside
            // debug they finish.
            isDebug && target.ordinal == 1 ->
                SmashSettings(presetPercent = extras.percent, presetLeftS = extras.leftS)
            isDebug && target.ordinal == 2 ->
                SmashSettings(timeout = extras.timeout, floorNow = false)
            else -> FinishEvent
        }
    }

    /** Resolves a destination by event target only, without step or smash extras. */
    @JvmStatic
    fun resolveDefaultDestination(eventTarget: String?, typed: Int, isDebug: Boolean, iconState: IconState, debugOfferPriceText: String?): EventBlackFridayLaunchArgs.Host =
        resolveDestination(eventTarget, null, typed, isDebug, iconState, SmashExtras.EMPTY, debugOfferPriceText, null)
}

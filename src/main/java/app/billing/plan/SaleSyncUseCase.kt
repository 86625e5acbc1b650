/*
 * Lets test mode force the Black Friday sale into a chosen stage by rewriting remote config, test
 * settings and the stored event. invoke resyncs once and clears the saved sale event.
 * applyControls handles up to three controls in a fixed order: the clock rewrites the fake remote
 * event window, the pricing rewrites the fake subscription settings, and the talk status sets the
 * local event state and saved sale. A null argument skips its step, and both entry points return
 * false and touch nothing unless test mode is active.
 */
package app.billing.plan

import app.blackfriday.PackageTier_ActivateAt as ActivateAt
import app.blackfriday.BlackFridayStage
import app.blackfriday.EventState
import app.blackfriday.ClockType
import app.blackfriday.NotPlayedPopupShownState
import app.blackfriday.NotPlayedState
import app.blackfriday.NoSale
import app.blackfriday.OfferExpiredState
import app.blackfriday.OfferMinutes
import app.blackfriday.OfferSeconds
import app.blackfriday.PlanType
import app.blackfriday.BlackFridayResolver
import app.blackfriday.PromoPricing
import app.blackfriday.PurchasedState
import app.blackfriday.Plan as SalePlan
import app.blackfriday.BlackFridayTalkStatus as TalkStatus
import app.blackfriday.TierSetup
import app.enums.compat.SaleRepositoryImpl
import com.google.gson.JsonParser
import sale.SaleRepository
import app.sync.BlackFridaySync
import app.testmode.TestModeConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class SaleSyncUseCase(
    private val repository: BlackFridaySync,
    private val testModeRepository: TestModeConfig,
    private val saleRepository: SaleRepository,
) {

    /**
     * Takes the same dependencies with the last two swapped and forwards them in primary order.
     */
    constructor(
        repository: BlackFridaySync,
        saleRepository: SaleRepository,
        testModeRepository: TestModeConfig,
    ) : this(repository, testModeRepository, saleRepository)

    /**
     * The sync runs before the saved event is cleared. The cast throws ClassCastException if
     * saleRepository is any other implementation.
     */
    suspend operator fun invoke(): Boolean {
        if (!testModeRepository.store.isTestModeActive()) return false

        repository.syncOnce()
        (saleRepository as SaleRepositoryImpl).clearEvent()

        return true
    }

    /**
     * Applies the given test controls and updates the sale event accordingly.
     *
     * @param nowMillis Base time for all date calculations.
     */
    suspend fun applyControls(
        talk: TalkStatus?,
        pricing: PromoPricing?,
        clock: ClockType?,
        nowMillis: Long,
    ): Boolean {
        if (!testModeRepository.store.isTestModeActive()) return false
        val testMode = testModeRepository.store

        if (clock != null) {
            // Windows are offsets from nowMillis, e.g. OPEN with nowMillis 1_000_000_000_000 gives
            // start 1_000_003_600_000 and end 1_000_432_000_000; EXPIRED ends one hour back, and
            // UPCOMING ends 25 hours back.
            val (startMs, endMs) = when (clock) {
                ClockType.OPEN -> (nowMillis + 60 * 60_000L) to (nowMillis + 5 * 24 * 60 * 60_000L)
                ClockType.JUST_ENDED -> (nowMillis - 24 * 60 * 60_000L) to (nowMillis + 5 * 24 * 60 * 60_000L)
                ClockType.EXPIRED -> (nowMillis - 6 * 24 * 60 * 60_000L) to (nowMillis - 60 * 60_000L)
                ClockType.UPCOMING -> (nowMillis - 6 * 24 * 60 * 60_000L - 60 * 60_000L) to (nowMillis - 25 * 60 * 60_000L)
            }
            // floorDiv rounds toward negative infinity, so -1500 ms becomes -2 seconds rather than
            // -1.
            val startAt = Math.floorDiv(startMs, 1000L)
            val endAt = Math.floorDiv(endMs, 1000L)
            // entry_until is one day past the end, i.e. endAt + 86_400 seconds.
            val entryUntil = Math.floorDiv(endMs + 24 * 60 * 60_000L, 1000L)

            val sync = repository
            // Every field except the window is copied from the loaded schedule.
            val config = sync.remoteConfig.loadConfig().schedule
            val blackFridayJson = JsonObject().apply {
                addProperty("active", true)
                addProperty("start_at", startAt)
                addProperty("end_at", endAt)
                addProperty("entry_until", entryUntil)
                add("notify_days", JsonArray().apply { config.notifyDays.forEach { add(it) } })
                addProperty("enable_sale_nu", config.enableSaleNu)
                addProperty("popup_reshow_after_dismiss", config.popupReshowAfterDismiss)
                addProperty("claim_direct_checkout", config.claimDirectCheckout)
            }.toString()

            val store = sync.remoteConfig.configStore
            val params = store.getFakeConfigs()
            // Fake configs win over the store value; a blank, unparsable or non-object event falls
            // back to an empty object, otherwise its other keys are kept.
            val eventStr = params["config_event"] as String?
                ?: store.getString("config_event")
            val json = if (eventStr.isBlank()) JsonObject()
            else try {
                (JsonParser.parseString(eventStr) as? JsonObject)?.asJsonObject ?: JsonObject()
            } catch (e: Exception) {
                JsonObject()
            }
            // Only the black_friday key of the event object is replaced, with a freshly parsed
            // copy of the built JSON.
            when (blackFridayJson) { null -> json.remove("black_friday"); else -> json.add("black_friday", JsonParser.parseString(blackFridayJson)) }

            // The merged event is written back before the refresh signal, so listeners read the
            // new window.
            store.setFakeConfigs(params + ("config_event" to json.toString()))
            sync.refreshChannel.tryEmit(Unit)
        }

        if (pricing != null) {
            // Only BASE_PRICE turns the subscription flag off; a null product id leaves no fake
            // product.
            val setup = when (pricing) {
                PromoPricing.BASE_PRICE -> TierSetup(false, null)
                PromoPricing.LIFETIME_DISCOUNT -> TierSetup(true, "heyj_pre12months")
                PromoPricing.LIFETIME_REGULAR -> TierSetup(true, "heyj_preforever")
                PromoPricing.SUBSCRIPTION_DISCOUNT -> TierSetup(true, "heyj_platinum12months")
                PromoPricing.SUBSCRIPTION_REGULAR -> TierSetup(true, null)
            }
            testMode.settings.apply {
                putValue(setup.subscriptionActive, "test_mode_subscription_active")
                // The platinum flag is cleared for every pricing choice.
                putValue(false, "test_mode_platinum_active")
                val pid = setup.fakeProductId
                // A null or empty id removes the key rather than storing an empty string.
                if (pid.isNullOrEmpty()) {
                    removeValue("test_mode_fake_product_id")
                } else {
                    putValue(pid, "test_mode_fake_product_id")
                }
            }
        }

        if (talk != null) {
            val result = when (talk) {
                NotPlayedState.INSTANCE -> SalePlan(EventState.INITIAL_STATE, NoSale)
                NotPlayedPopupShownState.INSTANCE -> SalePlan(EventState.INITIAL_STATE.advancePopup(), NoSale)
                OfferExpiredState.INSTANCE -> {
                    // Target is one day and one second before nowMillis; the !! throws if floorAt
                    // returns null.
                    val targetFloor = nowMillis - 24 * 60 * 60_000L - 1_000L
                    val state = EventState.INITIAL_STATE.advancePopup().floorAt(targetFloor)!!
                    SalePlan(state, NoSale)
                }
                is OfferMinutes -> {
                    // Minutes are clamped to 1..1440, e.g. 30 gives nowMillis - 84_600_000 and
                    // 2000 clamps to 1440, giving nowMillis itself; ActivateAt gets the same time.
                    val clampedMinutes = talk.minutesLeft.coerceIn(1, 1440)
                    val targetExpiry = nowMillis - 24 * 60 * 60_000L + clampedMinutes * 60_000L
                    val state = EventState.INITIAL_STATE.advancePopup().floorAt(targetExpiry)!!
                    SalePlan(state, ActivateAt(targetExpiry))
                }
                is OfferSeconds -> {
                    // Seconds are clamped to 1..86400, e.g. 0 becomes 1, giving nowMillis -
                    // 86_399_000.
                    val clampedSeconds = talk.secondsLeft.coerceIn(1, 86400)
                    val targetExpiry = nowMillis - 24 * 60 * 60_000L + clampedSeconds * 1000L
                    val state = EventState.INITIAL_STATE.advancePopup().floorAt(targetExpiry)!!
                    SalePlan(state, ActivateAt(targetExpiry))
                }
                PurchasedState.INSTANCE -> {
                    val targetFloor = nowMillis - 60 * 60_000L
                    // Floor is one hour before nowMillis, and the stage is overwritten to
                    // PURCHASED after floorAt.
                    val state = EventState.INITIAL_STATE.advancePopup().floorAt(targetFloor)!!.copy(stage = BlackFridayStage.PURCHASED)
                    SalePlan(state, NoSale)
                }
                // BlackFridayTalkStatus is a Java interface, so the compiler needs this branch.
                else -> throw NoWhenBranchMatchedException()
            }

            val saleRepositoryImpl = saleRepository as SaleRepositoryImpl
            // NoSale clears the saved event; ActivateAt saves through saveEventPlatinum with the
            // PREMIUM rank for premium users and through saveEvent with 80 otherwise, both at
            // startMillis.
            when (val target = result.sale) {
                NoSale -> saleRepositoryImpl.clearEvent()
                is ActivateAt -> when (BlackFridayResolver.tierFor(saleRepositoryImpl.getUserPlan())) {
                    PlanType.PREMIUM -> saleRepositoryImpl.saveEventPlatinum(
                        PlanType.PREMIUM.rank,
                        target.startMillis,
                    )
                    else -> saleRepositoryImpl.saveEvent(
                        80,
                        target.startMillis,
                    )
                }
            }

            // The local event state is replaced only after the sale repository has been written.
            repository.tryUpdate { result.state }
        }

        // True whenever test mode is active, even if every control was null.
        return true
    }
}

/*
 * Applies test-mode commands to stored settings and to the stores reached through its fields.
 * handleTestMode first checks the TestModeConfig store's active flag, then picks a branch by
 * command type. Simple flags are written to or removed from the test-mode settings directly. Other
 * commands are passed to a store, run on that store's own dispatcher through withContext, and the
 * call suspends until each finishes. The fields are untyped and cast only where used, so each must
 * hold the expected type before a command needing it arrives, or the cast throws.
 */
package app.support3

import app.command.ClearCardStatesAction
import app.command.ClearExpiryPush
import app.command.ClearFakeExpiry
import app.command.ClearMarksOption
import app.command.ClockResetOption
import app.command.Command
import app.command.DismissOnce
import app.command.FireExpiryPushNow
import app.command.RcConfigOption
import app.command.RcSecondaryOption
import app.command.RcVariantOption
import app.command.RecordPopupToday
import app.command.ResetTouchpointAction
import app.command.SetAlphaProgress
import app.command.SetFakeActive
import app.command.SetFakeExpiry
import app.command.SetFakeTier
import app.command.SetLessonFinishCount
import app.command.SetSpokenTotal
import app.command.SetTierUnknown
import app.command.ShiftClock
import app.command.UcNameOption
import app.command.UcScoreOption
import app.delegate.DelegateHandler
import app.dispatch.TaggedDelegate
import app.finish.LessonFinishRepository
import app.holder3.TaggedHolder
import app.lesson.sync3.ExpiryPushSource
import app.lesson.sync3.SpeechFetcher
import app.lesson.sync3.TouchpointAccountStore
import app.lesson.sync3.TouchpointSettingsSource
import app.remote.TouchpointStateStore
import app.paywall.PaywallCounter
import app.prefs.PreferencesHelper
import app.remote.ServerClock
import app.speech.SharedWrapper
import app.state.OwnerKeyStore
import app.testmode.TestModeConfig
import app.wiring.ConfigHolder
import app.blackfriday.PlanTier
import session.BillingSession
import kotlinx.coroutines.withContext

/**
 * The same fields serve either as the properties of a [TransportEvent] being built
 * or as the dependencies of [handleTestMode].
 */
class TestModeController {
    /**
     * Must hold a TestModeConfig; it is cast on every call, even when test mode turns out to be
     * off.
     */
    @JvmField var cardAction2State: Any? = null
    /**
     * PreferencesHelper, used only by ClearMarksOption.
     */
    @JvmField var localPrefsAccessor: Any? = null
    /**
     * SharedWrapper, used by RecordPopupToday.
     */
    @JvmField var contextActionBridge: Any? = null
    /**
     * TouchpointSettingsSource, cleared by ClearCardStatesAction.
     */
    @JvmField var cardStateClearer: Any? = null
    /**
     * TaggedDelegate, which counts the impression for DismissOnce.
     */
    @JvmField var moduleDelegate: Any? = null
    /**
     * SpeechFetcher, which saves configs and variants for the three Rc commands.
     */
    @JvmField var contextState: Any? = null
    /**
     * ServerClock, giving the time for RecordPopupToday and DismissOnce.
     */
    @JvmField var clientTimeClock: Any? = null
    /**
     * DelegateHandler, which receives SetFakeExpiry, SetAlphaProgress and ClearFakeExpiry
     * unchanged.
     */
    @JvmField var touchpointHandler: Any? = null
    /**
     * TaggedHolder whose primary must be an ExpiryPushSource.
     */
    @JvmField var expiryPushHandler: Any? = null
    /**
     * BillingSession, whose repository, config holder, fetcher and settings source serve the
     * lesson-count, spoken-total and reset commands.
     */
    @JvmField var billingSession: Any? = null

    // (addAutoMetadata and build, Google datatransport's EventInternal builder role, moved to
    // app.support3.TransportEventBuilder: library
    // code R8 merged in, no app caller.)

    /** Applies [command] while test mode is active; returns false when it is not. */
    suspend fun handleTestMode(command: Command): Boolean {
        val config = cardAction2State as TestModeConfig
        // When inactive, no setting or store is touched.
        if (!config.store.isTestModeActive()) return false
        val testModeSettings = config.store
        when (command) {
            is SetFakeTier -> {
                // Both flags are written each time, so picking one tier clears the other; any tier
                // other than PREMIUM or PLATINUM leaves both false.
                val tier = command.tier
                testModeSettings.settings.putValue(tier == PlanTier.PREMIUM, "test_mode_subscription_active")
                testModeSettings.settings.putValue(tier == PlanTier.PLATINUM, "test_mode_platinum_active")
            }
            is SetTierUnknown -> {
                val prefs = testModeSettings.settings
                // false removes the key rather than storing false, so readers fall back to their
                // default.
                if (command.unknown) {
                    prefs.putValue(true, "test_mode_platinum_touchpoint_tier_unknown")
                } else {
                    prefs.removeValue("test_mode_platinum_touchpoint_tier_unknown")
                }
            }
            is ShiftClock -> {
                // Shifts accumulate: a stored 3000 plus a delta of -3000 gives 0, which removes
                // the key instead of storing 0.
                val next = testModeSettings.getPlatinumClockOffsetMs() + command.deltaMs
                val prefs = testModeSettings.settings
                if (next == 0L) prefs.removeValue("test_mode_platinum_touchpoint_clock_offset_ms")
                else prefs.putValue(next, "test_mode_platinum_touchpoint_clock_offset_ms")
            }
            // Drops the whole accumulated offset, whatever its value.
            ClockResetOption -> testModeSettings.settings.removeValue("test_mode_platinum_touchpoint_clock_offset_ms")
            ClearMarksOption -> {
                val prefsHelper = localPrefsAccessor as PreferencesHelper
                withContext(prefsHelper.dispatcher) { prefsHelper.clearImpressionCounts() }
            }
            is RecordPopupToday -> {
                // The window is updated for command.kind with the server's current time and the
                // device's time zone.
                val clock = clientTimeClock as ServerClock
                (contextActionBridge as SharedWrapper).updateTimeWindow(
                        command.kind,
                        clock.currentServerTimeMillis(),
                        clock.deviceTimeZone(),
                )
            }
            ClearCardStatesAction -> {
                val source = cardStateClearer as TouchpointSettingsSource
                withContext(source.dispatcher) { source.clearAllCardStates() }
            }
            is DismissOnce -> {
                // The impression is counted for command.id at the current server time.
                val clock = clientTimeClock as ServerClock
                (moduleDelegate as TaggedDelegate).countImpressions(
                        command.id,
                        clock.currentServerTimeMillis(),
                )
            }
            is RcConfigOption -> {
                val stateStore = contextState as SpeechFetcher
                withContext(stateStore.dispatcher) { stateStore.saveConfigs(command.configs) }
            }
            is RcVariantOption -> {
                val stateStore = contextState as SpeechFetcher
                withContext(stateStore.dispatcher) { stateStore.saveVariant(command.variant) }
            }
            is RcSecondaryOption -> {
                val stateStore = contextState as SpeechFetcher
                withContext(stateStore.dispatcher) { stateStore.saveSecondaryVariant(command.variant) }
            }

            is SetFakeActive -> testModeSettings.settings.putValue(command.active, "test_mode_platinum_touchpoint_fake")
            is UcScoreOption -> {
                val scenario = command.scenario
                val prefs = testModeSettings.settings
                if (scenario == null) prefs.removeValue("test_mode_platinum_touchpoint_score_scenario")
                else prefs.putValue(scenario, "test_mode_platinum_touchpoint_score_scenario")
                // A non-null score scenario also switches the fake flag on. Clearing the scenario
                // leaves that flag as it was.
                if (scenario != null) testModeSettings.settings.putValue(true, "test_mode_platinum_touchpoint_fake")
            }

            is SetFakeExpiry, is SetAlphaProgress, ClearFakeExpiry -> {
                (touchpointHandler as DelegateHandler).handle(command)
            }
            is FireExpiryPushNow, ClearExpiryPush -> {
                // Both push commands share one source; the branch inside picks whether to fire or
                // clear.
                val pushSource = (expiryPushHandler as TaggedHolder).primary as ExpiryPushSource
                if (command is FireExpiryPushNow) {
                    val type = command.type
                    withContext(pushSource.dispatcher) { pushSource.firePush(type) }
                } else if (command == ClearExpiryPush) {
                    withContext(pushSource.dispatcher) { pushSource.clearPush() }
                }
            }
            is SetLessonFinishCount, is SetSpokenTotal, ResetTouchpointAction -> {
                val session = billingSession as BillingSession
                if (command is SetLessonFinishCount) {
                    val repository = session.repository as LessonFinishRepository
                    val count = command.count
                    val counter = repository.paywallCounter as PaywallCounter
                    // Negative counts are stored as 0: -5 becomes 0, 3 stays 3.
                    counter.preferences.store.putValue(if (count >= 0) count else 0, "lesson_finish_paywall_count")
                } else if (command is SetSpokenTotal) {
                    // The owner key comes from the state loaded through the config holder.
                    val ownerKey = OwnerKeyStore.ownerKeyOf((session.configHolder as DelegateHandler).loadState())
                    val fetcher = session.fetcher as TouchpointAccountStore
                    // The update ignores the previous total and always yields command.total.
                    val update: (Any?) -> Any? = { command.total }
                    withContext(fetcher.dispatcher) { fetcher.updateTotal(ownerKey, update) }
                } else if (command == ResetTouchpointAction) {
                    // Resets card states, unlike ClearCardStatesAction, which calls
                    // clearAllCardStates on the controller's own source.
                    val source = session.settingsSource as TouchpointSettingsSource
                    withContext(source.dispatcher) { source.resetCardStates() }
                }
            }
            is UcNameOption -> {
                val scenario = command.scenario
                val prefs = testModeSettings.settings
                if (scenario == null) prefs.removeValue("test_mode_platinum_touchpoint_name_scenario")
                else prefs.putValue(scenario, "test_mode_platinum_touchpoint_name_scenario")
                // As with the score scenario, a non-null name scenario forces the fake flag on.
                if (scenario != null) testModeSettings.settings.putValue(true, "test_mode_platinum_touchpoint_fake")
            }
        }
        // Every handled command returns true, including those only handed to another object.
        return true
    }
}

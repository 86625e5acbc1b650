/*
 * Captures test-mode touchpoint state as one immutable value: tier state and fake flags, clock
 * offset, current time, time zone, day index, popup counts, config, scenarios, and records mapping
 * string keys to PlatinumTouchpointRecord.
 */
package app.command

data class PlatinumTouchpointTestSnapshot(
    val testModeActive: Boolean,
    val tierState: PlatinumTouchpointTierState,
    val tierUnknownForced: Boolean,
    val fakeSubscriptionFlag: Boolean,
    val fakePlatinumFlag: Boolean,
    val clockOffsetMs: Long,
    val nowMillis: Long,
    val timeZoneId: String,
    val todayIndex: Int,
    val popupsToday: Int,
    val popupsInWindow: Int,
    val eventPopupToday: Boolean,
    val records: Map<String, PlatinumTouchpointRecord>,
    val config: PlatinumTouchpointConfig,
    val fakeActive: Boolean,
    val scoreScenario: String?,
    val nameScenario: String?
)

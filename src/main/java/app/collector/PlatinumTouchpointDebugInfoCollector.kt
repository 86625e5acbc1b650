package app.collector

import android.widget.TextView
import app.command.PlatinumTouchpointTestSnapshot
import platinum.debug.PlatinumTouchpointDebugFragment
import platinum.format.TouchRecordFormatter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Kind 17 of the R8-merged EventCollector (`17 -> renderDebugInfo(value)`), moved here because nothing in
 * the tree creates it: PlatinumTouchpointDebugFragment's snapshot renderer (that fragment is in no file).
 * The lines are as they stood there.
 */
class PlatinumTouchpointDebugInfoCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = renderDebugInfo(value)

    private fun renderDebugInfo(value: Any?) {
        val snapshot = value as PlatinumTouchpointTestSnapshot
        // This screen requires its view; a null binding throws IllegalStateException.
        val binding = (target as PlatinumTouchpointDebugFragment).binding
            ?: throw IllegalStateException("Required value was null.")
        val infoText: TextView = binding.infoText
        val touchRecords = snapshot.touchRecords
        val fakePlatinum = snapshot.fakePlatinum
        val fakePremium = snapshot.fakePremium
        val lines = buildList {
            if (!snapshot.writesToSheet) {
                add("\u26a0 Test Mode T\u1eaeT \u2014 sheet kh\u00f4ng ghi g\u00ec")
            }
            if (fakePremium || fakePlatinum) {
                add(
                    "\u26a0 C\u1edd gi\u1ea3 h\u1ea1ng \u0111ang b\u1eadt \u2014 t\u1eaft Test Mode KH\u00d4NG xo\u00e1 c\u1edd n\u00e0y; ch\u1ecdn \"Free\" tr\u01b0\u1edbc khi t\u1eaft"
                )
            }
            val tierState = snapshot.tierState
            val tier = tierState.tier
            val guestSuffix = if (tierState.isGuest) " (kh\u00e1ch)" else ""
            val no = "kh\u00f4ng"
            val resolvedText = if (tierState.isResolved) "c\u00f3" else "kh\u00f4ng"
            val unresolvedSuffix =
                if (snapshot.fakeUnresolved) " \u00b7 GI\u1ea2 ch\u01b0a x\u00e1c \u0111\u1ecbnh" else ""
            add(
                "H\u1ea1ng: " + tier + guestSuffix + " \u00b7 \u0111\u00e3 x\u00e1c \u0111\u1ecbnh: " +
                    resolvedText + unresolvedSuffix
            )
            add(
                "C\u1edd gi\u1ea3: Premium " + (if (fakePremium) "c\u00f3" else "kh\u00f4ng") + " \u00b7 Platinum " +
                    (if (fakePlatinum) "c\u00f3" else "kh\u00f4ng")
            )
            val now = snapshot.nowMs
            val timeZoneId = snapshot.timeZoneId
            // Locale.ROOT keeps the digits ASCII. The clock is shown in the snapshot's time zone,
            // and an unknown zone id makes TimeZone fall back to GMT.
            val format: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)
            format.timeZone = TimeZone.getTimeZone(timeZoneId)
            val clock = format.format(Date(now)) + " (" + timeZoneId + ")"
            val offset = snapshot.clockOffsetMs
            // Example: an offset of -90,061,000 ms shows as −1d 1h 1m. Seconds are dropped.
            val sign = if (offset < 0L) "\u2212" else "+"
            val abs = Math.abs(offset)
            val days = abs / 86400000L
            val hours = abs % 86400000L / 3600000L
            val minutes = abs % 3600000L / 60000L
            add(
                "\u0110\u1ed3ng h\u1ed3: " + clock + " \u00b7 l\u1ec7ch " + sign + days + "d " + hours + "h " +
                    minutes + "m"
            )
            val popupsToday = snapshot.autoPopupsToday
            val popupsWeek = snapshot.autoPopupsWeek
            val eventToday = if (snapshot.eventShownToday) "c\u00f3" else "kh\u00f4ng"
            add(
                "Popup t\u1ef1 bung: h\u00f4m nay " + popupsToday + " \u00b7 7 ng\u00e0y " + popupsWeek +
                    " \u00b7 s\u1ef1 ki\u1ec7n h\u00f4m nay " + eventToday
            )
            add(
                if (touchRecords.isEmpty()) {
                    "\u0110i\u1ec3m ch\u1ea1m: ch\u01b0a c\u00f3 b\u1ea3n ghi"
                } else {
                    "\u0110i\u1ec3m ch\u1ea1m:\n" +
                        touchRecords.entries.joinToString("\n", transform = TouchRecordFormatter(snapshot, 23))
                }
            )
            val config = snapshot.config
            val dailyCap = config.dailyCap
            val weeklyCap = config.weeklyCap
            val cooldown = config.cooldown
            val durationMin = config.durationMin
            val durationMax = config.durationMax
            // The list is sorted so output order is stable. An empty list shows a dash.
            val disabled = config.disabled.sorted()
            val disabledText = (if (disabled.isEmpty()) listOf("\u2014") else disabled).joinToString(",")
            val variant = config.variant
            val variantText = variant ?: "\u2014"
            add(
                "RC: ng\u00e0y " + dailyCap + " \u00b7 7 ng\u00e0y " + weeklyCap + " \u00b7 d\u1eebng " + cooldown +
                    " \u00b7 d\u00e0i " + durationMin + "/" + durationMax + " \u00b7 disabled " + disabledText +
                    " \u00b7 variant " + variantText
            )
            val fakeUcText = if (snapshot.fakeUc005) "c\u00f3" else no
            val fakeScore = snapshot.fakeScore
            val scoreText = if (fakeScore == null) "(m\u1eb7c \u0111\u1ecbnh)" else fakeScore
            val fakeName = snapshot.fakeName
            val nameText = fakeName ?: "(m\u1eb7c \u0111\u1ecbnh)"
            add("Fake UC-005: " + fakeUcText + " \u00b7 score " + scoreText + " \u00b7 name " + nameText)
        }
        infoText.text = lines.joinToString("\n")
    }
}

/*
 * Gson-mapped store of per-name touchpoint counters plus the invite milestones already shown.
 * getItemState reads one item as a PlatinumTouchpointRecord, and withItem returns a copy with one
 * item written. The data class itself is not changed by either call.
 */
package app.platinum.model

import app.command.PlatinumTouchpointRecord
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** JSON shape of the Platinum touchpoint state. */
data class PlatinumTouchpointState(
    @SerializedName("items") val items: Map<String, PlatinumTouchpointItem>? = emptyMap(),
    @SerializedName("p8_invite_milestones_shown") val p8InviteMilestonesShown: List<Int>? = null,
) {
    companion object {
        val GSON = Gson()
    }

    /**
     * Null entries and values of 0 or less are dropped and duplicates merge, so [0, 3, 3, -1]
     * gives {3}.
     */
    fun getPositiveMilestones() = p8InviteMilestonesShown.orEmpty().filterNotNull().filter { it > 0 }.toSet()

    /**
     * Both a null map and an unknown name yield PlatinumTouchpointRecord.DEFAULT.
     */
    fun getItemState(name: String) = items?.get(name)?.toRecord() ?: PlatinumTouchpointRecord.DEFAULT

    fun withItem(name: String, record: PlatinumTouchpointRecord): PlatinumTouchpointState {
        // Gson may leave null values in the map; drop them before adding the new item
        val base = items.orEmpty().filterValues { it != null }
        // The map plus operator replaces any existing entry under the same name and returns a new
        // map.
        val updated = base + (name to PlatinumTouchpointItem(
            lastShownDay = record.lastShownDay,
            shownCountOnDay = record.shownCountOnDay,
            dismissCount = record.dismissCount,
            pausedUntilDay = record.pausedUntilDay,
        ))
        return copy(items = updated)
    }

    override fun toString(): String =
        "PlatinumTouchpointStateModel(items=$items, p8InviteMilestonesShown=$p8InviteMilestonesShown)"

    data class PlatinumTouchpointItem(
        @SerializedName("last_shown_day") val lastShownDay: Int? = null,
        @SerializedName("shown_count_on_day") val shownCountOnDay: Int? = null,
        @SerializedName("dismiss_count") val dismissCount: Int? = null,
        @SerializedName("paused_until_day") val pausedUntilDay: Int? = null,
    ) {
        /**
         * Missing or negative counts clamp to 0, while the day fields pass through unchanged, null
         * included.
         */
        fun toRecord() = PlatinumTouchpointRecord(
            lastShownDay = lastShownDay,
            shownCountOnDay = (shownCountOnDay ?: 0).coerceAtLeast(0),
            dismissCount = (dismissCount ?: 0).coerceAtLeast(0),
            pausedUntilDay = pausedUntilDay,
        )

        override fun toString(): String =
            "Item(lastShownDay=$lastShownDay, shownCountOnDay=$shownCountOnDay, dismissCount=$dismissCount, pausedUntilDay=$pausedUntilDay)"
    }
}

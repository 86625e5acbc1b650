package event

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import app.config.result.EventSchedule
import java.lang.reflect.Type

/**
 * Every field is nullable, so a key missing from the JSON comes through as null and gets its
 * default in toEventSchedule.
 */
data class EventEntryModel(
    @SerializedName("active")
    private val active: Boolean?,
    @SerializedName("start_at")
    private val startAt: Long?,
    @SerializedName("end_at")
    private val endAt: Long?,
    @SerializedName("entry_until")
    private val entryUntil: Long?,
    @SerializedName(value = "notify_days")
    private val notifyDays: JsonElement?,
    @SerializedName(value = "enable_sale_nu")
    private val enableSaleNu: JsonElement?,
    @SerializedName(value = "popup_reshow_after_dismiss")
    private val popupReshowAfterDismiss: JsonElement?,
    @SerializedName(value = "claim_direct_checkout")
    private val claimDirectCheckout: JsonElement?,
) {
    /** Converts the raw JSON fields into an [EventSchedule], using defaults for missing or malformed values. */
    fun toEventSchedule(): EventSchedule {
        // Any non-numeric entry makes the whole list fall back to empty
        val notifyDaysList: List<Long> = run {
            val element = notifyDays
            if (element !is JsonArray) return@run emptyList()
            val values = ArrayList<Long>(element.size())
            for (item in element) {
                if (item !is JsonPrimitive || !item.isNumber) return@run emptyList()
                values.add(item.asLong)
            }
            values
        }

        // Only strictly positive whole numbers are accepted, otherwise 0
        val popupReshowDays: Int = run {
            val element = popupReshowAfterDismiss
            if (element !is JsonPrimitive || !element.isNumber) return@run 0
            val decimal = element.asBigDecimal
            // stripTrailingZeros lets 3.0 count as whole (scale 0) and turns 30 into 3E+1 (scale
            // -1), so the test is <= 0. A value such as 2.5 keeps scale 1 and gives 0.
            if (decimal.signum() > 0 && decimal.stripTrailingZeros().scale() <= 0) decimal.toInt() else 0
        }

        return EventSchedule(
            enabled = active ?: false,
            startAt = startAt ?: 0L,
            endAt = endAt ?: 0L,
            entryUntil = entryUntil ?: 0L,
            notifyDays = notifyDaysList,
            enableSaleNu = enableSaleNu.asBooleanLenient(),
            popupReshowAfterDismiss = popupReshowDays,
            claimDirectCheckout = claimDirectCheckout.asBooleanLenient(),
        )
    }

    /**
     * A JSON true, a non-zero number or the text "true"/"1" (any case) reads as true; anything
     * else, including a missing value, as false.
     */
    private fun JsonElement?.asBooleanLenient(): Boolean {
        if (this !is JsonPrimitive) return false
        return when {
            isBoolean -> asBoolean
            isNumber -> asDouble != 0.0
            else -> asString.trim().let { it.equals("true", ignoreCase = true) || it == "1" }
        }
    }

    companion object {
        /**
         * Exposed as a static field, so Java callers can read it without going through Companion.
         */
        @JvmField
        val MAP_TYPE: Type = object : TypeToken<Map<String, EventEntryModel>>() {}.type
    }
}

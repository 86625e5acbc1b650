/*
 * Holds the new-user sale settings as read from JSON through the SerializedName keys and turns
 * them into a SaleNewUserCondition with toModel. Every parameter has a default, so Kotlin also
 * emits a no-argument constructor. The fields are private and immutable, so toModel and toString
 * are the only ways the values leave the class. equals and hashCode work on the raw JSON values.
 */
package ads2

import app.sale2.SaleNewUserCondition
import com.google.gson.annotations.SerializedName

class SaleNewUserConfigModel(
    @SerializedName("active")
    private val active: Boolean = false,
    @SerializedName("time_used")
    private val timeUsed: Int = 0,
    @SerializedName("tracking")
    private val tracking: List<String>? = null,
    @SerializedName("target_sale")
    private val targetSale: Int = 0,
    @SerializedName("sale_expire_in")
    private val saleExpireIn: Int = 0,
    @SerializedName("time_deactive_auto_sale")
    private val timeDeactiveAutoSale: Int = 0,
    @SerializedName("time_push_noti_50_end")
    private val timePushNoti50End: Int = 0,
) {

    /**
     * Copies every field across unchanged except tracking. Its strings are parsed to Int, entries
     * that do not parse are dropped, and a missing list becomes empty: ["3", "x", "10"] yields [3,
     * 10], and null yields [].
     */
    fun toModel(): SaleNewUserCondition {
        return SaleNewUserCondition(
            active = active,
            timeUsed = timeUsed,
            tracking = tracking?.mapNotNull { it.toIntOrNull() } ?: emptyList(),
            targetSale = targetSale,
            saleExpireIn = saleExpireIn,
            timeDeactiveAutoSale = timeDeactiveAutoSale,
            timePushNoti50End = timePushNoti50End,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaleNewUserConfigModel) return false

        if (active != other.active) return false
        if (timeUsed != other.timeUsed) return false
        // Compares tracking as raw strings, so ["1"] and ["01"] make unequal models even though
        // toModel turns both into [1].
        if (tracking != other.tracking) return false
        if (targetSale != other.targetSale) return false
        if (saleExpireIn != other.saleExpireIn) return false
        if (timeDeactiveAutoSale != other.timeDeactiveAutoSale) return false
        if (timePushNoti50End != other.timePushNoti50End) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields in the same order as equals, multiplying by 31 at each step; a
        // null tracking adds 0.
        var result = active.hashCode()
        result = 31 * result + timeUsed
        result = 31 * result + (tracking?.hashCode() ?: 0)
        result = 31 * result + targetSale
        result = 31 * result + saleExpireIn
        result = 31 * result + timeDeactiveAutoSale
        result = 31 * result + timePushNoti50End
        return result
    }

    override fun toString(): String {
        return "SaleNewUserConfigModel(active=$active, timeUsed=$timeUsed, tracking=$tracking, targetSale=$targetSale, saleExpireIn=$saleExpireIn, timeDeactiveAutoSale=$timeDeactiveAutoSale, timePushNoti50End=$timePushNoti50End)"
    }

}

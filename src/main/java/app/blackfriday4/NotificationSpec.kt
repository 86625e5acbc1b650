/*
 * Describes a notification through resource ids with format arguments, an optional plural
 * quantity, a deeplink type and an id.
 */
package app.blackfriday4

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

data class NotificationSpec(
    @StringRes val titleRes: Int,
    val titleArgs: List<Any>,
    @PluralsRes @StringRes val bodyRes: Int,
    val bodyQuantity: Int?,
    val bodyArgs: List<Any>,
    val deeplinkType: String,
    val notificationId: Int,
) {
    /**
     * The text starts with Spec rather than the class name.
     */
    override fun toString(): String =
        "Spec(titleRes=$titleRes, titleArgs=$titleArgs, bodyRes=$bodyRes, bodyQuantity=$bodyQuantity, " +
            "bodyArgs=$bodyArgs, deeplinkType=$deeplinkType, notificationId=$notificationId)"
}

/*
 * Keeps billing state in SharedPreferences: a pending purchase sync stored as JSON, a platinum
 * flag, a verified token per product key, and per-token flags for reported diagnostics events.
 */
package app.billing

import android.content.SharedPreferences
import billing.PendingPurchaseSync
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IapLocalDataSource(
    val sharedPreferences: SharedPreferences
) {
    fun getPendingPurchase(): PendingPurchaseSync? {
        // A missing key and JSON that Gson cannot read both give null, so callers cannot tell the
        // two apart.
        val json = sharedPreferences.getString("pending_purchase_sync", null) ?: return null
        return runCatching {
            Gson().fromJson(json, TypeToken.get(PendingPurchaseSync::class.java))
        }.getOrNull()
    }

    fun setPlatinumMember(status: Boolean) {
        sharedPreferences.edit().putBoolean("is_platinum_member", status).apply()
    }

    fun saveVerifiedPurchase(productId: String, purchaseToken: String) {
        sharedPreferences.edit().putString("verified_google_" + productId, purchaseToken).apply()
    }

    /** Whether the diagnostics event [eventKey] was already reported for purchase [token]. */
    fun hasReportedEvent(eventKey: String, token: String): Boolean =
        sharedPreferences.getBoolean("iap_reported_event_${eventKey}_${token}", false)
}

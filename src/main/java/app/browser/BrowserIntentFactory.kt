/*
 * Builds one of two objects from a fixed kind number. Kind 0 makes an intent that opens the
 * embedded browser activity with the given value as its URL extra. Kind 1 makes a measurement
 * adapter over the context's MeasurementManager.
 */
package app.browser

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.content.Intent
import app.measurement.MeasurementAdapter
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity

class BrowserIntentFactory(
    private val context: Context,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> Intent(context, EmbeddedBrowserActivity::class.java)
                .putExtra("KEY_INTENT_URL", value as String)
            1 -> MeasurementAdapter(MeasurementManager.get(context))
            2 -> throw RuntimeException("Stub!")
            else -> throw RuntimeException("Stub!")
        }
    }
}

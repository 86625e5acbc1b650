package app.ads3

import android.content.Context
import android.util.Size

/**
 * Measures the device display for the ad SDK's device info (screen orientation, device type).
 */
class DisplayMeasurement(private val context: Context) {
    /** The display size in pixels, from the current display metrics. */
    fun displaySize(): Size {
        val metrics = context.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
}

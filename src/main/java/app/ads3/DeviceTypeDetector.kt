/*
 * Classifies the device as chromebook, watch, tv, tablet or phone from system features, UI mode,
 * screen size and build fields, checking in that fixed order so the first match wins.
 */
package app.ads3

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build

class DeviceTypeDetector(
    val context: Context?,
    val displayMeasurement: DisplayMeasurement
) {
    fun detectDeviceType(): String {
        // A missing context, resources or package manager each fall back to "phone".
        if (context == null) return "phone"
        
        val config = context.resources?.configuration ?: return "phone"
        val uiModeType = config.uiMode and Configuration.UI_MODE_TYPE_MASK
        val screenLayoutSize = config.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

        val packageManager = context.packageManager ?: return "phone"

        // Android apps running on a Chromebook
        if (packageManager.hasSystemFeature("org.chromium.arc.device_management") ||
            (Build.BRAND == "chromium" && Build.MANUFACTURER == "chromium") ||
            Build.DEVICE?.matches(".+_cheets".toRegex()) == true) {
            return "chromebook"
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) ||
            uiModeType == Configuration.UI_MODE_TYPE_WATCH) {
            return "watch"
        }

        // The TV check runs before the Amazon test, so an Amazon device reporting the television
        // feature yields "tv", not "tablet".
        if (packageManager.hasSystemFeature("android.hardware.type.television") ||
            uiModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return "tv"
        }

        // Only XLARGE counts here; a LARGE layout falls through to "phone".
        val hasLargeScreenMask = screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
        if ((Build.MANUFACTURER?.equals("Amazon", ignoreCase = true) == true) ||
            hasLargeScreenMask) {
            return "tablet"
        }

        return "phone"
    }
}

/*
 * Gives injected callers, through one app-wide instance, the status bar height from the platform
 * dimen resource, an activity's window insets, the app's version code as text, and a stored
 * preference value. Instance methods use the application context, and companion methods are static
 * for callers without an instance. Most lookups return 0 or "0" when data is missing, while
 * getCachedLanguage throws through !! when the stored value is null.
 */
package app.support2

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.bumptech.glide.CommonHelpers
import com.belmevex.heyjapan.utils.instance.AppPreferences
import androidx.core.view.ViewCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Helper class to provide system information
 */
@Singleton
class SystemInfoHelper @Inject constructor(@ApplicationContext val context: Context) {
    /** Property form of [getStatusBarHeight], for callers that read it as a value. */
    val statusBarHeight: Int
        /**
         * The JVM name avoids a clash with the getStatusBarHeight() method, which would otherwise
         * share the getter's signature.
         */
        @JvmName("statusBarHeightValue") get() = getStatusBarHeight()

    fun getStatusBarHeight(): Int {
        val result = 0
        // getIdentifier returns 0 when the resource does not exist, which is why only positive ids
        // are read.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            return context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /** Height of the navigation bar at the bottom of [activity]'s window; 0 without one. */
    fun getBottomInset(activity: Activity?): Int {
        // A null activity, window or attached root insets gives 0.
        val decorView = activity?.window?.decorView ?: return 0
        val insets = androidx.core.view.ViewCompat.getRootWindowInsets(decorView) ?: return 0
        return insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom
    }

    fun getAppVersionCode(): String {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From P onward the long version code is used; earlier releases only have the int
            // field.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfoCompat.getLongVersionCode(pInfo)
            } else {
                pInfo.versionCode
            }
            // For a version code of 42 this returns "42"; any failure in the lookup returns "0".
            versionCode.toString()
        } catch (e: Exception) {
            "0"
        }
    }

    companion object {
        @JvmStatic
        fun getTopInset(activity: Activity?): Int {
            if (activity == null) return 0

            // The decor view's root insets are passed to CommonHelpers.systemBarInsets, and only
            // the bottom of the result is returned.
            val rootView = activity.window.decorView
            val insets = ViewCompat.getRootWindowInsets(rootView)
            val normalized = CommonHelpers.systemBarInsets(insets)
            // The bottom edge of the system bars (the navigation bar).
            return normalized.bottom
        }

        /**
         * Returns the stored deviceAndroidId preference; the !! throws if it is null.
         */
        @JvmStatic
        fun getCachedLanguage(): String = AppPreferences.getInstance().deviceAndroidId!!
    }
}

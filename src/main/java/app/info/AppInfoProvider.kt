package app.info

import android.content.Context
import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

/** The installed app's version, as the test-mode screen shows it. */
class AppInfoProvider(context: Context) {

    /** Reads the app's own package info on first use. */
    val holder: Lazy<Reader> = lazy { Reader(context.applicationContext) }

    class Reader(private val context: Context) {
        fun read(): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    }

    /** "versionName (versionCode)". */
    fun format(info: PackageInfo): String = "${info.versionName} (${PackageInfoCompat.getLongVersionCode(info)})"
}

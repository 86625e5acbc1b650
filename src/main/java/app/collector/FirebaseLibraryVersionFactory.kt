package app.collector

import android.content.Context
import android.os.Build
import com.google.firebase.FirebaseCommonRegistrar
import components.DependencyContainer
import platforminfo.PlatformInfoSource
import versions.VersionEntry

/**
 * Moved from [CallbackDispatcher] (app.collector): FirebaseCommonRegistrar's library-version factory (create(container)), library code R8 merged in. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class FirebaseLibraryVersionFactory(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    fun create(container: DependencyContainer): Any {
        val libraryName = target as String
        val source = payload as PlatformInfoSource
        val context = container.get(Context::class.java) as Context
        val version: String
        // Kinds 5 and 6 give the target and minimum SDK levels, and kind 7 gives a device type
        // label. Any other kind describes the installer package. Each gives an empty string when
        // the value is unavailable.
        when (source.kind) {
            5 -> {
                val applicationInfo = context.applicationInfo
                version = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            6 -> {
                val applicationInfo = context.applicationInfo
                version = if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
            }
            7 -> {
                val sdkInt = Build.VERSION.SDK_INT
                version = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    "tv"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    "watch"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    "auto"
                } else if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    "embedded"
                } else {
                    ""
                }
            }
            else -> {
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                version = if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
        return VersionEntry(libraryName, version)
    }
}

package app.sdkconfig

/**
 * Whether the crash shield ([app.fensatix.CrashShieldHandler]) sends reports of the failures it catches.
 * Off unless the app turns it on.
 */
object SdkSettings {
    @Volatile
    @JvmStatic
    var reportingEnabled: Boolean = false

    @JvmStatic
    fun isReportingEnabled(): Boolean = reportingEnabled
}

package instanceid

/**
 * The process-wide Chartboost instance id (kept in the "cbPrefs" preferences under "ChartboostInstanceId")
 * and the lock that guards creating it; StartupTask's instance-id branch fills it once.
 */
object InstanceIdHolder {
    @JvmField val lock = Any()

    @JvmField @Volatile var instanceId: String? = null
}

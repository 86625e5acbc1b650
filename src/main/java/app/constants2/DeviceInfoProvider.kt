package app.constants2

import android.os.Build
import billing.SubscriptionUtils
import com.belmevex.heyjapan.utils.instance.AppPreferences
import report.ReportEnvironment

/** The device and account facts sent with every report, read fresh on each call. */
object DeviceInfoProvider {

    /**
     * The Android release and device model, the app language, the stored device id, and the
     * signed-in user's email, id and plan; without a signed-in user those three are null.
     */
    @JvmStatic
    fun getDeviceInfo(): ReportEnvironment {
        val preferences = AppPreferences.getInstance()
        val user = preferences.user
        return ReportEnvironment(
            os = "Android " + Build.VERSION.RELEASE,
            device = Build.MANUFACTURER + " " + Build.MODEL,
            language = preferences.languageDevice,
            idDevice = preferences.deviceId,
            email = user?.email,
            userId = user?.id?.toString(),
            isPremium = user?.let { SubscriptionUtils.hasSubscription(preferences.prefs) },
            isPlatinum = user?.let { SubscriptionUtils.hasPlatinum(preferences.prefs) },
        )
    }

    /** Same as [getDeviceInfo]. */
    @JvmStatic
    fun get(): ReportEnvironment = getDeviceInfo()
}

package consent

import ads.ConsentCallback
import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Holds the app's consent state (User Messaging Platform) and gathers consent before ads are set up. */
class ConsentManager(context: Context) {
    @JvmField
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Updates the consent information, shows the consent form when one is required, and then tells
     * the callback. A failed update tells the callback too, so ads setup can still check canRequestAds.
     */
    fun requestConsentInfo(activity: Activity, callback: ConsentCallback) {
        val params = ConsentRequestParameters.Builder().build()
        consentInformation.requestConsentInfoUpdate(activity, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { callback.onConsentGranted() }
        }, { callback.onConsentGranted() })
    }

    companion object {
        @JvmField
        var instance: ConsentManager? = null
    }
}

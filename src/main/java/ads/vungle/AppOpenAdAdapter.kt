/*
 * Passes the app-open load callback and adapter config to AdapterBase; loadAd does nothing with
 * its arguments, and getBiddingToken always returns null.
 */
package ads.vungle

import adapter.AdapterConfig
import adapterbase.AdapterBase
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.d_2

class AppOpenAdAdapter(
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    adapterConfig: AdapterConfig,
) : AdapterBase(callback, adapterConfig) {

    // App open ads need no extra loading step here.
    override fun loadAd(ad: d_2?, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration) {
    }

    override fun getBiddingToken(
        mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration,
    ): String? {
        // Null means this adapter offers no bidding token for app-open requests.
        return null
    }

}

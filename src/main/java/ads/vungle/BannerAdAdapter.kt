/*
 * Hands the banner load callback and adapter config to BannerAdapterBase; its one override calls
 * load on the given view and never reads the banner configuration.
 */
package ads.vungle

import adapter.AdapterConfig
import adapterbase.BannerAdapterBase
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.vungle.ads.C0_2

class BannerAdAdapter(callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>, adapterConfig: AdapterConfig) :
    BannerAdapterBase(callback, adapterConfig) {
    override fun loadBannerAd(
        bannerAdView: C0_2,
        mediationBannerAdConfiguration: MediationBannerAdConfiguration
    ) {
        // The argument is always null, whatever the mediation configuration holds.
        bannerAdView.load(null)
    }
}

package app.ads2

import android.util.Log
import app.log2.MessageLog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * AdMob listener for one banner view of [banner]: forwards each outcome to the banner's current
 * [GoogleBannerAd.listener], and logs load failures with the ad unit id.
 */
class BannerAdListener(
    val adView: AdView,
    private val banner: GoogleBannerAd,
    private val adUnitId: String?,
) : AdListener() {

    override fun onAdLoaded() {
        banner.listener?.onLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val s = "failed network=google adUnitId=" + adUnitId + " code=" + error.code + " message=" + error.message
        // The MessageLog copy is written only when it is enabled, while Log.w always runs.
        if (MessageLog.enabled) {
            MessageLog.log("W", "AdsBannerDebug", s)
        }
        Log.w("LogUtil - AdsBannerDebug", s)
        banner.listener?.onFailed()
    }

    override fun onAdClicked() {
        banner.listener?.onClicked()
    }

    override fun onAdImpression() {
        banner.listener?.onImpression()
    }
}

package app.dispatch10

import app.ads6.InterstitialAdManager
import app.config3.ExamLimitConfigModel
import app.config6.ExamLimitConfig
import bridge.ActivityBridge
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/**
 * One wrapper that several call sites share, each with its own [delegate]: the screens' exam-limit
 * source, a membership status holder ([delegate] itself), and (kind 9) the load listener of an
 * [InterstitialAdManager]. Written from its callers.
 */
class DispatchWrapper(@JvmField val delegate: Any?, @JvmField val kind: Int) : InterstitialAdLoadListener {

    constructor(delegate: Any?) : this(delegate, 0)

    /**
     * The exam limit published in remote config under [ActivityBridge.KEY_EXAM_LIMIT]. A missing,
     * empty or malformed value gives the model's defaults.
     */
    fun loadExamLimit(): ExamLimitConfig {
        val json = try {
            FirebaseRemoteConfig.getInstance().getString(ActivityBridge.KEY_EXAM_LIMIT)
        } catch (e: IllegalStateException) {
            ""
        }
        val model = if (json.isEmpty()) null else try {
            Gson().fromJson(json, ExamLimitConfigModel::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        return (model ?: ExamLimitConfigModel(null, null, null, null, null, null, null)).toDomain()
    }

    /** Kind 9: keeps the loaded interstitial on its manager for the next show. */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        (delegate as InterstitialAdManager).interstitialAd = interstitialAd
    }

    /** Kind 9: a failed load leaves the manager with no ad, so nothing stale is shown. */
    override fun onAdFailedToLoad(error: AdRequestError) {
        (delegate as InterstitialAdManager).interstitialAd = null
    }
}

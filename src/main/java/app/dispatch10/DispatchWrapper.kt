package app.dispatch10

import app.ads6.InterstitialAdManager
import app.functions.SpeakEngine
import app.config3.ExamLimitConfigModel
import app.config6.ExamLimitConfig
import bridge.ActivityBridge
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import speech2.SpeechCallback
import speech2.SpeechError

/**
 * One wrapper that several call sites share, each with its own [delegate]: the screens' exam-limit
 * source, a membership status holder ([delegate] itself), and (kind 9) the load listener of an
 * [InterstitialAdManager], and (kind 3) the speech engines' event relay back to their [SpeakEngine].
 * Written from its callers.
 */
class DispatchWrapper(@JvmField val delegate: Any?, @JvmField val kind: Int) : InterstitialAdLoadListener, SpeechCallback {

    constructor(delegate: Any?) : this(delegate, 0)

    /**
     * The Platinum pronunciation list's check (a wrapper over its PlatinumPronRepository): the owner
     * the results belong to now, so a result fetched for an earlier owner is dropped.
     */
    fun fetchCurrentText(): String = (delegate as app.platinum.pron.PlatinumPronRepository).ownerKey()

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

    /** Kind 3: the engine's result goes through [SpeakEngine.onResult], which clears the attempt counters. */
    override fun onResults(num: Int?, str: String?, list: List<*>?) {
        (delegate as SpeakEngine).onResult(list.orEmpty(), num)
    }

    /** Kind 3: an engine error ends the attempt; it is recorded before the listener hears of it. */
    override fun onResult(speechError: SpeechError) {
        val engine = delegate as SpeakEngine
        engine.cancelTimeout()
        engine.cancelAutoStop()
        engine.reportSpeakingError(speechError)
        engine.callback.onResult(speechError)
    }

    override fun onError2(str: String?, num: Int?, str2: String?) {
        (delegate as SpeakEngine).callback.onError2(str, num, str2)
    }

    override fun onCancel() {
        (delegate as SpeakEngine).callback.onCancel()
    }

    override fun onStart() {
        (delegate as SpeakEngine).callback.onStart()
    }

    override fun onEnd() {
        (delegate as SpeakEngine).callback.onEnd()
    }
}

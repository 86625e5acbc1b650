package app.animation3

import app.adcallback.InterstitialCallback
import app.ads2.InterstitialAdapter
import app.ads2.YandexInterstitial
import app.adsession.AdSession
import app.callback.SuccessListener
import app.course.CourseRepository
import app.entries.EntryRepository
import app.entrydata.EntryEntity
import app.entryfilter.EntryFilter
import app.entryquery.EntryQueryBlock
import app.flow3.ChatRepository
import app.ads2.InterstitialHandler
import app.net.HttpCall
import app.net.HttpCallback
import app.coroutine.state.HttpResponse
import app.playback.PlaybackCondition
import app.profile.ProfileRepository
import profile.ProfileResult
import profile.ProfileSuccess
import app.profiledata.ProfileRepositoryImpl
import app.storage.KeyValueStore
import app.user.UserRepository
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import localization.PluralText
import localization.ResourceText

/**
 * Each method casts holder to the type it needs, so calling a method on an instance built around a
 * different holder throws ClassCastException.
 */
class LottieCacheHelper : InterstitialAdEventListener, SuccessListener, HttpCallback {

    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }

    constructor(repository: UserRepository) {
        holder = repository
    }

    constructor(repository: PlaybackCondition) {
        holder = repository
    }

    constructor(repository: ChatRepository) {
        holder = repository
    }

    constructor(repository: CourseRepository) {
        holder = repository
    }

    constructor(profileRepository: ProfileRepository) {
        holder = profileRepository
    }

    constructor()

    // (Lottie's network cache (its cache directory, cached-file lookup, temp-file write and
    // cache file names) stood here: a library role that R8 merged into this class, with no app
    // caller, dropped with it.)

    /**
     * Both callbacks resume the same continuation, so only one of them may fire per call.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        @Suppress("UNCHECKED_CAST")
        (holder as CancellableContinuation<HttpResponse>).resumeWith(Result.success(response))
    }

    override fun onFailure(call: HttpCall, error: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (holder as CancellableContinuation<HttpResponse>).resumeWith(Result.failure(error))
    }

    // (A file-channel source over a parcel file descriptor or file, used by no app code, stood here: a
    // library role that R8 merged into this class, dropped with it.)

    suspend fun updatePasswordMode(
        currentPassword: String,
        newPassword: String,
        token: String,
        flag: Boolean
    ): ProfileResult {
        val repository = holder as ProfileRepositoryImpl
        val result = repository.updatePassword(currentPassword.trim(), newPassword.trim(), token, flag)
        if (result is ProfileSuccess) {
            // putValue takes the value first and the key second. The mode is stored only when the
            // update succeeds.
            repository.preferences.store.putValue("CHANGE", "profile_password_mode")
        }
        return result
    }

    // (Crashlytics' send-cached-reports continuation on app settings stood here: a library role,
    // dropped with it.)

    override fun onAdShown() {
        val interstitial = holder as YandexInterstitial
        interstitial.listener?.onShown()
        // The ad is cleared once shown, so the same instance cannot be shown twice.
        interstitial.ad = null
    }

    override fun onAdDismissed() {
        val interstitial = holder as YandexInterstitial
        interstitial.showing = false
        val listener: InterstitialCallback? = interstitial.listener
        if (listener != null) {
            ((listener.adapter as InterstitialAdapter).session as AdSession).onAdClosed()
        }
        // The callback is taken and cleared before it runs, so it fires at most once across
        // dismiss and show-failure.
        val block = interstitial.onDismissed
        interstitial.onDismissed = null
        block?.invoke()
    }

    override fun onAdFailedToShow(error: AdError) {
        val interstitial = holder as YandexInterstitial
        interstitial.showing = false
        interstitial.listener?.onShowFailed()
        val block = interstitial.onDismissed
        interstitial.onDismissed = null
        block?.invoke()
    }

    override fun onAdClicked() {
        val listener = (holder as YandexInterstitial).listener
        if (listener != null) {
            val session = (listener.adapter as InterstitialAdapter).session as AdSession
            // Report the click only once per session
            if (!session.clickReported) {
                val info = session.adInfo
                if (info != null) {
                    session.controller.tracker.trackClick(info.id)
                }
                // The flag is set even when adInfo is null, so a later click with info is not
                // tracked.
                session.clickReported = true
            }
        }
    }

    override fun onAdImpression(impressionData: ImpressionData?) {}

    override fun onSuccess() {
        (holder as InterstitialHandler).current = null
    }

    suspend fun fetchCount(key: Int, type: String): Int {
        val repository = holder as EntryRepository
        val filter = EntryFilter(key, 0)
        val response = withContext(repository.dispatcher, EntryQueryBlock(repository, type, filter, null))
        return (response as EntryEntity).count
    }

    fun stopTrackedStreams() {
        val player = (holder as PlaybackCondition).player
        // Stopping and clearing happen under the list's lock, so no stream ID added concurrently
        // is cleared without being stopped.
        synchronized(player.streamIds) {
            val owner = player.owner
            for (streamId in player.streamIds) {
                owner.soundPool().stop(streamId)
            }
            player.streamIds.clear()
        }
    }

    // (Room's generated flow query for the lanmelix_conversations table stood here: generated DAO
    // code that Room's processor writes for the database, with no app caller, dropped with it.)

    // (media3's audio-sink error forwarding stood here: a library role, dropped with it.)

    fun getApiUsageCount(profileId: Long): Int {
        // A missing, malformed or other-profile value all count as 0.
        val raw = (holder as KeyValueStore).getValue("api_proxy_usage") as? String ?: return 0
        // Stored as "<id>:<count>"
        val parts = raw.split(':')
        if (parts.size != 2) return 0
        val id = parts[0].toLongOrNull() ?: return 0
        return if (id == profileId) parts[1].toIntOrNull() ?: 0 else 0
    }

    fun incrementApiUsage(profileId: Long) {
        val store = holder as KeyValueStore
        // The counter holds one profile only. With "7:3" stored, incrementing 7 gives "7:4", but
        // incrementing 8 gives "8:1".
        store.putValue("$profileId:${getApiUsageCount(profileId) + 1}", "api_proxy_usage")
    }

    fun createRangeSpec(min: Int, max: Int): PluralText = PluralText(min, max, listOf(max.toString()))

    fun createSizeSpec(width: Int, height: Int): ResourceText =
        ResourceText(2131955017, listOf(width.toString(), height.toString()))

    companion object {
        fun clampedRatio(part: Int, total: Int): Float =
            if (total <= 0) 0f else (part.toFloat() / total).coerceIn(0f, 1f)
    }
}

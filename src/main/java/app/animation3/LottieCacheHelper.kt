package app.animation3

import com.belmevex.heyjapan.R
import app.flow3.ChatRepository
import app.sync.SyncDependencies as PlaybackCondition
import app.password.PasswordRepository as ProfileRepository
import profile.ProfileResult
import profile.ProfileSuccess
import password.PasswordFailure
import password.PasswordSuccess
import profile.ProfileFailure
import app.prefs.PreferencesHelper as KeyValueStore
import app.account2.UserRepository
import localization.PluralText
import localization.RawText
import localization.ResourceText

/**
 * Each method casts holder to the type it needs, so calling a method on an instance built around a
 * different holder throws ClassCastException.
 */
class LottieCacheHelper {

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

    // the CourseRepository constructor moved to app.animation3.EntryCountFetcher (nothing creates it).

    constructor(profileRepository: ProfileRepository) {
        holder = profileRepository
    }

    constructor()

    // getCacheDirectory, findCachedFile, writeToCache and buildCacheFileName (Lottie's network cache) moved to app.animation3.LottieNetworkCache (nothing creates it).

    // onResponse and onFailure (an HttpCallback resuming a continuation) moved to app.animation3.HttpContinuationCallback (nothing creates it).

    // getChannel (a file-channel source) moved to app.animation3.FileChannelSource (nothing creates it).

    /**
     * Resets the password with the emailed code (the forgot-password flow). Email and code are
     * trimmed; the new password is sent as typed.
     */
    suspend fun updatePasswordMode(
        email: String,
        code: String,
        newPassword: String,
        logoutOtherDevices: Boolean
    ): ProfileResult {
        val repository = holder as ProfileRepository
        val result = repository.submitPassword(email.trim(), code.trim(), newPassword, logoutOtherDevices)
        if (result is PasswordSuccess) {
            // putValue takes the value first and the key second. The mode is stored only when the
            // update succeeds.
            repository.analytics.source.putValue("CHANGE", "profile_password_mode")
        }
        return when (result) {
            is PasswordSuccess -> ProfileSuccess(result.data)
            is PasswordFailure -> ProfileFailure(result.error)
        }
    }

    // then (Crashlytics' send-cached-reports continuation) moved to app.animation3.CachedReportsContinuation (nothing creates it).

    // the Yandex interstitial's show-event listener (onAdShown ... onSuccess) moved to app.animation3.InterstitialShowEventListener
    // (nothing creates it; its live form is YandexInterstitial.ShowListener).

    // fetchCount(key, type) (EntryRepository role) moved to app.animation3.EntryCountFetcher (nothing calls it).

    /** The level the user is on in the roadmap, as the level picker stores it. */
    fun selectedLevel(): Int = com.belmevex.heyjapan.utils.helper.PreferenceHelper.getInstance().getLevelRoadmapCurrent()

    fun stopTrackedStreams() {
        val player = (holder as PlaybackCondition).store
        // Stopping and clearing happen under the list's lock, so no stream ID added concurrently
        // is cleared without being stopped.
        synchronized(player.recentStreamIds) {
            val owner = player.soundPool
            for (streamId in player.recentStreamIds) {
                owner.soundPool().stop(streamId)
            }
            player.recentStreamIds.clear()
        }
    }

    // createConversationsFlow (Room's generated lanmelix_conversations query) moved to app.animation3.LanmelixConversationsFlowQuery (nothing calls it).

    // onSinkError (media3's audio-sink error forwarding) moved to app.animation3.AudioSinkErrorForwarder (nothing calls it).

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

    fun createRangeSpec(min: Int, max: Int): PluralText = PluralText(min, max, listOf(RawText(max.toString())))

    fun createSizeSpec(width: Int, height: Int): ResourceText =
        ResourceText(R.string.full_0d49, listOf(RawText(width.toString()), RawText(height.toString())))

    companion object {
        fun clampedRatio(part: Int, total: Int): Float =
            if (total <= 0) 0f else (part.toFloat() / total).coerceIn(0f, 1f)
    }
}

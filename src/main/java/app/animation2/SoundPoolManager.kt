package app.animation2

import app.blackfriday.BlackFridaySettings
import app.blackfriday.PlaybackSound
import app.blackfriday.SoundEffect
import app.dispatch.TaskDispatcher
import app.prefs.PreferencesHelper
import app.text2.SwitchLambda
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withTimeoutOrNull
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages SoundPool playback for short sound effects.
 */
class SoundPoolManager(
    val soundPool: TaskDispatcher,
    private val preferences: PreferencesHelper,
    private val ioDispatcher: CoroutineDispatcher,
    private val storage: SwitchLambda,
    private val scope: kotlinx.coroutines.CoroutineScope,
) {
    @Volatile
    private var effectIds: LinkedHashMap<SoundEffect, Int>? = null

    /**
     * Maps [PlaybackSound] keys to SoundPool IDs; an ID of 0 counts as missing.
     */
    @Volatile
    private var audioEffectIds: LinkedHashMap<PlaybackSound, Int?>? = null

    @Volatile
    private var settings: BlackFridaySettings? = null

    private val activeIds = LinkedHashSet<Int>()

    /** The loaded ids of the event game's extra effects, null until they are loaded. */
    val sfxIds: Map<SoundEffect, Int>? get() = effectIds

    /** The loaded ids of the event screens' sounds, leaving out those that did not load (ID 0). */
    val playbackIds: Map<PlaybackSound, Int>?
        get() = audioEffectIds?.entries?.mapNotNull { (sound, id) -> id?.takeIf { it != 0 }?.let { sound to it } }?.toMap()

    val recentStreamIds = arrayListOf<Int>()
    private val loadingCache = ConcurrentHashMap<Int, CompletableDeferred<Boolean>>()

    init {
        // A finished load makes its ID playable and wakes those waiting on it.
        soundPool.soundPool().setOnLoadCompleteListener(SoundLoadListener({ id: Int, loaded: Boolean ->
            if (loaded) synchronized(activeIds) { activeIds.add(id) }
            deferredFor(id).complete(loaded)
        }, 0))
    }

    private fun deferredFor(id: Int): CompletableDeferred<Boolean> {
        // Every waiter on the same ID shares one deferred, whichever caller creates it first.
        return loadingCache.computeIfAbsent(id) { CompletableDeferred<Boolean>() }
    }

    suspend fun waitForEffect(sound: SoundEffect, timeoutMs: Long): Boolean {
        val id = effectIds?.get(sound) ?: return false
        // An unknown effect or a timeout yields false instead of throwing.
        return withTimeoutOrNull(timeoutMs) { deferredFor(id).await() } ?: false
    }

    suspend fun waitForAudioEffect(sound: PlaybackSound, timeoutMs: Long): Boolean {
        val id = audioEffectIds?.get(sound)?.takeIf { it != 0 } ?: return false
        return withTimeoutOrNull(timeoutMs) { deferredFor(id).await() } ?: false
    }

    /** Reads persisted audio preferences into an in-memory snapshot. */
    fun loadSettings(): BlackFridaySettings {
        // A missing or wrongly typed preference falls back to effects on at 100 percent.
        val sfx = preferences.getValue("sound_effect") as? Boolean ?: true
        val percent = preferences.getValue("sound_audio_effects") as? Int ?: 100
        return BlackFridaySettings(sfx, percent).also { settings = it }
    }

    /** Returns whether the given [id] is non-zero and contained in [activeIds]. */
    fun isPlaying(id: Int): Boolean {
        var result = false
        if (id != 0) {
            result = synchronized(activeIds) { activeIds.contains(id) }
        }
        return result
    }

    fun playSound(rate: Float, id: Int) {
        // Plays only IDs in activeIds; ID 0 is never played.
        if (!isPlaying(id)) return

        val currentSettings = settings
        if (currentSettings == null || !currentSettings.effectsOn) return

        val volume = currentSettings.volumePercent
        if (volume <= 0) return

        // Example: 50 percent gives 0.5, and values above 100 clamp to 1.0.
        val vol = if (currentSettings.effectsOn) {
            (volume / 100f).coerceIn(0f, 1f)
        } else {
            0f
        }

        // Example: 3.0 clamps to 2.0 and 0.2 clamps to 0.5.
        val rate = rate.coerceIn(0.5f, 2f)
        val streamId = soundPool.soundPool().play(
            id, vol, vol, 1, 0, rate,
        )
        // A stream ID of 0 marks a failed play and is not recorded.
        if (streamId == 0) return

        // Keep only the six most recent stream IDs.
        synchronized(recentStreamIds) {
            recentStreamIds.add(streamId)
            // The oldest entry sits at index 0, so the seventh add drops it.
            if (recentStreamIds.size > 6) {
                recentStreamIds.removeAt(0)
            }
        }
    }

}

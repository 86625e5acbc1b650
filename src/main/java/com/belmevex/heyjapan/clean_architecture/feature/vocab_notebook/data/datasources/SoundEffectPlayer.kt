/*
 * Plays short game sound effects through one SoundPool of four streams. On first use every
 * GameEventType is mapped to a raw resource and loaded, and the sound ids are cached. The
 * load-complete listener records which samples finished loading. play2 looks up the id, skips
 * events with no sound or not yet loaded, picks a per-event volume, and remembers the last six
 * stream ids.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import com.belmevex.heyjapan.R
import syrevel.GameEventType
import java.util.ArrayList

class SoundEffectPlayer(private val context: Context) {
    /** Most recent stream ids, capped at 6. */
    internal val recentStreamIds = ArrayList<Int>()

    /**
     * Lazy, so the pool and its listener exist before the first load; only samples reported with
     * status 0 (success) become playable.
     */
    internal val soundPool by lazy {
        SoundPool(4, AudioManager.STREAM_SYSTEM, 0).apply {
            setOnLoadCompleteListener { _, sampleId, status ->
                if (status == 0) {
                    // The listener and play2 both lock this set before touching it.
                    synchronized(loadedSoundIds) {
                        loadedSoundIds.add(sampleId)
                    }
                }
            }
        }
    }

    @JvmField val loadedSoundIds = mutableSetOf<Int>()

    /**
     * Set by the first getSoundIds call; later calls reuse it instead of loading again.
     */
    private var soundIdCache: Map<GameEventType, Int>? = null

    /**
     * Makes the sound pool and starts loading every effect now (the notebook game host does this when
     * it opens), so the first effect of a game does not wait for its load.
     */
    fun acquireDevice() {
        getSoundIds()
    }

    private fun getSoundIds(): Map<GameEventType, Int> {
        // Events with no resource map to 0, which play2 treats as silent; FOOT_STEP and
        // COMPLETING_QUEST load the same resource as two separate samples.
        return soundIdCache ?: GameEventType.entries.associateWith { eventType ->
            val resId = when (eventType) {
                GameEventType.OPEN -> R.raw.open
                GameEventType.No -> R.raw.no
                GameEventType.Yes -> R.raw.yes
                GameEventType.HIT -> R.raw.hit
                GameEventType.FOOT_STEP, GameEventType.COMPLETING_QUEST -> R.raw.foot_step
                GameEventType.START -> R.raw.start_turn_card_order
                GameEventType.GET_DOWN -> R.raw.get_down
                GameEventType.DRAW -> R.raw.draw
                GameEventType.PICK_UP_CARD -> R.raw.pick_up
                GameEventType.DRAGON_ROAR -> R.raw.dragon_roar
                GameEventType.COMPLETE -> R.raw.complete
                GameEventType.SWIPING_SLIDING_SOFT -> R.raw.swiping_sliding_soft
                GameEventType.CARD_SELECTION -> R.raw.card_selection
                GameEventType.CORRECT -> R.raw.correct
                GameEventType.SWIPING_SLIDING -> R.raw.swiping_sliding
                GameEventType.CHEW -> R.raw.chew
                GameEventType.CARDS_SHUFFLE -> R.raw.cards_shuffle
                GameEventType.DISCARD -> R.raw.discard
                GameEventType.SHAKE -> R.raw.shake
                GameEventType.START_TURN_CARD_PLANT -> R.raw.start_turn
                else -> return@associateWith 0
            }

            // load returns the sample id at once, but the sample is playable only after the
            // listener adds it.
            soundPool.load(context, resId, 1)
        }.also { soundIdCache = it }
    }

    fun play2(gameEventType: GameEventType) {
        val soundIds = getSoundIds()
        // getValue cannot miss, since the map has an entry for every GameEventType.
        val soundId = soundIds.getValue(gameEventType)
        if (soundId == 0) return
        val loaded = synchronized(loadedSoundIds) {
            loadedSoundIds.contains(soundId)
        }
        // A sound asked for before its load finishes is dropped, not queued.
        if (!loaded) return
        val volume = when (gameEventType) {
            GameEventType.Yes -> 1.00f
            GameEventType.No -> 0.70f
            GameEventType.DRAW -> 0.70f
            GameEventType.GET_DOWN -> 0.60f
            GameEventType.FOOT_STEP -> 0.60f
            GameEventType.HIT -> 0.50f
            GameEventType.COMPLETE -> 0.50f
            GameEventType.COMPLETING_QUEST -> 0.40f
            GameEventType.PICK_UP_CARD,
            GameEventType.CARDS_SHUFFLE -> 0.45f
            GameEventType.OPEN -> 0.35f
            GameEventType.START -> 0.35f
            GameEventType.CORRECT -> 0.25f
            GameEventType.START_TURN_CARD_PLANT -> 0.30f
            GameEventType.DISCARD -> 0.25f
            GameEventType.CARD_SELECTION -> 0.55f
            GameEventType.DRAGON_ROAR, GameEventType.CHEW -> 0.35f
            GameEventType.SHAKE -> 0.40f
            GameEventType.SWIPING_SLIDING_SOFT -> 0.12f
            GameEventType.SWIPING_SLIDING -> 0.15f
            else -> 0f
        }
        // Same volume on both channels, priority 1, no loop, normal rate; a stream id of 0 means
        // no stream started.
        val streamId = soundPool.play(soundId, volume, volume, 1, 0, 1f)
        if (streamId != 0) {
            synchronized(recentStreamIds) {
                recentStreamIds.add(streamId)
                // Drops the oldest id, so at most six are kept.
                if (recentStreamIds.size > 6) {
                    recentStreamIds.removeAt(0)
                }
            }
        }
    }
}

package app.sync

import app.blackfriday.GameSound
import app.blackfriday.PlaybackSound
import app.blackfriday.SoundEffect

/** The event game's sounds (ClickHandler variant 1 plays them). */
interface SoundRepository {
    val soundPool: GameSoundPool
}

/** The loaded sound ids of the event game and the pool that plays them. */
interface GameSoundPool {
    val sfxIds: Map<SoundEffect, Int>?

    val soundIds: Map<GameSound, Int>?

    /** Loaded ids of the event screens' sounds (ClickHandler.setSfxVolume). */
    val playbackIds: Map<PlaybackSound, Int>?

    /** A random value in 0 until [bound]. */
    fun randomInt(bound: Int): Number

    /** A random value in [0, 1). */
    fun randomFloat(): Number

    fun isLoaded(soundId: Int): Boolean

    fun play(rate: Float, soundId: Int)
}

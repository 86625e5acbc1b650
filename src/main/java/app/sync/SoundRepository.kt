package app.sync

import app.blackfriday.GameSound
import app.blackfriday.PlaybackSound
import app.blackfriday.SoundEffect
import app.animation2.SoundPoolManager
import kotlin.random.Random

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

/**
 * The event game's sounds in the app's sound pool ([SoundPoolManager], the event screens' one):
 * its loaded ids, and its play, which keeps to the stored sound settings and tracks the stream.
 * The pool loads no [GameSound] ids, so [soundIds] is null and ClickHandler.play plays nothing.
 */
class SoundPoolSounds(private val manager: SoundPoolManager) : SoundRepository, GameSoundPool {
    override val soundPool: GameSoundPool get() = this

    override val sfxIds: Map<SoundEffect, Int>? get() = manager.sfxIds

    override val soundIds: Map<GameSound, Int>? get() = null

    override val playbackIds: Map<PlaybackSound, Int>? get() = manager.playbackIds

    override fun randomInt(bound: Int): Number = Random.nextInt(bound)

    override fun randomFloat(): Number = Random.nextFloat()

    override fun isLoaded(soundId: Int): Boolean = manager.isPlaying(soundId)

    override fun play(rate: Float, soundId: Int) = manager.playSound(rate, soundId)
}

/*
 * Implements SoundPlayer by wrapping another player and holding calls back until ready is set.
 * Each callback turns into a Runnable that calls the delegate. runWhenReady either queues it under
 * the object's lock or runs it at once. onParsed and onReady first test the volatile flag without
 * the lock.
 */
package alphabet.challenge

import android.content.Context
import app.audio.WavRecorder
import app.dispatch.SoundListener
import app.dispatch.SoundPlayer
import com.belmevex.heyjapan.fragment.question.AnswerBuilderFragment
import app.platinum.pron.CheckHolder
import kotlinx.coroutines.CoroutineDispatcher
import vast.VastParser

/**
 * Queues calls in [pending] until [ready] is set, then forwards them to [delegate].
 */
class DeferredSoundPlayer : SoundPlayer {

    val delegate: Any

    /**
     * Starts with an empty queue and ready false, so every call is queued at first.
     */
    constructor(soundPlayer: SoundPlayer) {
        this.pending = ArrayList<Runnable>()
        this.delegate = soundPlayer
    }

    // This form keeps the dispatcher and the recorder in the same two slots.
    constructor(context: Context, ioDispatcher: CoroutineDispatcher) {
        this.delegate = ioDispatcher
        this.pending = WavRecorder(
            context = context.applicationContext,
            fileName = "platinum_alpha_challenge.wav",
        )

    }

    /**
     * Volatile so that unlocked reads in onParsed and onReady see a value written on another
     * thread.
     */
    @Volatile var ready = false
    var pending: Any


    /**
     * The check and the enqueue share one lock, so a call cannot be added after ready is seen as
     * false but then changes. A ready action runs outside the lock on the caller's thread.
     */
    fun runWhenReady(action: Runnable) {
        synchronized(this) {
            if (!ready) {
                @Suppress("UNCHECKED_CAST")
                (pending as MutableList<Runnable>).add(action)
                return
            }
        }
        action.run()
    }

    override fun onFinished(builder: AnswerBuilderFragment, listener: SoundListener, check: CheckHolder) {
        // onFinished and onCheck always go through the locked path, even once ready.
        runWhenReady { (delegate as SoundPlayer).onFinished(builder, listener, check) }
    }

    override fun onParsed(parser: VastParser) {
        // Fast path: when already ready, this calls the delegate directly and skips the lock.
        if (ready) return (delegate as SoundPlayer).onParsed(parser)
        runWhenReady { (delegate as SoundPlayer).onParsed(parser) }
    }

    override fun onReady() {
        if (ready) return (delegate as SoundPlayer).onReady()
        runWhenReady { (delegate as SoundPlayer).onReady() }
    }

    override fun onCheck(check: CheckHolder) {
        runWhenReady { (delegate as SoundPlayer).onCheck(check) }    }
}

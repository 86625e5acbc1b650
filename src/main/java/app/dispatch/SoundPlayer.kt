package app.dispatch

import app.platinum.pron.CheckHolder
import com.belmevex.heyjapan.fragment.question.AnswerBuilderFragment
import vast.VastParser

/**
 * Receiver of the playback-session events that alphabet.challenge.DeferredSoundPlayer queues until
 * it is ready and then forwards.
 */
interface SoundPlayer {
    fun onFinished(builder: AnswerBuilderFragment, listener: SoundListener, check: CheckHolder)

    fun onParsed(parser: VastParser)

    fun onReady()

    fun onCheck(check: CheckHolder)
}

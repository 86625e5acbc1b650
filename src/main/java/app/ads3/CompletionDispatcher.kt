package app.ads3

import android.media.MediaPlayer
import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import app.tts.SpeechPlayer
import app.practice2.AudioPlayerHolder
import app.blackfriday.PlanTier
import com.inmobi.media.fn_2
import com.vungle.ads.internal.ui.view.c_2

/**
 * Routes one completion callback to a target chosen by kind; target must be the type that kind
 * casts to, or a ClassCastException is thrown.
 */
class CompletionDispatcher(val target: Any, val kind: Int) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        when (kind) {
            0 -> {
                val tier = target as PlanTier
                // Stopping within the last 5% of the track counts as a full playback
                val tail = mp!!.duration * 0.05
                // For a 200000 ms track, tail is 10000 and the threshold is 190000.
                val threshold = mp.duration - tail
                if (tier.playbackPosition >= threshold) {
                    tier.listener?.onPlaybackCompleted()
                } else {
                    tier.onPlaybackInterrupted()
                }
            }
            1 -> (target as SpeechPlayer).releasePlayer()
            2 -> (target as PlatinumTouchpointSentenceDetailActivity).run {
                // Only releases when the finished player is still the activity's current one.
                if (mediaPlayer === mp) releasePlayer()
            }
            3 -> (target as Practice2ConversationActivity).run {
                mediaPlayer?.let {
                    // The position is reset only when a player was held, but isAudioPrepared is
                    // cleared either way.
                    audioPosition = -1
                    it.release()
                    mediaPlayer = null
                }
                isAudioPrepared = false
            }
            4 -> (target as PracticeConversationActivity).run {
                mediaPlayer?.let { it.release(); mediaPlayer = null }
                isPlayingRecord = false
                adapter.resetHolders = true
                // Redraws the selected row so its holder picks up the reset flag.
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            5 -> c_2.d(target as c_2, mp)
            6 -> fn_2.a(target as fn_2, mp)
            else -> (target as AudioPlayerHolder).release(mp!!)
        }
    }
}

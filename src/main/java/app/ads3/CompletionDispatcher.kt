package app.ads3

import android.media.MediaPlayer
import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import app.tts.SpeechPlayer
import app.practice2.AudioPlayerHolder
import app.blackfriday.PlanTier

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
            // Kinds 5 and 6 were library roles that R8 merged into this class, left to their
            // libraries: the Vungle SDK's and the InMobi SDK's video-view completion handlers
            // (internal SDK classes; neither SDK is on the class path). No app code builds this
            // class with those kinds (the app uses 1, 3 and 4).
            else -> (target as AudioPlayerHolder).release(mp!!)
        }
    }
}

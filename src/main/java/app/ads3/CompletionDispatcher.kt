package app.ads3

import android.media.MediaPlayer
import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import app.tts.SpeechPlayer
import app.practice2.AudioPlayerHolder

/**
 * Routes one completion callback to a target chosen by kind; target must be the type that kind
 * casts to, or a ClassCastException is thrown.
 */
class CompletionDispatcher(val target: Any, val kind: Int) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        when (kind) {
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
            // Kinds 0, 5 and 6 were library roles that R8 merged into this class, left to their
            // libraries: an ad SDK's video player (kind 0: full playback past 95% of the track, else
            // interrupted), the Vungle SDK's and the InMobi SDK's video-view completion handlers
            // (internal SDK classes; neither SDK is on the class path). No app code builds this
            // class with those kinds (the app uses 1, 3 and 4).
            else -> (target as AudioPlayerHolder).release(mp!!)
        }
    }
}

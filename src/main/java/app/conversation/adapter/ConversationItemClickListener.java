/*
 * Forwards row clicks to the adapter's record listener as onIdChanged(position, command) calls,
 * where the command is empty, "stop" or, through GrammarPlaybackCallback, "micro_start". Every
 * branch does nothing while adapter.isRecording is set.
 */
package app.conversation.adapter;

import android.view.View;

import app.callbacks3.IdTextCallback;
import app.events.persistence.ContentMappers;

import com.belmevex.heyjapan.adapter.conversation.PracticeConversationAdapter;

public final class ConversationItemClickListener implements View.OnClickListener {
    // Selects which of the three click behaviours this listener runs.
    public final int type;
    public final PracticeConversationAdapter adapter;
    public final int position;

    public ConversationItemClickListener(PracticeConversationAdapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                IdTextCallback listener = adapter.recordListener;
                if (listener != null && !adapter.isRecording) {
                    listener.onIdChanged(position, "");
                }
                break;
            }
            case 1: {
                IdTextCallback listener = adapter.recordListener;
                if (listener != null && !adapter.isRecording) {
                    // A second click on the row that is already playing sends "stop" instead of
                    // starting it again.
                    if (adapter.isPlaying && position == adapter.playingPosition) {
                        listener.onIdChanged(position, "stop");
                    } else {
                        int playingPosition = adapter.playingPosition;
                        // A playingPosition of -1 means no row is playing. When another row is
                        // playing, its isPlaying flag is cleared and that row is redrawn before
                        // this one starts. For example, with row 2 playing, clicking row 5
                        // refreshes row 2 and then sends (5, ""). playingPosition itself is not
                        // changed here.
                        if (playingPosition != -1 && playingPosition != position) {
                            adapter.isPlaying = false;
                            adapter.notifyItemChanged(playingPosition);
                        }
                        listener.onIdChanged(position, "");
                    }
                }
                break;
            }
            default: {
                // Any type other than 0 or 1 reacts only on the selected row while neither
                // recording nor playback is active.
                if (!adapter.isRecording && !adapter.isPlaying && position == adapter.selectedPosition) {
                    ContentMappers.animatePressScale(v, new GrammarPlaybackCallback(adapter, position, 2), 0.96F);
                }
                break;
            }
        }
    }
}

/*
 * Runs one of three recording-related actions for a conversation row, chosen by type. It acts only
 * on flags read from the adapter at click time: isRecording, isPlaying, selectedPosition and
 * recordListener. Each accepted click does not act directly. Instead it hands a follow-up object
 * to ContentMappers.animatePressScale with a 0.96 factor. Type 0 and any other type except 1 both
 * need the clicked row to be the selected one and nothing to be playing.
 */
package app.conversation.adapter;

import android.view.View;

import app.dispatch6.CallbackDispatcher;
import app.events.persistence.ContentMappers;

import com.belmevex.heyjapan.adapter.conversation.AdapterPlayAndRecordConversation;
import com.belmevex.heyjapan.adapter.conversation.PracticeConversationAdapter;
import com.belmevex.heyjapan.adapter.conversation.StopMicroTask;

public final class ConversationHolderClickListener implements View.OnClickListener {
    public final PracticeConversationAdapter adapter;
    public final AdapterPlayAndRecordConversation.MyViewHolder holder;
    public final int position;
    // Selects which of the three click behaviours this listener runs.
    public final int type;
    
    public ConversationHolderClickListener(PracticeConversationAdapter adapter, int position, AdapterPlayAndRecordConversation.MyViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    /**
     * Shorthand for type 1. The holder and position arguments come in the opposite order to the
     * main constructor.
     */
    public ConversationHolderClickListener(PracticeConversationAdapter adapter, AdapterPlayAndRecordConversation.MyViewHolder holder, int position) {
        this(adapter, position, holder, 1);
    }
    
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                // Fires only during a recording. With the row unselected or playback running, the
                // click is ignored.
                if (adapter.isRecording && !adapter.isPlaying && position == adapter.selectedPosition) {
                    ContentMappers.animatePressScale(v, new StopMicroTask(adapter, position, holder, 1), 0.96F);
                }
                break;
            }
            case 1: {
                if (adapter.recordListener != null) {
                    // Needs no selection, recording or playback check, only a registered record
                    // listener.
                    ContentMappers.animatePressScale(v, new CallbackDispatcher(adapter, holder, position, 3), 0.96F);
                }
                break;
            }
            default: {
                boolean isRecording = adapter.isRecording;
                // isRecording is read once so both branches test the same value. An idle selected
                // row starts through GrammarPlaybackCallback type 1, and a recording selected row
                // stops through StopMicroTask type 0.
                if (!isRecording && !adapter.isPlaying && position == adapter.selectedPosition) {
                    ContentMappers.animatePressScale(v, new GrammarPlaybackCallback(adapter, position, 1), 0.96F);
                } else if (isRecording && !adapter.isPlaying && position == adapter.selectedPosition) {
                    ContentMappers.animatePressScale(v, new StopMicroTask(adapter, position, holder, 0), 0.96F);
                }
                break;
            }
        }
    }
}

/*
 * Runs the practice screen's buttons and handles its speech results by reading and writing the
 * activity's public state: contentList, currentPosition, adapter, playState and isRecording.
 * execute uses modes 0, 1 and 2 plus a default, onIndexSelected uses 3 and 7 plus a default, and
 * onResult ignores the mode. A failed attempt marks the current line with status 2 and an empty
 * recording result, then redraws the adapter's selected row.
 */
package app.conversation;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ValueListener;

import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity;
import com.belmevex.heyjapan.adapter.conversation.AdapterPlayAndRecordConversation;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import androidx.core.content.ContextCompat;

/**
 * The mode selects which action of the practice screen this callback runs.
 */
public final class PracticeListener implements ActionCallback, IndexListener, ValueListener {
    private final int mode;
    public final PracticeConversationActivity activity;

    public PracticeListener(PracticeConversationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * str is the recognised speech. A null or empty value counts as a failed attempt and never
     * reaches checkRecordResult.
     */
    @Override
    public void onResult(String str) {
        PracticeConversationActivity activity = this.activity;
        activity.isRecording = false;
        if (str == null || str.isEmpty()) {
            if (AppPreferences.getInstanceOrCreate(activity).isSoundEffectEnabled()) {
                HeyJapanHelper.playSoundEffect(activity, "wrong.mp3");
            }
            // The bounds check stops a currentPosition at or past the end of the list from
            // throwing. The adapter is still redrawn below.
            if (activity.adapter != null && activity.contentList != null && activity.currentPosition < activity.contentList.size()) {
                activity.contentList.get(activity.currentPosition).setStatusCorrect(2);
                activity.contentList.get(activity.currentPosition).setResultRecording("");
            }
            if (activity.adapter != null) {
                activity.adapter.items = activity.contentList;
                activity.adapter.isRecording = false;
                activity.adapter.notifyItemChanged(activity.adapter.selectedPosition);
            }
            return;
        }
        // A non-empty result is scored only when the current line exists and its row is laid out.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and then
        // the result is dropped.
        if (activity.adapter == null || activity.contentList == null || activity.currentPosition >= activity.contentList.size()) {
            return;
        }
        AdapterPlayAndRecordConversation.MyViewHolder myViewHolder =
                (AdapterPlayAndRecordConversation.MyViewHolder)
                        activity.binding.rvConversation.findViewHolderForAdapterPosition(activity.currentPosition);
        if (myViewHolder != null) {
            activity.checkRecordResult(str, myViewHolder.layoutResult);
        }
    }

    @Override
    public void execute() {
        PracticeConversationActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Toggles playback: a playState of -1 starts playing, 0 pauses, and any other
                // value does nothing.
                int i = activity.playState;
                if (i == -1) {
                    activity.binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(activity, 2131231633));
                    activity.playState = 0;
                    if (activity.contentList != null && !activity.contentList.isEmpty()) {
                        if (activity.currentPosition == 0 || activity.currentPosition + 1 >= activity.contentList.size()) {
                            activity.playFrom(0, true);
                            return;
                        } else {
                            activity.playFrom(activity.currentPosition + 1, true);
                            return;
                        }
                    }
                } else if (i == 0) {
                    activity.pausePlaying();
                    return;
                }
                return;
            case 1:
                activity.isRecording = true;
                if (activity.adapter != null) {
                    activity.adapter.setRecording(true);
                }
                // Stores record type 2 before starting that recorder, the same as index 1 in
                // onIndexSelected.
                AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(2);
                activity.startRecordTypeTwo();
                return;
            case 2:
                activity.goNext();
                return;
            default:
                // Marks a failed attempt the way an empty onResult does. Here, though, isRecording
                // is cleared and the row is redrawn only when an adapter exists.
                int i2 = PracticeConversationActivity.REQUEST_CODE;
                if (AppPreferences.getInstanceOrCreate(activity).isSoundEffectEnabled()) {
                    HeyJapanHelper.playSoundEffect(activity, "wrong.mp3");
                }
                if (activity.adapter != null) {
                    activity.isRecording = false;
                    if (activity.contentList != null && activity.currentPosition < activity.contentList.size()) {
                        activity.contentList.get(activity.currentPosition).setStatusCorrect(2);
                        activity.contentList.get(activity.currentPosition).setResultRecording("");
                    }
                    activity.adapter.items = activity.contentList;
                    activity.adapter.isRecording = false;
                    activity.adapter.notifyItemChanged(activity.adapter.selectedPosition);
                    return;
                }
                return;
        }
    }

    @Override
    public void onIndexSelected(int i) {
        PracticeConversationActivity activity = this.activity;
        switch (this.mode) {
            default:
                // Any mode other than 3 and 7 only stores the selected index as the record dialog
                // type.
                AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(i);
                return;
            case 3:
                activity.isRecording = true;
                if (activity.adapter != null) {
                    activity.adapter.setRecording(true);
                }
                // Index 0 switches between two recorders based on the stored type. A stored 0
                // becomes 1 and starts type one. Any other stored value becomes 0 and starts type
                // zero, so repeated picks alternate.
                if (i == 0) {
                    if (AppPreferences.getInstanceOrCreate(activity).getTypeShowDialogRecord() == 0) {
                        AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(1);
                        activity.startRecordTypeOne();
                        return;
                    } else {
                        AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(0);
                        activity.startRecordTypeZero();
                        return;
                    }
                }
                // Index 1 always stores type 2 and starts type two, as mode 1 of execute does.
                if (i == 1) {
                    AppPreferences.getInstanceOrCreate(activity).setTypeShowDialogRecord(2);
                    activity.startRecordTypeTwo();
                    return;
                }
                return;
            case 7:
                activity.resetPractice();
                return;
        }
    }
}

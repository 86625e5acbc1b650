/*
 * Ends a microphone recording for one conversation row. When run, it tells the owning adapter's
 * record listener that the row at the stored position stopped its microphone, then shows or hides
 * that row's hear icon based on a saved preference. The adapter, position and view holder are
 * fixed at construction.
 */
package com.belmevex.heyjapan.adapter.conversation;

import android.view.View;
import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextCallback;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class StopMicroTask implements ActionCallback {
    /**
     * Chooses the switch branch in execute, but mode 0 and every other value run the same steps.
     */
    public final int mode;
    public final PracticeConversationAdapter owner;
    public final int position;
    public final AdapterPlayAndRecordConversation.MyViewHolder holder;

    public StopMicroTask(PracticeConversationAdapter practiceConversationAdapter, int position, AdapterPlayAndRecordConversation.MyViewHolder adapterPlayAndRecordConversation$MyViewHolder, int mode) {
        this.mode = mode;
        this.owner = practiceConversationAdapter;
        this.position = position;
        this.holder = adapterPlayAndRecordConversation$MyViewHolder;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        // If the owner's listener is null, execute returns without changing the icon.
        switch (this.mode) {
            case 0:
                IdTextCallback idTextCallback = this.owner.recordListener;
                if (idTextCallback != null) {
                    idTextCallback.onIdChanged(this.position, "stop_micro");
                    // A preference value of 2 keeps the icon shown and reveals it if it is GONE
                    // (8). Any other value hides it.
                    if (AppPreferences.getInstance().getTypeShowDialogRecord() != 2) {
                        this.holder.iv_hear.setVisibility(View.GONE);
                        return;
                    } else if (this.holder.iv_hear.getVisibility() == 8) {
                        this.holder.iv_hear.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                IdTextCallback idTextCallback2 = this.owner.recordListener;
                if (idTextCallback2 != null) {
                    idTextCallback2.onIdChanged(this.position, "stop_micro");
                    if (AppPreferences.getInstance().getTypeShowDialogRecord() != 2) {
                        this.holder.iv_hear.setVisibility(View.GONE);
                        return;
                    } else if (this.holder.iv_hear.getVisibility() == 8) {
                        this.holder.iv_hear.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }
}

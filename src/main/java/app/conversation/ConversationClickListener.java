/*
 * Click listener for the detail activity: it plays a press-scale animation on the tapped view and
 * passes ContentMappers.animatePressScale a callback chosen by action.
 */
package app.conversation;

import android.view.View;

import app.events.persistence.ContentMappers;

import com.belmevex.heyjapan.activity.conversation.ConversationActionCallback;
import com.belmevex.heyjapan.activity.conversation.DetailUnitConversationActivity;

public final class ConversationClickListener implements View.OnClickListener {
    public final DetailUnitConversationActivity activity;
    public final int action;

    public ConversationClickListener(DetailUnitConversationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 scales to 0.96 with a ConversationActionCallback. Action 1 scales to 0.98 with
        // an item handler in mode 2, whose execute calls onActionClick. Any other action scales to
        // 0.98 with mode 1, whose execute starts a conversation fetch unless one is already
        // loading.
        switch (this.action) {
            case 0: {
                int instanceCount = DetailUnitConversationActivity.instanceCount;
                ContentMappers.animatePressScale(view, new ConversationActionCallback(this.activity), 0.96f);
                return;
            }
            case 1: {
                int instanceCount = DetailUnitConversationActivity.instanceCount;
                ContentMappers.animatePressScale(view, new ConversationItemHandler(this.activity, 2), 0.98f);
                return;
            }
            default: {
                int instanceCount = DetailUnitConversationActivity.instanceCount;
                ContentMappers.animatePressScale(view, new ConversationItemHandler(this.activity, 1), 0.98f);
            }
        }
    }
}

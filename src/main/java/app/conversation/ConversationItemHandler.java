/*
 * Serves the detail activity in two roles. As a UnitItemClickListener, it opens the practice or
 * theory screen for the selected unit and logs an analytics event. As an ActionCallback, it either
 * starts a conversation fetch or forwards to onActionClick, depending on mode. It reads the
 * activity's public fields directly, so those fields must be set before any click arrives.
 */
package app.conversation;

import android.content.Intent;
import android.os.Bundle;

import app.callbacks3.ActionCallback;
import listener.UnitItemClickListener;

import com.belmevex.heyjapan.activity.conversation.ConversationActionCallback;
import com.belmevex.heyjapan.activity.conversation.DetailUnitConversationActivity;
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity;
import com.belmevex.heyjapan.activity.conversation.TheoryConversationActivity;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation4;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

public final class ConversationItemHandler implements UnitItemClickListener, ActionCallback {
    public final DetailUnitConversationActivity activity;
    /**
     * 1 makes execute fetch the conversation; any other value makes it call onActionClick.
     */
    public final int mode;

    public ConversationItemHandler(DetailUnitConversationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        DetailUnitConversationActivity activity = this.activity;
        // Does nothing when units is null or when index is at or past the end of the list.
        if (activity.units != null && index < activity.units.size()) {
            // Any non-zero type opens the practice screen; type 1 also sets the subtitle extra and
            // selects the subtitle analytics event.
            if (activity.units.get(index).getType() != 0) {
                Intent intent = new Intent(activity, PracticeConversationActivity.class);
                intent.putExtra("iS_SUBTITLE", activity.units.get(index).getType() == 1);
                intent.putExtra("KEY_ID", activity.keyId);
                intent.putExtra("ID_CONVERSATION", activity.idConversation);
                intent.putExtra("ID_TOPIC", activity.idTopic);
                intent.putExtra("LINK_DATA", activity.linkData);
                intent.putExtra("CURRENT_POS", activity.currentPos);
                intent.putExtra("POS_CLICK", index);
                // IS_PASSED is true for the first unit and for any unit other than the current
                // one. With currentPos 3, index 3 gives false, while index 2 or index 0 gives
                // true.
                intent.putExtra("IS_PASSED", index == 0 || index != activity.currentPos);
                activity.startActivity(intent);
                Bundle bundle = new Bundle();
                // The topic category sent with the event comes from AppPreferences, looked up by
                // the conversation id.
                bundle.putString("topic_conversation", AppPreferences.getInstance().getConversationCategory(activity.idConversation));
                if (activity.units.get(index).getType() == 1) {
                    AnalyticsManager.getInstance().trackEvent(bundle, "chatshibi_sub_click");
                    return;
                }
                AnalyticsManager.getInstance().trackEvent(bundle, "chatshibi_withoutsub_click");
                return;
            }
            // Only type 0 reaches this point, since every other type returned above.
            if (activity.units.get(index).getType() == 0) {
                Intent intent = new Intent(activity, TheoryConversationActivity.class);
                intent.putExtra("KEY_ID", activity.keyId);
                intent.putExtra("ID_CONVERSATION", activity.idConversation);
                activity.startActivity(intent);
                Bundle bundle = new Bundle();
                bundle.putString("topic_conversation", AppPreferences.getInstance().getConversationCategory(activity.idConversation));
                AnalyticsManager.getInstance().trackEvent(bundle, "chatshibi_theory_click");
            }
        }
    }

    @Override
    public void execute() {
        DetailUnitConversationActivity activity = this.activity;
        switch (this.mode){
            case 1:
                // isLoading blocks a second fetch while one is pending; it is set before the
                // request is made.
                if(!activity.isLoading) {
                    activity.isLoading =true;
                    // The expression 1 ^ (isCompleted ? 1 : 0) passes 0 when the conversation is
                    // completed and 1 when it is not. The result goes to a new
                    // ConversationActionCallback for the same activity.
                    RetrofitRouter.getInstance().fetchConversation(activity.idConversation,activity.idTopic,1 ^ (activity.isCompleted ? 1 : 0),new ConversationActionCallback(activity));
                }
                return;
            default: {
                int instanceCount = DetailUnitConversationActivity.instanceCount;
                activity.onActionClick();
            }
        }
    }
}

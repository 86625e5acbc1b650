/*
 * Handles the conversation-list response for the units screen and runs its button actions, chosen
 * by a mode fixed at construction. onItem shows the first conversation when it has topics, and
 * otherwise shows the error view state. execute maps mode 2 to the premium upgrade sheet, 3 to
 * closing the screen and 4 to starting learning. Every other mode runs the locked-content action
 * and logs an analytics event.
 */
package app.conversation;

import android.os.Bundle;

import retrofit2.Response;

import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import billing.FrameTier;

import app.callbacks3.ActionCallback;
import app.callbacks3.ItemCallback;

public final class UnitsCallback implements ItemCallback, ActionCallback {
    private final int mode;
    public final UnitsConversationActivity activity;

    public UnitsCallback(UnitsConversationActivity unitsConversationActivity, int i) {
        this.mode = i;
        this.activity = unitsConversationActivity;
    }

    @Override
    public void onItem(Response apiResponse) {
        UnitsConversationActivity unitsConversationActivity = this.activity;
        // Each of these cases ends in updateViewState(false, false, true): a null response, a
        // non-200 code, a null body, a null or empty conversation list, or a first entry that is
        // null or has no topics.
        if (apiResponse == null) {
            unitsConversationActivity.updateViewState(false, false, true);
            return;
        }
        int i = apiResponse.code();
        Object obj = apiResponse.body();
        if (i != 200 || obj == null) {
            this.activity.updateViewState(false, false, true);
            return;
        }
        ObjectUnitConversation objectUnitConversation = (ObjectUnitConversation) obj;
        if (objectUnitConversation.getConversations() == null) {
            this.activity.updateViewState(false, false, true);
        } else if (objectUnitConversation.getConversations() == null || objectUnitConversation.getConversations().isEmpty()) {
            this.activity.updateViewState(false, false, true);
        } else {
            // Only index 0 is shown, and any further conversations in the response are ignored.
            ObjectUnitConversation.Conversation conversation = objectUnitConversation.getConversations().get(0);
            if (conversation != null && conversation.getTopics() != null) {
                this.activity.showConversation(conversation);
            } else {
                this.activity.updateViewState(false, false, true);
            }
        }
    }

    @Override
    public void execute() {
        int i = this.mode;
        UnitsConversationActivity unitsConversationActivity = this.activity;
        switch (i) {
            case 2:
                int i2 = UnitsConversationActivity.REQUEST_CODE;
                // Opens the sheet on the activity's fragment manager at the PREMIUM tier, passing
                // the "paywall_other_promotion" string.
                com.bumptech.glide.UiHelpers2.showUpgradeSheet(unitsConversationActivity.getSupportFragmentManager(), FrameTier.PREMIUM, "paywall_other_promotion");
                return;
            case 3:
                unitsConversationActivity.finish();
                return;
            case 4:
                int i3 = UnitsConversationActivity.REQUEST_CODE;
                unitsConversationActivity.startLearning();
                return;
            default:
                // Runs the activity's lockedClickAction first. It then logs
                // "chatshibi_locked_lfm_click" with the topic's conversation category, looked up
                // by topicId.
                unitsConversationActivity.lockedClickAction.execute();
                Bundle bundle = new Bundle();
                bundle.putString("topic_conversation", AppPreferences.getInstance().getConversationCategory(unitsConversationActivity.topicId));
                AnalyticsManager.getInstance().trackEvent(bundle, "chatshibi_locked_lfm_click");
                return;
        }
    }
}

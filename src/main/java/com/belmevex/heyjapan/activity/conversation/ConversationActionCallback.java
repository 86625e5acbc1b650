package com.belmevex.heyjapan.activity.conversation;

import app.callbacks3.ActionCallback;

/**
 * Two roles on the topic screen: as the back button's press action ({@link #execute}) it closes the
 * screen; as the answer of the favorite update that ConversationItemHandler mode 1 sends
 * ({@link #onResult}) it flips the saved state once the server accepted it.
 */
public final class ConversationActionCallback implements ConversationPageCallback, ActionCallback {
    private final DetailUnitConversationActivity activity;

    public ConversationActionCallback(DetailUnitConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.finish();
    }

    @Override
    public void onResult(boolean success) {
        // The answer may come on a network thread; the flag and the button change on the UI thread.
        activity.runOnUiThread(() -> {
            // The request is over either way, so another tap may send a new one.
            activity.isLoading = false;
            if (success) {
                activity.isCompleted = !activity.isCompleted;
                activity.updateSaveButton();
            }
        });
    }
}

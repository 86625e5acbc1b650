package com.belmevex.heyjapan.activity.conversation;

import android.view.ViewTreeObserver;

public final class MessengerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Practice2ConversationActivity activity;

    public MessengerLayoutListener(Practice2ConversationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onGlobalLayout() {
        // gets called after layout has been done, so the messenger height is known
        activity.relative_messenger.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.messengerHeight = activity.relative_messenger.getHeight();
    }
}

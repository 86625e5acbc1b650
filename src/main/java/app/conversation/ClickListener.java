/*
 * Forwards a view click to the theory conversation screen's action method. The mode is fixed at
 * construction. Every mode value, including any value not listed, ends in the same action(view)
 * call.
 */
package app.conversation;

import android.view.View;

import com.belmevex.heyjapan.activity.conversation.TheoryConversationActivity;

import clicks.ViewClickListener;

public final class ClickListener extends ViewClickListener {
    private final int mode;
    private final TheoryConversationActivity activity;

    public ClickListener(TheoryConversationActivity theoryConversationActivity, int i) {
        this.mode = i;
        this.activity = theoryConversationActivity;
    }

    @Override
    public final void onViewClick(View view) {
        int i = this.mode;
        TheoryConversationActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.action(view);
                return;
            case 1:
                activity.action(view);
                return;
            default:
                activity.action(view);
                return;
        }
    }
}

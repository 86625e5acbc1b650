package listener;

import android.view.View;

import com.belmevex.heyjapan.activity.practice.ConversationActivity;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener that ConversationActivity_ViewBinding sets on each bound button; index is the
 * button's place in the binding (continue, close dialog). Every click goes to the activity's
 * action(View).
 */
public final class ActionClickListener extends DebouncingOnClickListener {
    public final ConversationActivity target;
    public final int index;

    public ActionClickListener(ConversationActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        target.action(view);
    }
}

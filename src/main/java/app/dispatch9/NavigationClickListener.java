package app.dispatch9;

import java.util.Collections;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import app.log2.EventLog;
import app.log2.ApiLog;
import app.log2.QuestionLog;
import app.log2.MessageLog;

import android.view.View;

// Click listener shared by several screens; the index selects the action.
public final class NavigationClickListener implements android.view.View.OnClickListener {

    public final int index;

    public NavigationClickListener(int index) {
        this.index = index;
    }

    private final void ignoreClick(View view) {}

    @Override
    public final void onClick(View view) {
        // The index is fixed at construction, so a given listener always takes the same branch.
        switch (this.index) {
            case 0:
            {
                // clears the holder's entries
                synchronized (ApiLog.lock) {
                    ApiLog.flow.setValue(Collections.emptyList());
                }
                return;
            }
            case 1:
                EventLog instance = EventLog.INSTANCE;
                // The click time is boxed as a Long, in epoch milliseconds.
                Long valueOf = System.currentTimeMillis();
                // The "ts" entry carries that click time, so each debug event is stamped when it
                // fires.
                instance.log("debug_test_event", MapsKt.mapOf(new Pair<>("ts", valueOf)));
                return;
            case 2:
            {
                // Holding this monitor keeps the reset from interleaving with other code
                // synchronized on the same instance.
                EventLog.INSTANCE.clear();
                return;
            }
            case 3:
            {
                // Same reset as case 2, but for the message list under its own instance lock.
                MessageLog.INSTANCE.clear();
                return;
            }
            case 4:
            {
                // clears the holder's entries
                synchronized (QuestionLog.lock) {
                    QuestionLog.flow.setValue(Collections.emptyList());
                }
                return;
            }
            // Indexes 5 to 12 only read a static field of another screen class (or, for 8, handed
            // the view to an ad library's tab helper); the tree holds none of those classes, so
            // they do nothing, like any other index.
            // Any other index does nothing.
            default:
                return;
        }
    }
}

package clicks;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click within 500 ms of the last accepted one. Subclasses
 * handle the accepted click in whichever of onViewClick, onSingleClick or doClick they override
 * (each calls the next by default); a subclass that overrides onClick itself takes every click.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    /** Clicks closer together than this count as one. */
    public static final long CLICK_INTERVAL_MS = 500L;

    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onViewClick(view);
    }

    public void onViewClick(View view) {
        onSingleClick(view);
    }

    public void onSingleClick(View view) {
        doClick(view);
    }

    public void doClick(View view) {
    }
}

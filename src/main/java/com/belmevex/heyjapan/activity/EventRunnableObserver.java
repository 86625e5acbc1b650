/*
 * Turns Event changes into a Runnable call. Null events and events already marked handled are
 * skipped; otherwise getContentIfNotHandled is called and its content discarded before the action
 * runs, so the action fires even when the content is null. Both kind branches behave the same.
 */
package com.belmevex.heyjapan.activity;

import androidx.lifecycle.Observer;

import com.belmevex.heyjapan.model.Event;

public final class EventRunnableObserver implements Observer {
    public final int kind;
    public final Runnable action;

    public EventRunnableObserver(Runnable runnable, int kind) {
        this.kind = kind;
        this.action = runnable;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Runnable runnable = this.action;
        switch (i) {
            case 0:
                Event event = (Event) obj;
                if (event != null && !event.hasBeenHandled()) {
                    event.getContentIfNotHandled();
                    runnable.run();
                }
                return;
            default:
                Event event2 = (Event) obj;
                if (event2 != null && !event2.hasBeenHandled()) {
                    event2.getContentIfNotHandled();
                    runnable.run();
                }
                return;

        }
    }
}

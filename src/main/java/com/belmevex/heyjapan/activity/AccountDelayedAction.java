/*
 * Deferred update of AccountActivity's secondaryViewModel. Kind 0 posts a null value event into
 * primaryMutable through AppHelpers, while any other kind sets senaryMutable to a new Event
 * carrying 0. Nothing happens until a caller runs or schedules it.
 */
package com.belmevex.heyjapan.activity;

import app.support3.AppHelpers;
import app.viewmodel.HomeViewModel;
import com.belmevex.heyjapan.model.Event;

public final class AccountDelayedAction implements Runnable {
    public final int kind;
    public final AccountActivity activity;

    public AccountDelayedAction(AccountActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppHelpers.postValueEvent(null, this.activity.secondaryViewModel.primaryMutable);
                return;
            default:
                HomeViewModel homeViewModel = this.activity.secondaryViewModel;
                Event<Integer> event = new Event<>(0);
                homeViewModel.senaryMutable.setValue((Event) event);
                return;
        }
    }
}

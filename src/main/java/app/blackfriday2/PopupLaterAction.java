/*
 * Handler that dismisses the PopupHost, optionally after starting an AdScheduler coroutine in the
 * controller's app scope. The constructor used decides mode. The (controller, flag, host) form
 * gives mode 0, which also tracks the "bf_popup_later" event first. The (flag, controller, host)
 * form gives mode 1, which skips tracking.
 */
package app.blackfriday2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import eventcleanup.PopupHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PopupLaterAction implements Function0 {
    /**
     * Set only by the constructors, to 0 or 1. Any value other than 0 takes the default branch.
     */
    public final int mode;
    public final BlackFridayEventController owner;
    public final boolean shouldLaunch;
    public final PopupHost navigator;

    public PopupLaterAction(BlackFridayEventController blackFridayEventController, boolean bl, PopupHost iBlackFridayNavigator) {
        this.mode = 0;
        this.owner = blackFridayEventController;
        this.shouldLaunch = bl;
        this.navigator = iBlackFridayNavigator;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                BlackFridayEventController blackFridayEventController = this.owner;
                blackFridayEventController.getAnalytics().tracker.track("bf_popup_later", null);
                if (this.shouldLaunch) {
                    // launch does not wait for the AdScheduler body, so the host is dismissed
                    // right after the coroutine starts, not after it finishes.
                    BuildersKt.launch(blackFridayEventController.getAppScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdScheduler(blackFridayEventController, null, 0));
                }
                this.navigator.dismiss();
                return unit;
            default:
                // Same launch-then-dismiss order as mode 0, with no analytics event.
                if (this.shouldLaunch) {
                    BlackFridayEventController blackFridayEventController2 = this.owner;
                    BuildersKt.launch(blackFridayEventController2.getAppScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdScheduler(blackFridayEventController2, null, 0));
                }
                this.navigator.dismiss();
                return unit;
        }
    }

    public PopupLaterAction(boolean bl, BlackFridayEventController blackFridayEventController, PopupHost iBlackFridayNavigator) {
        this.mode = 1;
        this.shouldLaunch = bl;
        this.owner = blackFridayEventController;
        this.navigator = iBlackFridayNavigator;
    }
}

/*
 * Deferred trigger for OldMainActivity's mission popup animation, reached through a
 * CallbackBridge's target. Both kind branches cast target to OldMainActivity and call
 * playMissionPopupAnimation, so a target of another class throws ClassCastException when run.
 */
package com.belmevex.heyjapan.activity;

import app.billing.plan.CallbackBridge;

public final class DelayedMainRefresher implements Runnable {
    public final int kind;
    public final CallbackBridge owner;

    public DelayedMainRefresher(CallbackBridge owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.kind;
        CallbackBridge callbackBridge = this.owner;
        switch (i) {
            case 0:
                OldMainActivity oldMainActivity = (OldMainActivity) callbackBridge.target;
                int i2 = OldMainActivity.DEFAULT_MODE;
                oldMainActivity.playMissionPopupAnimation();
                return;
            default:
                OldMainActivity oldMainActivity2 = (OldMainActivity) callbackBridge.target;
                int i4 = OldMainActivity.DEFAULT_MODE;
                oldMainActivity2.playMissionPopupAnimation();
                return;
        }
    }
}

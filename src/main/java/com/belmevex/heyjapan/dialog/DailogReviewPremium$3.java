/*
 * Turns an integer choice into an action on the owning DailogReviewPremium. Choice 0 calls
 * sendEmail with the owner's order_heyjapan, and 1 opens a fixed web address through
 * GlobalHelper.visit with the owner's activity.
 */
package com.belmevex.heyjapan.dialog;

import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

class DailogReviewPremium$3 implements IntergerCallback {
    final DailogReviewPremium this$0;

    DailogReviewPremium$3(DailogReviewPremium this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void execute(int type) {
        switch (type) {
            case 0:
                this$0.sendEmail(this$0.order_heyjapan);
                return;
            case 1:
                GlobalHelper.visit(this$0.activity, "https://messenger.example/app-support");
                return;
            // Any value other than 0 or 1 returns without doing anything.
            default:
                return;
        }
    }
}

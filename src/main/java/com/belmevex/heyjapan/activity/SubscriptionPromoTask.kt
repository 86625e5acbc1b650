package com.belmevex.heyjapan.activity

import promo.SubscriptionPromoLauncher

/**
 * Action 21 of the R8-merged com.belmevex.heyjapan.activity.MainActivityTask, moved here because nothing in the tree
 * creates it: shows the subscription promo through
 * MainActivity.showSubscriptionPromo/subscriptionHelper (another version of MainActivity; promo.SubscriptionPromoLauncher is in no file). The lines are as they stood there.
 */
class SubscriptionPromoTask(val activity: MainActivity) : Runnable {
    override fun run() {
        activity.showSubscriptionPromo(
            SubscriptionPromoLauncher(activity.subscriptionHelper),
            false,
        )
    }
}

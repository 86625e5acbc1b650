package app.tasks2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.inmobi.media.jh_2

/**
 * Moved from [MultiRoleHandler] (app.tasks2): onPurchasesUpdated, the InMobi billing PurchasesUpdatedListener (kind 3/else), library code that R8 merged in with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class BillingPurchasesListener(val kind: Int) {
    fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        // Kind 3 goes to b and every other kind to a, with the same arguments.
        if(kind == 3) jh_2.b(result, list) else jh_2.a(result, list)
    }
}

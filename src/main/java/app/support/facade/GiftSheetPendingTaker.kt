package app.support.facade

import giftdata.GiftSheetRepository
import giftflow.GiftSheetSource
import giftsheet.GiftSheetKeys
import giftsheet.GiftSheetResult
import session.SessionManager

/**
 * The ecosystem gift-sheet role: takes the pending gift-sheet result for the signed-in owner (giftflow/giftdata/giftsheet types are not in the tree).
 * Moved here from the R8-merged app.support.facade.AppFacade because nothing in the tree creates
 * AppFacade with these collaborators (its only constructor call is the left-out ActivityInjector's
 * generic one) or calls these members. The lines are as they stood there; [first], [second] and
 * [third] are AppFacade's slots.
 */
class GiftSheetPendingTaker {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(giftSheetSource: GiftSheetSource, repository: GiftSheetRepository, sessionManager: SessionManager) {
        first = giftSheetSource
        second = repository
        third = sessionManager
    }

    fun takePendingGiftSheet(): GiftSheetResult? {
        val repository = second as GiftSheetRepository
        val result = (first as GiftSheetSource).pendingResult()
        if (result != null) {
            val user = (third as SessionManager).currentUser()
            val ownerKey = GiftSheetKeys.ownerKey(user?.id)
            // The pending entry is cleared and marked as received only when a signed-in owner key
            // exists. Otherwise it stays pending for a later call.
            if (ownerKey != null) {
                val store = repository.local.store
                store.remove("ecosystem_gift_sheet_pending_sku")
                store.remove("ecosystem_gift_sheet_pending_owner")
                repository.local.store.put(true, "ecosystem_gift_sheet_received_$ownerKey")
                return result
            }
        }
        return null
    }
}

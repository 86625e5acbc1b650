/*
 * Checks a voucher code against the packages offered to the user and redeems it through
 * redeemVoucher only when a full discount matches the requested product. Otherwise it reports a
 * rejection through onRedeemRejected, or passes Idle to the state and emits an event when the
 * lookup answers FreeUnavailable.
 */
package app.voucher2

import billing.DiscountsOk
import billing.RedemptionStatus
import billing.FreeUnavailable
import billing.ProductMapping
import billing.Rejected

suspend fun AlphabetLessonFragment.verifyAndRedeem(request: VoucherRedeemRequest, claimedUserId: String) {
    val state = _state
    val result = settings.filterPackagesForUser(request.code, false)

    // The signed-in user may have changed while the lookup was running
    if (getUserId() != claimedUserId) {
        state.k(Idle)
        return
    }

    when (result) {
        FreeUnavailable -> {
            state.k(Idle)
            emitEvent(AbstractLoadState(2131952929))
        }

        is Rejected -> onRedeemRejected(request, result.reason)
        is DiscountsOk -> {
            val packageKey = ProductMapping.lookupPackageKey(request.product.productId)
            // Only a full discount on the matching package can be redeemed
            val discount = result.discounts.firstOrNull {
                it.packageKey == packageKey && it.discount >= 100
            }

            if (discount == null) {
                // With no matching discount, the lookup's freeUnavailable status is reported, or
                // NOT_FOUND when that is null.
                onRedeemRejected(request, result.freeUnavailable ?: RedemptionStatus.NOT_FOUND)
            } else {
                // Code, product and source stay the same, but the package key comes from the
                // matched discount, e.g. a discount with packageKey A and redeemPackageKey B sends
                // B.
                val updatedRequest = VoucherRedeemRequest(
                    request.code, discount.redeemPackageKey, request.product, request.source
                )
                redeemVoucher(updatedRequest, claimedUserId)
            }
        }
    }
}

suspend fun AlphabetLessonFragment.startRedeem(request: VoucherRedeemRequest, ownerId: String) {
    redeemVoucher(request, ownerId)
}

/*
 * Declares two suspending voucher calls, one checking a code and one redeeming a request. Each
 * takes a Continuation and returns either its result or a suspension marker.
 */
package voucher;

import kotlin.coroutines.Continuation;


import voucher.data.RedeemRequest;

public interface VoucherApi {
    Object checkVoucher(String code, Continuation continuation);

    Object redeemVoucher(RedeemRequest request, Continuation continuation);
}

/*
 * Keeps the state of a suspended VoucherService.redeemVoucher call. invokeSuspend records the
 * result and sets label's sign bit so the callee can tell a resumption from a new call. It then
 * calls redeemVoucher again with a null request and this continuation.
 */
package voucher;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import voucher.data.RedeemRequest;

public final class VoucherRedeemContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public RedeemRequest request;
    public final VoucherService service;

    public VoucherRedeemContinuation(VoucherService voucherService, ContinuationImpl $completion) {
        super($completion);
        this.service = voucherService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.service.redeemVoucher(null, this);
    }
}

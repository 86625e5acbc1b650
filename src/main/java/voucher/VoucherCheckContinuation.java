/*
 * Keeps the state of a suspended VoucherService.checkVoucher call. invokeSuspend records the
 * result, sets label's sign bit to mark a resumption, and calls checkVoucher again with a null
 * code and this continuation.
 */
package voucher;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoucherCheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String code;
    public final VoucherService service;

    public VoucherCheckContinuation(VoucherService voucherService, ContinuationImpl $completion) {
        super($completion);
        this.service = voucherService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.service.checkVoucher(null, this);
    }
}

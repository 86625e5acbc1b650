package voucher;

import app.coroutines3.Continuation2;

import voucher.data.RedeemRequest;

/**
 * Voucher endpoints; each call completes through the given continuation.
 */
public interface VoucherApi {
    Object checkVoucher(String code, Continuation2 continuation);

    Object redeemVoucher(RedeemRequest request, Continuation2 continuation);
}

package action

/**
 * A voucher flow that the test-mode screen can start (voucher2.VoucherSheet, voucher2.Redeem);
 * each kind carries its own parameters.
 */
abstract class VoucherDebugAction

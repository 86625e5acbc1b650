/*
 * Voucher code, package key, product and source passed through the redeem flow.
 */
package app.voucher2

import billing.IapProduct

data class VoucherRedeemRequest(val code: String, val packageKey: String, val product: IapProduct, val source: String)

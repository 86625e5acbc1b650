/*
 * Event and redeem state carrying a product the user already owns.
 */
package app.voucher2

import billing.IapProduct

data class AlreadyOwned(val product: IapProduct) : RedeemState(), VoucherEvent

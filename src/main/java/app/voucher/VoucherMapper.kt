/*
 * Turns voucher server replies into domain values: a table maps server error-code strings to
 * voucher failures, and a redeem response becomes a VoucherActivation whose missing fields are
 * filled from the request and from the product id.
 */
package app.voucher

import app.auth3.PackageTier
import app.auth3.VoucherActivation
import app.auth3.VoucherFailure
import billing.ProductIds
import billing.ProductMapping
import voucher.data.RedeemResponse

/** Maps voucher server responses to domain values. */
internal object VoucherMapper {
    /** Server error codes of voucher requests and their domain errors. */
    internal val ERROR_CODES: Map<String, VoucherFailure> = mapOf(
        "VOUCHER_NOT_FOUND" to VoucherFailure.NOT_FOUND,
        "VOUCHER_NOT_STARTED" to VoucherFailure.NOT_STARTED,
        "VOUCHER_EXPIRED" to VoucherFailure.EXPIRED,
        "VOUCHER_EXHAUSTED" to VoucherFailure.EXHAUSTED,
        "VOUCHER_USED_BY_ACCOUNT" to VoucherFailure.USED_BY_ACCOUNT,
        "VOUCHER_ALREADY_OWNED" to VoucherFailure.ALREADY_OWNED,
        "VOUCHER_PACKAGE_NOT_FREE" to VoucherFailure.NOT_FREE,
        "VOUCHER_TOO_MANY_ATTEMPTS" to VoucherFailure.TOO_MANY_ATTEMPTS,
    )

    /** The activation response → [VoucherActivation], falling back to the requested [code] and [packageKey]. */
    internal fun toVoucherResult(
        body: RedeemResponse,
        code: String,
        packageKey: String,
    ): VoucherActivation {
        val pkg = body.packageKey ?: packageKey
        // Never null: the response's product id, else the id mapped from pkg, else pkg itself.
        val pid = body.productId ?: ProductMapping.toProductId(pkg) ?: pkg
        // Tier and forever are inferred from pid, but productId keeps only the response's own
        // value, so it can be null.
        return VoucherActivation(
            code = body.voucherCode ?: code,
            packageKey = pkg,
            tier = when {
                // An explicit "platinum" or "premium" tier wins; any other or null tier falls back
                // to the product check, then Premium.
                body.tier == "platinum" -> PackageTier.PLATINUM
                body.tier == "premium" -> PackageTier.PREMIUM
                ProductIds.isPlatinumProduct(pid) -> PackageTier.PLATINUM
                else -> PackageTier.PREMIUM
            },
            forever = body.forever ?: ProductIds.isForeverProduct(pid),
            activatedAt = body.startDate,
            productId = body.productId,
            validUntil = body.validUntil,
        )
    }
}

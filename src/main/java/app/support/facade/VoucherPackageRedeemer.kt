package app.support.facade

import account.AccountRepository
import store.PackageError
import store.PackageItem
import store.PackageResult
import store.PackagesFailed
import store.PackagesFound
import store.PackagesPending
import store.ProductType
import voucher.VoucherRedeemRepository
import voucherdata.VoucherRepository

/**
 * The voucher role: redeems the fully covered packages of a voucher code (VoucherRedeemRepository / voucherdata.VoucherRepository / store.Package* are not in the tree).
 * Moved here from the R8-merged app.support.facade.AppFacade because nothing in the tree creates
 * AppFacade with these collaborators (its only constructor call is the left-out ActivityInjector's
 * generic one) or calls these members. The lines are as they stood there; [first], [second] and
 * [third] are AppFacade's slots.
 */
class VoucherPackageRedeemer {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(
        voucherRedeemRepository: VoucherRedeemRepository,
        voucherRepository: VoucherRepository,
        accountRepository: AccountRepository,
    ) {
        first = voucherRedeemRepository
        second = voucherRepository
        third = accountRepository
    }

    suspend fun redeemVoucher(code: String, preferPlatinum: Boolean): PackageResult {
        val packages = (second as VoucherRepository).findPackages(code)
        if (packages !is PackagesFound) {
            return packages
        }
        // Packages fully covered by the voucher are redeemed; the rest are offered as they are.
        val covered = ArrayList<PackageItem>()
        val remaining = ArrayList<PackageItem>()
        for (item in packages.packages) {
            // A discount of 100 or more counts as fully covered by the voucher.
            if (item.discount >= 100) {
                covered.add(item)
                continue
            }
            remaining.add(item)
        }
        // When nothing is covered, the voucher is not redeemed and the lookup result is returned
        // unchanged.
        if (covered.isEmpty()) {
            return packages
        }
        return when (val redeemed = (first as VoucherRedeemRepository).redeem(code)) {
            is PackagesFound -> {
                val coveredKeys = covered.map { it.packageKey }.toSet()
                val platinumOnly =
                    preferPlatinum && (third as AccountRepository).entitlements().has(ProductType.PREMIUM)
                val matched = ArrayList<PackageItem>()
                for (item in redeemed.packages) {
                    if (coveredKeys.contains(item.packageKey)) {
                        if (platinumOnly && !item.packageKey.contains("platinum")) {
                            continue
                        }
                        matched.add(item)
                    }
                }
                // Even when no redeemed package matches, the uncovered packages are still offered,
                // with NOT_FOUND attached and the lookup's cached flag.
                if (matched.isEmpty()) {
                    val error = PackageError.NOT_FOUND
                    if (remaining.isEmpty()) {
                        PackagesFailed(error)
                    } else {
                        PackagesFound(remaining, packages.cached, error)
                    }
                } else {
                    // Redeemed packages come first, followed by those the voucher did not cover.
                    PackagesFound(matched + remaining, redeemed.cached, null)
                }
            }
            is PackagesFailed -> {
                if (remaining.isEmpty()) {
                    PackagesFailed(redeemed.error)
                } else {
                    PackagesFound(remaining, packages.cached, redeemed.error)
                }
            }
            PackagesPending -> PackagesPending
        }
    }
}

package support

import voucher.Activated
import voucher.Redemption
import voucher.Rejected
import voucher.data.CheckResponse
import voucher.data.VoucherPackage

/**
 * One voucher code's rule: it can be redeemed from [startsAt] to [endsAt] (epoch millis), at most
 * [maxRedemptions] times, for the package keys in [packages].
 */
data class VoucherRule(
    val startsAt: Long,
    val endsAt: Long,
    val maxRedemptions: Int,
    val packages: Set<String>,
    /** Per-package redemption caps that replace [maxRedemptions] for those keys (the MIX100 test code). */
    val packageQuotas: Map<String, Int> = emptyMap(),
)

/**
 * The in-memory vouchers of the test voucher service: the rule of each code and every redemption
 * made. Callers that read and then write hold the store's lock (synchronized(store)).
 */
class VoucherStore(private val clock: () -> Long = System::currentTimeMillis) {

    /** Rules by upper-case voucher code. */
    val rules: MutableMap<String, VoucherRule> = LinkedHashMap()

    private val redemptions = ArrayList<Redemption>()

    fun getRule(code: String): VoucherRule? = rules[code]

    fun listRedemptionsForCode(code: String): List<Redemption> = redemptions.filter { it.code == code }

    /** How many times [code] has been redeemed. */
    fun activeRedemptionCount(code: String): Int = redemptions.count { it.code == code }

    /** The check reply for a usable [code] that makes [packages] free. */
    fun createOkResult(code: String, packages: Set<String>): CheckResponse =
        CheckResponse("ok", code, packages.map { VoucherPackage(it) })

    /** A rule that starts now, never ends and allows [maxRedemptions] uses of [packages]. */
    fun createPackageRecord(maxRedemptions: Int, packages: Set<String>): VoucherRule =
        VoucherRule(clock(), Long.MAX_VALUE, maxRedemptions, packages)

    /**
     * Redeems [code] for [packageKey] by [accountId] under the code's rule. A repeat by the same
     * account for the same package returns the first redemption again (resent); every other
     * failure is a [Rejected] with the HTTP status and the voucher error code the server sends.
     */
    fun tryRedeem(code: String, packageKey: String, accountId: String): Any {
        val rule = rules[code] ?: return Rejected(404, "VOUCHER_NOT_FOUND")
        val now = clock()
        val byAccount = redemptions.firstOrNull { it.code == code && it.accountId == accountId }
        return when {
            now < rule.startsAt -> Rejected(409, "VOUCHER_NOT_STARTED")
            now > rule.endsAt -> Rejected(410, "VOUCHER_EXPIRED")
            byAccount != null && byAccount.packageKey == packageKey -> Activated(byAccount, true)
            byAccount != null -> Rejected(409, "VOUCHER_USED_BY_ACCOUNT")
            packageKey !in rule.packages -> Rejected(409, "VOUCHER_PACKAGE_NOT_FREE")
            activeRedemptionCount(code) >= rule.maxRedemptions -> Rejected(409, "VOUCHER_EXHAUSTED")
            else -> Activated(Redemption(code, packageKey, accountId, now).also { redemptions.add(it) }, false)
        }
    }

    /** Test mode: forgets every redemption, so each code can be redeemed again (the rules stay). */
    fun clearRedemptions() = synchronized(this) { redemptions.clear() }

    /** The redemption of [code] for [packageKey] by [accountId], made now if there is none. */
    fun getOrCreateRecord(code: String, packageKey: String, accountId: String): Redemption = synchronized(this) {
        redemptions.firstOrNull { it.code == code && it.packageKey == packageKey && it.accountId == accountId }
            ?: Redemption(code, packageKey, accountId, clock()).also { redemptions.add(it) }
    }
}

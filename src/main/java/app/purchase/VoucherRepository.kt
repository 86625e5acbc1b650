/*
 * Checks a voucher code and returns either the accepted discounts or a rejection. In test mode the
 * result comes from the local voucher service and its configured check scenario. Otherwise, or
 * when the test path yields nothing, the code is sent to voucher/get with the user's id and email.
 * Both paths finish in toVoucherResult.
 */
package app.purchase

import app.billing.RepositoryHolder
import app.billing.VoucherDataSource
import app.billing.model.VoucherGetResponseModel
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.dispatch.TaskDispatcher
import app.keys.TestModeSettings
import app.util6.DataStore
import billing.DiscountsOk
import billing.ProductMapping
import billing.RedemptionStatus
import billing.Rejected
import billing.RejectResult
import billing.VoucherDiscount
import voucher.VoucherService
import app.auth3.RecheckDebugInfo as RedeemCheckScenario

class VoucherRepository(
    private val api: VoucherDataSource,
    private val voucherCache: VoucherService,
    private val preferences: TestModeSettings,
    private val userSource: RepositoryHolder,
) {
    suspend fun checkVoucherCode(voucherCode: String): RejectResult {
        // Test mode: use cached vouchers
        if (preferences.isTestModeActive()) {
            // Under RULES, a code not in the cache gives null, which skips the early return and
            // falls through to the remote lookup. Scenarios not listed use the cached voucher when
            // present and the forever packages otherwise.
            val cachedVoucher = voucherCache.findVoucher(voucherCode)
            val scenario = voucherCache.getRedeemCheckScenario()
            val result = when (scenario) {
                RedeemCheckScenario.RULES -> cachedVoucher
                RedeemCheckScenario.FREE_FULL -> TaskDispatcher.fullGrants(VoucherService.FOREVER_PACKAGES)
                RedeemCheckScenario.FREE_12M -> TaskDispatcher.fullGrants(VoucherService.FOREVER_PACKAGES + "pre12months")
                RedeemCheckScenario.FREE_PLATINUM -> TaskDispatcher.fullGrants(setOf("platinum12months"))
                else -> cachedVoucher ?: TaskDispatcher.fullGrants(VoucherService.FOREVER_PACKAGES)
            }
            val response = result?.let { VoucherGetResponseModel(vouchers = it) }
            if (response != null) return toVoucherResult(response, true)
        }

        // Remote lookup
        val user = api.getUser()
        // The code is uppercased before sending, and a missing user sends an empty user_id and
        // email.
        val params = mapOf(
            "product_id" to PRODUCT_ID,
            "code" to voucherCode.uppercase(),
            "user_id" to (user?.id?.toString() ?: ""),
            "email" to (user?.email ?: ""),
        )
        // Failure and IdleState both map to NOT_FOUND, so a request error looks the same as an
        // unknown code.
        return when (val response = api.requestAndParse<VoucherGetResponseModel>(
            endpoint = "voucher/get",
            params = params,
            responseClass = VoucherGetResponseModel::class.java,
        ) { }) {
            is Success -> toVoucherResult(response.data, false)
            is Failure -> Rejected(RedemptionStatus.NOT_FOUND)

            is IdleState -> Rejected(RedemptionStatus.NOT_FOUND)
        }
    }

    // fetchVoucherPackages() (nothing calls it but its decompiled continuation RepoContinuationB): listed the active voucher
    // products as another version's ProductItemModel checkout packages (isActive, toCheckoutPackage, pricePerMonth).

    companion object {
        private const val PRODUCT_ID = "YOUR_VOUCHER_PRODUCT_ID"

        private fun toVoucherResult(
            response: VoucherGetResponseModel,
            isTestMode: Boolean,
        ): RejectResult {
            // Each package key is mapped to its canonical form through ProductMapping, keeping the
            // backend key when there is no mapping and using an empty key when it is null. The raw
            // key is kept alongside.
            val discounts = response.vouchers?.map { pkg ->
                val backendKey = pkg.packageKey ?: ""
                val canonicalKey = ProductMapping.lookupPackageKey(backendKey) ?: backendKey
                VoucherDiscount(packageKey = canonicalKey, discount = pkg.discount, rawPackageKey = backendKey)
            }.orEmpty()
            // A null or empty voucher list gives NOT_FOUND.
            if (discounts.isEmpty()) return Rejected(RedemptionStatus.NOT_FOUND)
            return DiscountsOk(discounts, isTestMode, null)
        }
    }
}

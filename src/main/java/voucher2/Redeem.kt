package voucher2

import action.VoucherDebugAction
import app.auth3.RecheckDebugInfo
import app.auth3.RedeemScenario

/**
 * Carries both scenarios with their delays; select and recheckScenario may be null.
 */
internal data class Redeem(
    val code: String,
    val checkScenario: RecheckDebugInfo,
    val checkDelayMs: Long,
    val redeemScenario: RedeemScenario,
    val redeemDelayMs: Long,
    val step: RedeemDebugInfo,
    val select: String?,
    val recheckScenario: RecheckDebugInfo?,
) : VoucherDebugAction()

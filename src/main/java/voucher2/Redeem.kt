package voucher2

import action.VoucherDebugAction
import app.auth3.RecheckDebugInfo
import app.auth3.RedeemScenario

/**
 * Carries both scenarios with their delays; step, select and recheckApiScenario may be null
 * (TestModeActivity's debug_vr_* extras, names as it reads them).
 */
internal data class Redeem(
    val code: String,
    val checkApiScenario: RecheckDebugInfo,
    val checkApiDelayMs: Long,
    val redeemApiScenario: RedeemScenario,
    val redeemApiDelayMs: Long,
    val step: RedeemDebugInfo?,
    val select: String?,
    val recheckApiScenario: RecheckDebugInfo?,
) : VoucherDebugAction()

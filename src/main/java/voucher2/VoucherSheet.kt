/*
 * Carries a voucher code, auto-apply flag, and check scenario with its delay.
 */
package voucher2

import action.VoucherDebugAction
import app.auth3.RecheckDebugInfo

internal data class VoucherSheet(
    val code: String,
    val autoApply: Boolean,
    val checkApiScenario: RecheckDebugInfo,
    val checkApiDelayMs: Long,
) : VoucherDebugAction()

package voucher

import action.VoucherDebugAction
import voucher2.VoucherKind

/**
 * The test-mode screen's simulated voucher entry (debug_vr_open "sim", "sim_check", "sim_redeem"):
 * the screen scrolls to its voucher footer and, when [kind] is set, opens the simulation sheet in
 * that mode; plain "sim" has no kind.
 */
data class SimParams(
    val kind: VoucherKind?,
) : VoucherDebugAction()

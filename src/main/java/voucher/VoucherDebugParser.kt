package voucher

/**
 * Parses the test-mode screen's voucher debug extras (TestModeActivity, debug_vr_*).
 */
object VoucherDebugParser {

    /**
     * A package key the redeem flow may preselect (debug_vr_select, already trimmed and lowercased):
     * lowercase letters, digits and underscores.
     */
    val packageRegex = Regex("[a-z0-9_]+")

    /**
     * A delay in milliseconds; 0 when absent or not a number. Negative values are returned as they
     * are: the screen clamps them to 0 where it applies them.
     */
    fun parseDelay(raw: String?): Long = raw?.trim()?.toLongOrNull() ?: 0L
}

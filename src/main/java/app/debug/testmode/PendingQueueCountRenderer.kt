package app.debug.testmode

/**
 * Moved from app.debug.testmode.GamificationStatsHandler the else branch: shows the pending-queue count (textPendingCount, btnResendQueue). GamificationMenuAction creates only kinds 1 (resend) and 2 (server seed).
 */
class PendingQueueCountRenderer(private val host: TestModeFragment, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            else -> {
                val count = p1 as Int?
                host.binding!!.textPendingCount.text = "$count bản ghi chờ gửi"
                host.binding!!.btnResendQueue.isEnabled = count!! > 0
                // A count of 3 gives an enabled button at full alpha. A count of 0 disables it and
                // dims it to 0.6.
                host.binding!!.btnResendQueue.alpha = if (count > 0) 1f else 0.6f
            }
        }
    }
}

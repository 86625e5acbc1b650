package app.debug.testmode

import app.gamification.domain.ChallengeUiHolder
import app.gamification3.ServerSeedReport

/**
 * kind 0 fills the stat rows, 1 reports a resend, 2 reports a server seed, and any other value
 * shows the pending-queue count.
 */
class GamificationStatsHandler(private val host: TestModeFragment, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Unchecked cast: any other payload throws ClassCastException.
                val state = p1 as ChallengeUiHolder
                val ledger = state.ledger
                val rows = host.statRows
                rows[StatRow.STREAK]?.textValue?.text = "${state.streak} ngày"
                rows[StatRow.WATER]?.textValue?.text = "${state.water} nước"
                rows[StatRow.BOTTLES]?.textValue?.text = "${state.bottles} bình"
                rows[StatRow.LAST_DAY]?.textValue?.text = ledger.lastDayText
                rows[StatRow.FREE_REPAIR]?.textValue?.text =
                    if (state.freeRepairUsed) "Đã dùng" else "Còn lượt"
                host.binding!!.textLedger.text = ledger.summary
            }

            1 -> {
                val count = p1 as Int?
                val message = if (count == null) "Gửi lại thất bại (mất mạng?)" else "Đã gửi $count bản ghi"
                host.showToast(message)
            }
            2 -> {
                val report = p1 as ServerSeedReport?

                // Bật lại nút dù thành công hay thất bại.
                host.binding!!.btnSeedServer.isEnabled = true
                if (report == null) {
                    host.showToast("Bơm lên server thất bại (mất mạng / server từ chối)")
                    return
                }
                host.showToast(
                    "Đã gửi ${report.activitiesPosted} hoạt động + ${report.exchanges} lần đổi bình · nước " +
                        "${report.waterBefore}→${report.waterAfter} · bình " +
                        "${report.bottlesBefore}→${report.bottlesAfter} · chuỗi ${report.streakAfter}" +
                        report.notes.joinToString(separator = "") { banner -> "\n$banner" }
                )
            }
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

/*
 * Receives the result of a view-model call started by GamificationMenuAction and reports it on the
 * host, with kind choosing how p1 is read: 1 takes a resent-record count, 2 a ServerSeedReport.
 * Null means failure; other kinds do nothing.
 */
package app.debug.testmode

import app.gamification3.ServerSeedReport

class GamificationStatsHandler(private val host: TestModeFragment, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // kind 0 moved to app.debug.testmode.GamificationStatRowsRenderer (nothing creates it).
            1 -> {
                // A non-null value of another type would throw here; null selects the failure
                // message.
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
                // Each note is appended on its own line after the summary.
                host.showToast(
                    "Đã gửi ${report.activitiesPosted} hoạt động + ${report.exchanges} lần đổi bình · nước " +
                        "${report.waterBefore}→${report.waterAfter} · bình " +
                        "${report.bottlesBefore}→${report.bottlesAfter} · chuỗi ${report.streakAfter}" +
                        report.notes.joinToString(separator = "") { banner -> "\n$banner" }
                )
            }
            // the else branch moved to app.debug.testmode.PendingQueueCountRenderer (nothing creates it).
        }
    }
}

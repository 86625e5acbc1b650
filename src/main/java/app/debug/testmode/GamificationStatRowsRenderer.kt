package app.debug.testmode

import app.gamification.domain.ChallengeUiHolder

/**
 * Moved from app.debug.testmode.GamificationStatsHandler kind 0: fills the test-mode gamification stat rows from app.gamification.domain.ChallengeUiHolder (in no file). GamificationMenuAction creates only kinds 1 (resend) and 2 (server seed).
 */
class GamificationStatRowsRenderer(private val host: TestModeFragment, private val kind: Int) :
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
        }
    }
}

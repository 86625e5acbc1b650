package app.pronunciation2

import app.command.CardType

/**
 * 跳过题目
 *
 * @param skip 详细的跳过信息
 */
data class HardSkip(
    val skip: PlatinumHardSkip
) : SummaryProvider {
    /**
     * A skipped question is summarised as a P7 card.
     */
    override fun summary() = CardType.P7_CARD
}

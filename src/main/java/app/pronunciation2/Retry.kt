package app.pronunciation2

import app.command.CardType

/**
 * 重试结果
 *
 * @param questionKey 题目ID
 */
data class Retry(
    val questionKey: String
) : SummaryProvider {
    /**
     * A retry is summarised as a retry card.
     */
    override fun summary() = CardType.RETRY_CARD
}

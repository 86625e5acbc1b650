package app.pronunciation2

/**
 * 单题跳过的信息。
 * @property questionKey 跳过的题目ID
 * @property attemptId 作答ID
 * @property lastScore 跳过时的分数
 * @property questionIndex 题目Index
 */
data class PlatinumHardSkip(
    val questionKey: String,
    val attemptId: String,
    val lastScore: Int,
    val questionIndex: Int
)

package app.model2

/** 単一セクションの結果。 */
data class Result(
    val correct: Int,
    val total: Int,
    val exp: Int? = null,
    val expBonus: Int? = null
)

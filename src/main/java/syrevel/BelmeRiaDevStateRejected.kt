package syrevel

/** DEBUG: 적용 거절 단어 결과입니다. */
data class BelmeRiaDevStateRejected(
    val index: Int,
    val op: String,
    val vocabularyId: String?,
    val code: String,
    val message: String
)

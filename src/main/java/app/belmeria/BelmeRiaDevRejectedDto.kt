package app.belmeria

import Qh.b_2

/**
 * Every field is nullable with a null default, including index and vocabularyId.
 */
data class BelmeRiaDevRejectedDto(
    @b_2("index")
    val index: Int? = null,
    @b_2("op")
    val op: String? = null,
    @b_2("vocabulary_id")
    val vocabularyId: Long? = null,
    @b_2("code")
    val code: String? = null,
    @b_2("message")
    val message: String? = null,
)

package com.belmevex.heyjapan.model.alphabet

/**
 * One entry of the "practice" list sent with an alphabet progress update: a lesson or quiz key
 * and whether it is completed.
 */
data class AlphabetProgressResultObject(
    val key: String,
    val completed: Boolean
)

/*
 * Names a removed vocabulary id; addedAt is null unless given.
 */
package syrevel

public data class RemovedWordRef(val vocabularyId: String, val addedAt: Long? = null) {
    override fun toString(): String =
        "BelmeRiaRemovedWordRef(vocabularyId=$vocabularyId, addedAt=$addedAt)"
}

package app.remote

/**
 * Identifies a sentence by its owner, source and sentence keys.
 */
data class SentenceKey(val ownerKey: String, val sourceKey: String, val sentenceKey: Int) {
    /**
     * Same fields as the data-class default, but named Key.
     */
    override fun toString(): String =
        "Key(ownerKey=$ownerKey, sourceKey=$sourceKey, sentenceKey=$sentenceKey)"
}

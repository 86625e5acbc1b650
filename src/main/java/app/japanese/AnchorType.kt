package app.japanese

/**
 * Kind of a listed word. VERB is the dictionary ます form and VERB_EXT a form derived from it;
 * PHRASE a set phrase; HEAD a word that starts a chunk (common non-verb words) and TAIL a
 * sentence ending (particles and punctuation).
 */
enum class AnchorType {
    VERB,
    VERB_EXT,
    PHRASE,
    HEAD,
    TAIL
}

package syrevel

/** The kinds of CardKind that the vocabulary notebook's callers name. */
enum class CardKind {
    NAMED_GROUP_BACK,
    NAMED_GROUP_FRONT_INNER,
    NAMED_GROUP_INNER,
    NAMED_GROUP_INNER_LAST,
    TOPIC_INNER,
}

package app.theory

/**
 * Kind of one page of a theory lesson. TheoryTabAdapter picks the page's fragment by ordinal, so
 * the order here is the order of those branches.
 */
enum class ListType {
    LIST_WORD,
    FLASHCARD,
    QUIZ,
    LIST_GRAMMAR,
    GRAMMAR_DETAIL,
    COMPLETED,
    REVIEW
}

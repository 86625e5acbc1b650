package app.theory

/**
 * Kind of one page of a theory lesson. TheoryTabAdapter picks the page's fragment by ordinal, so
 * the order here is the order of those branches.
 */
enum class ListType {
    // The grammar list page (TheoryFragment) is branch 0 and the word list page (LessonFragment)
    // branch 3.
    LIST_GRAMMAR,
    FLASHCARD,
    QUIZ,
    LIST_WORD,
    GRAMMAR_DETAIL,
    COMPLETED,
    REVIEW
}

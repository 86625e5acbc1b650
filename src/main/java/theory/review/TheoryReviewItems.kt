package theory.review

import app.theory.ListType
import app.theory.TheoryTabItem

/**
 * The theory's answers still to review: the quiz and grammar pages not answered correctly (the
 * same pages TheoryReviewCallback lists under NEED_REVIEW).
 */
val List<TheoryTabItem>.incorrectItems: List<TheoryTabItem>
    get() = filter { (it.tabItemTag == ListType.QUIZ || it.tabItemTag == ListType.GRAMMAR_DETAIL) && !it.correct }

package belmeria

import syrevel.WordGroup

/**
 * One-shot events of the vocab notebook's status screen, as BelmeRiaStatusObserver handles them:
 * open the mastered-words explanation ([OpenExplain]), a topic ([OpenTopicDetail]), the review
 * picker, a word group's list, the topic list, or the sign-in gate. OpenExplain and
 * OpenTopicDetail are the first-commit top-level classes the status view model sends (Cta kind 18,
 * FormCollectLambda).
 */
sealed interface BelmeRiaStatusEvent {
    /** Review was asked for with [wordCount] due words (Cta kind 19 logs the same count). */
    data class StartReview(val wordCount: Int) : BelmeRiaStatusEvent

    /** Opens the word list of one memory [group]. */
    data class OpenWordList(val group: WordGroup) : BelmeRiaStatusEvent

    /** No next topic to open: shows the topic list (FormCollectLambda's fallback). */
    data object OpenTopics : BelmeRiaStatusEvent

    data object RequireLogin : BelmeRiaStatusEvent
}

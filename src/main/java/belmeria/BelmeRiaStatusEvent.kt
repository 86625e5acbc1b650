package belmeria

/**
 * One-shot events of the vocab notebook's status screen, as BelmeRiaStatusObserver handles them:
 * open the mastered-words explanation, a topic, the review picker, a word group's list, the topic
 * list, or the sign-in gate.
 */
sealed interface BelmeRiaStatusEvent {
    /** [masteredCountText] goes to the explanation sheet as its mastered-words line. */
    data class OpenExplain(val masteredCountText: String?) : BelmeRiaStatusEvent

    data class OpenTopicDetail(val topicId: String) : BelmeRiaStatusEvent

    data object StartReview : BelmeRiaStatusEvent

    data class OpenWordList(val groupId: String, val title: String?) : BelmeRiaStatusEvent

    data object OpenTopics : BelmeRiaStatusEvent

    data object RequireLogin : BelmeRiaStatusEvent
}

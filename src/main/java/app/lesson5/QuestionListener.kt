package app.lesson5

import app.model2.QuestionAnswered

/**
 * Callbacks from the question pages, result pages and sheets of a lesson to the activity that
 * hosts them. Every method has an empty default, so a host implements only what it handles.
 */
interface QuestionListener {
    fun onQuestionCompleted() {}
    fun onSpeakingQuestionResumed() {}
    fun onSpeakingProgress(audio: String, progress: Float) {}
    fun onAnswerSubmitted(questionId: String?, correct: Boolean, kanji: String?, kana: String?, romaji: String?, mean: String?, audio: String?, answered: QuestionAnswered?) {}
    fun onAnswerChecked(questionId: String?, correct: Boolean, kanji: String?, kana: String?, romaji: String?, mean: String?, audio: String?) {}
    fun onQuestionAnswered(questionId: String?, correct: Boolean, kanji: String?, kana: String?, romaji: String?, mean: String?, audio: String?, answered: QuestionAnswered?) {}
    fun onExplanationRequested(questionId: String?, correct: Boolean, kanji: String?, kana: String?, romaji: String?, mean: String?, audio: String?) {}
    fun onWrongAnswer() {}
    fun onReviewStarted() {}
    fun onSkipRequested() {}
    /** A speaking page stopped recording when it left the screen. */
    fun onRecordingStopped() {}
    /** A speaking result page left the screen and stopped its question. */
    fun onQuestionStopped() {}
    /** A page asks the host to stop the audio it is playing. */
    fun stopAudio() {}
    fun onFinished() {}
    fun onContinue() {}
    fun onClose() {}
    fun onOpenPremium() {}
    fun canContinue(): Boolean = true
    fun closeFragment() {}
    fun onAnimationStarted() {}
    fun onHostReady() {}
    fun onRewardsDone() {}
    fun onResultShown() {}
    /** The practice result page asks to see the details of the answers given. */
    fun openAnswerDetails() {}
    fun openNextLesson() {}
    /** Next on the lesson-complete screen of the unit's final lesson (instead of openNextLesson). */
    fun finishFinalLesson() {}
    /** The lesson-complete screen has shown all its dialogs (achievements, premium offer). */
    fun onDialogsDone() {}
    /** A regular lesson host; the lesson-complete screen is shown only for one. */
    val isStandardLesson: Boolean get() = true
    fun onQuestionClick(questionId: String) {}
    fun onBottomSheetDismissed() {}
    fun onDismiss() {}
    fun onRetry(questionKey: String) {}
    fun playAudio(audio: String?, speed: Float) {}
    fun onUserTurnStarted() {}
    fun startSpeaking(expectedText: String) {}
    /** The dialogue screen stopped recording the user's turn. */
    fun stopSpeaking() {}
    /** A phrase of the question sentence was tapped (its surface text). */
    fun onPhraseClicked(text: String) {}
}

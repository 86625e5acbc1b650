package lesson

import app.model2.QuestionAnswered

/**
 * What the lesson screen does for its question pages, header and sheets: answers, skips and
 * continues, audio and recording, explanations, review and test-out endings, and the screen's own
 * set-up (binding, banner). LessonActivity implements it, with app.lesson5.QuestionListener (the
 * question pages' host interface, which also carries playAudio).
 */
interface LessonActionListener {
    fun onLessonOpened()
    fun playCompletedFeedback()
    fun playReviewMistakeFeedback()
    fun onSpeakingStart()
    fun onExplanationClick(explanationKey: String?)
    fun stopAudio()
    fun isAudioEnabled(): Boolean
    fun onNextClick()
    fun onPronunciationLinkClick(questionKey: String)
    fun onPronunciationQuestionClick(questionKey: String)
    fun onSpeakingRetry()
    fun onRecordClick(questionId: String?)
    fun onStopRecording()
    fun onReviewFinishClick()
    fun onReviewQuestionClick(questionId: String)
    fun isAdsSupported(): Boolean
    fun loadBannerAd()
    fun initViewBinding()
    fun onBackClick()
    fun onOptionsClick()
    fun onTestOutRetry()
    fun onTestOutFailed()
    fun onUnitFinished()
    fun showAnswerDetail(
        questionId: String?,
        correct: Boolean,
        title: String?,
        subtitle: String?,
        content: String?,
        note: String?,
        audio: String?
    )
    fun onAnswer(
        questionId: String?,
        correct: Boolean,
        title: String?,
        subtitle: String?,
        content: String?,
        note: String?,
        audio: String?,
        payload: QuestionAnswered
    )
    fun onSkip(questionId: String?, payload: QuestionAnswered)
    fun onContinue(questionId: String?, payload: QuestionAnswered)
}

package app.lesson

/** Feedback shown after the learner checks the slots of a fix-the-sentence question. */
class FixFeedbackResult

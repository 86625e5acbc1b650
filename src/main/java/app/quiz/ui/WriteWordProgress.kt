package app.quiz.ui

/** What the learner did on one write-word page: [converterListener] counts the stroke-hint toggles. */
class WriteWordProgress {
    var converterListener: Int = 0
}

package syrevel

/** What the server answers for a finished notebook session. */
sealed interface ScoredSession {
    val sessionType: SessionType
    val mode: StudyMode
    val expGained: Int
    val mistakes: List<MistakeSubmission>
    val markDone: MarkDone
}

typealias MarkDone = BelmeRiaMarkDone

typealias MistakeSubmission = NotebookMistake

package vocab.notebook

/** An effect of the vocabulary quiz runner, stamped with the time it was emitted. */
interface QuizRunnerEffect {
    val timestampMs: Long
}

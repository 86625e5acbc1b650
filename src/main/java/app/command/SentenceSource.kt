package app.command

/** Where the sentences being scored come from: a [Lesson] or a [Video]. */
sealed class SentenceSource

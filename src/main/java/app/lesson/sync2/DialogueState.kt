package app.lesson.sync2

/** Loading state of a lesson dialogue. */
sealed class DialogueState

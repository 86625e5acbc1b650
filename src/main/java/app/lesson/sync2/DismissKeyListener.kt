package app.lesson.sync2

/**
 * Outcome of completing a lesson: completed, or an error message. Both are states of the lesson
 * generation (QuestionsCallback handles LessonCompleted and MessageError among the GenerateState
 * values, and FlowErrorEmitter kind 5 emits MessageError into the generation flow).
 */
sealed class DismissKeyListener : GenerateState()

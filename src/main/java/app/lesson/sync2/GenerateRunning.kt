package app.lesson.sync2

/**
 * Generation state: the lesson is being generated; the questions screen leaves its loading dialog
 * as it is (QuestionsCallback).
 */
object GenerateRunning : GenerateState()

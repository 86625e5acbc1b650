package app.lesson.sync2

/**
 * Generation state: the lesson generation was requested and is about to start. The questions
 * screen opens its loading dialog on it while no question has arrived yet (QuestionsCallback).
 */
object GenerateReady : GenerateState()

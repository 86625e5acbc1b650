package app.lesson.sync2

/**
 * Generation state: the server started generating the lesson. The questions screen opens its
 * loading dialog on it only when none is shown yet and no question has arrived (QuestionsCallback).
 */
object GenerateStarted : GenerateState()

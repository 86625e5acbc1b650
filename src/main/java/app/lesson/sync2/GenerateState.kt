package app.lesson.sync2

/** State of generating a lesson. */
abstract class GenerateState

package app.results

/**
 * Failure of a gamification call, thrown through Result.failure. The subclasses all pass the same
 * code; it carries no meaning of its own.
 */
abstract class ResultBase(@Suppress("unused") code: Int) : Exception()

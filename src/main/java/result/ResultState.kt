package result

/**
 * Outcome of an account request: success with a name, or failure with an error.
 */
abstract class ResultState

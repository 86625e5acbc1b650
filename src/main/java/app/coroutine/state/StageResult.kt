package app.coroutine.state

/** Result of one stage of a file load: loading, or an error. */
abstract class StageResult

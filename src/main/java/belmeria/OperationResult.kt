package belmeria

/** Outcome of a notebook operation; [FailedResult] carries the toast text of a failure. */
interface OperationResult

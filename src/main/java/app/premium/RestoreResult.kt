package app.premium

/** State of restoring purchases: idle, loading, restored, or done. */
abstract class RestoreResult

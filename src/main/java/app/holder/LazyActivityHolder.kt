package app.holder

/**
 * Carries the activity an event popup is shown on, from the controller to the popup coroutine,
 * which casts [data] back to the activity type it needs.
 */
class LazyActivityHolder(@JvmField val data: Any?)

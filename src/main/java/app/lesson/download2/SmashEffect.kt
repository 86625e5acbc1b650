package app.lesson.download2

/**
 * The one-off effects the smash screen's view model sends: a [HitResult] per counted hit and a
 * [FloorState] when the floor sequence starts; both are [ResultState]s.
 */
typealias SmashEffect = ResultState

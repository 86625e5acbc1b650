package app.lesson.download2

/**
 * The one-off effects the smash screen's view model sends: a [HitResult] per counted hit, a
 * [FloorState] when the floor sequence starts and a [FloorSettled] once the floor record has settled
 * after the call to action; all are [ResultState]s.
 */
typealias SmashEffect = ResultState

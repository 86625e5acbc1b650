package app.lesson.download2

/**
 * The smash screen's effect sent once the floor record has settled after the floored screen's
 * call to action was tapped (SmashCoroutine.joinFloorAndSend); the screen then moves on to the
 * offer.
 */
object FloorSettled : ResultState

package game

/** Hit-test order of the six whack holes: a later slot draws above an earlier one, so the top one is tested first. */
object AnimationTask {
    val holeOrder: List<Int> = (5 downTo 0).toList()
}

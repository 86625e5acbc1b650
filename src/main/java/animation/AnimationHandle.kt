package animation

/** A running effect (a sound, an animation) that its owner can stop and then dispose of. */
interface AnimationHandle {
    fun stop()
    fun dispose()
}

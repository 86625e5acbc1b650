package app.anim

/**
 * Runs when a music volume ramp ends (FadePlayer.animateVolume). Kind 0 is the ramp of a talk step's music level
 * (ClickActionHandler): the level is already stored on the player, so its end has nothing left to apply.
 */
class FadeCallback(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}

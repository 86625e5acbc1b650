/*
 * Step and optional typed value, usable as TalkEvent and launch Host.
 */
package app.blackfriday2

data class TalkState(
    val step: Int,
    val typed: Int?,
) : TalkEvent, EventBlackFridayLaunchArgs.Host {
    override fun toString(): String = "Talk(step=$step, typed=$typed)"
}

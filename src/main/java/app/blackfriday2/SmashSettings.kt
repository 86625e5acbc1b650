/*
 * All presets and flags default to off or absent. Acts as both a TalkEvent and a launch-args host.
 */
package app.blackfriday2

data class SmashSettings(
    val presetPercent: Int? = null,
    val presetLeftS: Int? = null,
    val timeout: Boolean = false,
    val floorNow: Boolean = false,
    val showFloored: Boolean = false,
) : TalkEvent, EventBlackFridayLaunchArgs.Host

package events

/**
 * A request from the settings tab to the main screen: [type] 0 replays the tutorial, 1 reports a
 * sign-out, 2 reports a changed setting; [value] carries the detail (-1 when there is none).
 */
class HomeEvent(@JvmField val type: Int, @JvmField val value: Int)

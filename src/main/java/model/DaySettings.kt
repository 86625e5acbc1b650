package model

import app.command.PlatinumTouchpointConfig

/** The day (days since the epoch in the clock's local time) a touchpoint trigger is recorded on, with the touchpoint settings of that moment. */
data class DaySettings(val day: Int, val settings: PlatinumTouchpointConfig)

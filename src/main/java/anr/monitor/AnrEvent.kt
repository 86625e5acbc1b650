package anr.monitor

/**
 * What the ANR monitor reports: the app is responsive again, froze, or showed an ANR.
 */
interface AnrEvent

/*
 * Holds one PlatinumTouchpointDebugScreen as a Found result, compared by value.
 */
package app.ai

data class Found(val screen: PlatinumTouchpointDebugScreen)

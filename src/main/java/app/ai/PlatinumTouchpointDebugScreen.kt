/*
 * Describes one debug screen by slug and title, plus the FlowState it targets.
 */
package app.ai

data class PlatinumTouchpointDebugScreen(
    val slug: String,
    val title: String,
    val target: FlowState,
)

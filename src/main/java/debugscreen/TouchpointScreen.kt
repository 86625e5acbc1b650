package debugscreen

import app.ai.FlowState

/**
 * Debug target "00-tokens" (app.ai.DebugSections): the launcher shows the component and theme
 * token preview (PlatinumTouchpointFragment).
 */
object TouchpointScreen : FlowState

package app.ads3

import app.util3.Viewport

/**
 * Moved from [CommonUtils2] (app.ads3): an abstract applyViewport(Viewport, Float, Float) of a library's renderer; library code that R8 merged into CommonUtils2 with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
abstract class ViewportRenderer {
    abstract fun applyViewport(viewport: Viewport, x: Float, y: Float)
}

package app.sale2

import app.ads3.SwipeUndoState

/**
 * Moved from [MathUtils] (app.sale2): an MRAID bridge call builder (fireChangeEvent), an ad SDK's JavaScript bridge role; library code that R8 merged in, no app caller. An
 * earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class MraidChangeEvent {
    companion object {
        fun fireChangeEvent(state: String): SwipeUndoState {
            // The state text is placed verbatim inside the JavaScript call, so it must already be
            // a valid argument expression.
            return SwipeUndoState("window.mraidbridge.fireChangeEvent($state);", 0)
        }
    }
}

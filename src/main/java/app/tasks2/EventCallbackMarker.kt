package app.tasks2

import app.events.Event

/**
 * Moved from [MultiRoleHandler] (app.tasks2): onEvent, an empty EventCallback marker, library code that R8 merged in with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class EventCallbackMarker(val kind: Int) {
    fun onEvent(event: Event) {
    }
}

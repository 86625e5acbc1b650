package app.ui3

import app.datacollection.ActivityActionListener

/**
 * Moved from [MultiHandler] (app.ui3): the (ActivityActionListener) constructor that only fixed the type to 4 (nothing calls it); library code or roles that R8 merged into
 * MultiHandler with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class ActivityListenerTypeConstructor(@JvmField val type: Int) {
    /**
     * The listener is not kept; this constructor only fixes the type to 4.
     */
    constructor(listener: ActivityActionListener) : this(4)
}

package events

/**
 * A role that app.dispatch11.CallbackDispatcher lists among its interfaces. None of its members
 * survive in the tree (the dispatcher implements no method beyond its other interfaces' ones, and
 * nothing takes an EventHandler), so the interface holds no members.
 */
interface EventHandler

package event

/** An event-bus message: the selected level or topic changed, so the main tabs are rebuilt. */
class ChangeLevelEvent

package events

/** Posted on the default event bus when the home screen switches to another course. */
class CourseChangedEvent

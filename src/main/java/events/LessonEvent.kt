package events

/**
 * An event-bus message about lesson progress. [type] says what happened (for example 2 experience
 * changed, 3 and 9 mission data changed, 5 a title was earned, with its id in [value]).
 */
class LessonEvent @JvmOverloads constructor(@JvmField val type: Int, @JvmField val value: Int = 0)

package events

/**
 * An event-bus message about lesson progress. [type] says what happened (for example 1 lessons were
 * completed, 2 experience changed, 3 and 9 mission data changed, 5 a title was earned, with its id
 * in [value]).
 */
class LessonEvent @JvmOverloads constructor(@JvmField val type: Int, @JvmField val value: Int = 0) {
    /** With type 1: the key ids of the completed lessons and their new statuses, in the same order. */
    @JvmField
    var keyIds: ArrayList<String>? = null

    @JvmField
    var statuses: ArrayList<*>? = null

    constructor(type: Int, keyIds: ArrayList<String>?, statuses: ArrayList<*>?) : this(type) {
        this.keyIds = keyIds
        this.statuses = statuses
    }
}

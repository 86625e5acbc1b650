package app.ads.factory

import app.reminder.ReminderState
import app.reminderrules.ReminderCondition

/**
 * Kind 13 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class ReminderConditionCheckLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            13 -> {
                val key = first as String
                val condition = second as ReminderCondition
                val state = p0 as ReminderState
                val shownKeys = state.shownKeys
                var result: ReminderState? = null
                // Returns null when the key was already shown or the condition is false. Otherwise
                // the key is recorded as shown, so this reminder fires at most once per state
                // lineage.
                if (!shownKeys.contains(key) && condition.invoke(state) as Boolean) {
                    result = if (shownKeys.contains(key)) {
                        state
                    } else {
                        state.copy(shownKeys = shownKeys + key)
                    }
                }
                result
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}

/*
 * Returns the stored state's positive milestones, or an empty set when none is stored.
 */
package app.lesson.sync3

class TouchpointSettingsLoader(
    private val mode: Int,
    private val source: TouchpointSettingsSource
)
{
    suspend fun load(): Set<Int>
    {
       val stored = source.local.loadState()
        return stored?.getPositiveMilestones() ?: emptySet()
    }
}

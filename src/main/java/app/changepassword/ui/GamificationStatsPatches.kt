package app.changepassword.ui

import app.gamification5.GamificationViewModel

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchIds 13-15: patches of another version's GamificationViewModel stats (water, bottles, streak). Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class GamificationStatsPatches(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
      13 -> {
        val intValue = (p1 as Number).toInt()
        val l1 = ((this.receiver as GamificationViewModel)).stats
        val e = l1.value
        // The counters only patch existing stats. While stats is null it stays null and the value
        // is dropped.
        l1.value = if (e == null) null else e.copy(water = intValue)
      }
      14 -> {
        val intValue = (p1 as Number).toInt()
        val l1 = ((this.receiver as GamificationViewModel)).stats
        val e = l1.value
        l1.value = if (e == null) null else e.copy(bottles = intValue)
      }
      15 -> {
        val intValue = (p1 as Number).toInt()
        val l1 = ((this.receiver as GamificationViewModel)).stats
        val e = l1.value
        l1.value = if (e == null) null else e.copy(streak = intValue)
      }
      else -> throw IllegalArgumentException("dispatchId $dispatchId")
    }
    return Unit
  }
}

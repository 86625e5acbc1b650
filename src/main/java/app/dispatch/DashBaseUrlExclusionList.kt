package app.dispatch

import app.comparators.IndexedComparator
import android.os.SystemClock
import android.util.Pair
import androidx.media3.exoplayer.dash.manifest.BaseUrl
import com.google.common.collect.Iterables
import java.util.Collections
import java.util.Random

/**
 * Moved from [AppHelpers] (app.dispatch): ExoPlayer DASH's base-URL exclusion list (the constructor's other-kinds branch, pickWeighted, filterUncached), library code that R8 merged into AppHelpers with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the shared slots
 * they read and a constructor that sets them.
 */
class DashBaseUrlExclusionList {
    // Shared slots; what each one holds depends on the constructor that was used.
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(kind: Int) {
        when (kind) {
            else -> {
                val random = Random()
                this.state = HashMap<List<Pair<String, Int>>, BaseUrl>()
                this.extra = random
                this.primary = HashMap<Any?, Long>()
                this.secondary = HashMap<Any?, Long>()
            }
        }
    }


    // Picks a base URL among the highest-priority candidates, weighted randomly and remembered per candidate set.
    fun pickWeighted(baseUrls: List<BaseUrl>): BaseUrl? {
        @Suppress("UNCHECKED_CAST")
        val selections = state as HashMap<List<Pair<String, Int>>, BaseUrl>
        val candidates = filterUncached(baseUrls)
        // With zero or one candidate left after filtering, that candidate or null is returned
        // without random choice.
        if (candidates.size < 2) {
            return Iterables.getFirst(candidates, null)
        }
        Collections.sort(candidates, IndexedComparator(10))
        val selectionKey = ArrayList<Pair<String, Int>>()
        var index = 0
        // The group is the leading run of candidates sharing the first candidate's priority after
        // sorting.
        val lowestPriority = candidates[0].priority
        var i = 0
        while (i < candidates.size) {
            val baseUrl = candidates[i]
            if (lowestPriority == baseUrl.priority) {
                selectionKey.add(Pair(baseUrl.serviceLocation, baseUrl.weight))
                i++
                continue
            }
            // A lone first candidate followed by another priority is returned at once and is not
            // remembered.
            if (selectionKey.size == 1) {
                return candidates[0]
            }
            break
        }
        // The pick is remembered per list of (serviceLocation, weight) pairs, so the same group
        // always yields the same URL.
        val previousSelection = selections[selectionKey]
        if (previousSelection == null) {
            val samePriority = candidates.subList(0, selectionKey.size)
            var totalWeight = 0
            for (j in samePriority.indices) {
                totalWeight += samePriority[j].weight
            }
            // Weighted pick: weights 1 and 3 give a total of 4; 0 picks the first and 1..3 pick
            // the second, so 25% and 75%.
            val randomWeight = (extra as Random).nextInt(totalWeight)
            var cumulativeWeight = 0
            var selected: BaseUrl
            while (true) {
                if (index >= samePriority.size) {
                    // Reached only if no cumulative weight exceeds the random value; the last
                    // candidate is used.
                    selected = Iterables.getLast(samePriority)
                    break
                }
                selected = samePriority[index]
                cumulativeWeight += selected.weight
                if (randomWeight < cumulativeWeight) {
                    break
                }
                index++
            }
            selections[selectionKey] = selected
            return selected
        }
        return previousSelection
    }


    fun filterUncached(list: List<BaseUrl>): ArrayList<BaseUrl> {
        // elapsedRealtime is used, so expiry does not move when the wall clock changes.
        val nowMs = SystemClock.elapsedRealtime()
        @Suppress("UNCHECKED_CAST")
        val set1 = primary as HashMap<Any?, Long>
        removeExpiredEntries(nowMs, set1)

        @Suppress("UNCHECKED_CAST")
        val map1 = secondary as HashMap<Any?, Long>
        removeExpiredEntries(nowMs, map1)

        val list2 = ArrayList<BaseUrl>()
        var i = 0
        while (i < list.size) {
            val baseUrl = list[i]
            // primary holds excluded service locations and secondary excluded priorities, each
            // mapped to an expiry time; a match in either drops the URL.
            if (!set1.containsKey(baseUrl.serviceLocation) && !map1.containsKey(baseUrl.priority)) {
                list2.add(baseUrl)
            }
            ++i
        }

        return list2
    }
}

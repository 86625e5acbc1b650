package app.dispatch9

import frequencycap.FrequencyCapRule
import keyedstore.KeyedStore
import keyedstore.NamedKey
import callbacks.ValueCallback2

/**
 * Listener id 24 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: prunes a KeyedStore's frequency-cap sets to the current window and stores their count. [target] is the FrequencyCapRule. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class FrequencyCapPruneCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val rule = target as FrequencyCapRule
                val store = arg as KeyedStore
                var active = 0L
                // Keeps only the sets that contain the current window key and stores how many remain
                for ((k, v) in store.snapshot()) {
                    // Entries that are not sets are left untouched.
                    if (v !is Set<*>) continue
                    val name = k as NamedKey<Set<String>>
                    val set = v as Set<String>
                    val window = rule.windowKey(System.currentTimeMillis())
                    if (set.contains(window)) {
                        // Each kept set is cut down to the single current window key, and its
                        // earlier keys are dropped.
                        store.put(name, java.util.Set.of(window))
                        active++
                    } else {
                        store.remove(name)
                    }
                }
                // The count is stored as a Long, so the loop above skips it because it is not a
                // Set. A count of zero removes the key instead of storing 0. For example, three
                // sets of which two hold the current key leave a count of 2.
                if (active == 0L) store.remove(FrequencyCapRule.countKey) else store.put(FrequencyCapRule.countKey, active)
                // This branch writes to the store and always returns null.
                result = null
        return result
    }
}

/*
 * Acts as a one-argument function whose kind picks the test: kind 0 hands the set and the
 * argument, cast to m4_2, to Bh_2.a, and any other kind checks whether the set contains the
 * argument as a NotebookEntry.
 */
package app.functions2

import com.inmobi.media.Bh_2
import com.inmobi.media.m4_2
import notebook.NotebookEntry

class SetFilter(@JvmField val kind: Int, @JvmField val values: Set<Any>) : (Any?) -> Any? {

    override fun invoke(instance: Any?): Any? {
        return when (kind) {
            0 -> {
                val p0 = values
                val p1 = instance
                Bh_2.a(p0, p1 as m4_2)
            }
            else -> {
                val p0 = values
                val p1 = instance
                p0.contains(p1 as NotebookEntry)
            }
        }
    }
}

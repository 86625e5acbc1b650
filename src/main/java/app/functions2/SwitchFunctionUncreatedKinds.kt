package app.functions2

import com.inmobi.media.Df_2
import com.inmobi.media.I2_2
import com.inmobi.media.Ne_2
import com.inmobi.media.a6_2
import com.inmobi.media.ci
import com.inmobi.media.ja_2
import com.inmobi.media.r5_2
import com.inmobi.media.r7_2
import com.inmobi.media.va_2
import com.inmobi.media.xc_2
import pp.b0_2
import pp.p0_2
import rp.w_2

/**
 * Moved from [SwitchFunction] (app.functions2) kinds 0-5, 8, 9, 11, 12 and 16 (dropped without a note). Nothing in the tree creates a SwitchFunction; an earlier round had
 * dropped these branches. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class SwitchFunctionUncreatedKinds(@JvmField val payload: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        return when (kind) {
            0 -> {
                val p0 = payload
                val t0 = t
                ja_2.a(p0 as ja_2, t0 as a6_2)
            }
            1 -> {
                val p0 = payload
                val t0 = t
                r5_2.a(p0 as r5_2, t0 as Throwable)
            }
            2 -> {
                val p0 = payload
                val t0 = t
                r7_2.a(p0 as Df_2, t0 as ci)
            }
            3 -> {
                val p0 = payload
                val t0 = t
                va_2.a(p0 as va_2, t0 as Ne_2)
            }
            4 -> {
                val p0 = payload
                val t0 = t
                xc_2.a(p0 as IntArray, t0 as I2_2)
            }
            5 -> {
                val p0 = payload
                val t0 = t
                // t is an index into the parallel lists f and g, so it must be valid for both.
                // Index 1 gives f[1] + ": " + g[1].h().
                val i = t0 as Int
                (p0 as np.h_2).f[i] + ": " + p0.g[i].h()
            }
            8 -> {
                val p0 = payload
                val t0 = t
                // Same pattern as kind 5: index 2 gives e[2] + ": " + g(2).h().
                val i = t0 as Int
                (p0 as b0_2).e[i] + ": " + p0.g(i).h()
            }
            9 -> {
                val p0 = payload
                val t0 = t
                val serializer = p0 as p0_2
                val builder = t0 as np.a_2
                // Registers three elements in fixed order, named first, second and third, with the
                // descriptors of a, b and c.
                np.a_2.a(builder, "first", serializer.a.descriptor)
                np.a_2.a(builder, "second", serializer.b.descriptor)
                np.a_2.a(builder, "third", serializer.c.descriptor)
                Unit
            }
            11 -> {
                val p0 = payload
                val t0 = t
                val node = t0 as qp.n_2
                val encoder = p0 as w_2
                // The last entry of encoder.a is the key; an empty a throws
                // NoSuchElementException.
                encoder.N(encoder.a.last() as String, node)
                Unit
            }
            12 -> {
                val p0 = payload
                val t0 = t
                val index = t0 as Int

                (p0 as dp.e_2).a(index)
                Unit
            }
            16 -> {
                val p0 = payload
                (p0 as vp.g_2).l = true
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

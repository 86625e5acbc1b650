package app.auth4

import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B1_2
import com.inmobi.media.I2_2
import com.inmobi.media.Jh_2
import com.inmobi.media.Lg_2
import com.inmobi.media.Se_2
import com.inmobi.media.Vg_2
import com.inmobi.media.Wg_2
import com.inmobi.media.Wj_2
import com.inmobi.media.ci
import com.inmobi.media.d6_2
import com.inmobi.media.ki_2
import com.inmobi.media.r7_2
import com.inmobi.media.w3_2
import functions.IndexedFunction
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import org.json.JSONObject
import pp.Z_2
import qp.p_2
import qp.r_2

/**
 * Moved from [DispatchFunction] (app.auth4) cases 3-18 and 28 (predicates, counters, serializer descriptor builders and Room row readers of other roles). Nothing in the tree creates these cases (creators pass 19, 21 and
 * 27); an earlier round had dropped them without a note. The lines stand as they stood in the first commit.
 */
class DispatchFunctionUncreatedCases(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            3 -> {
                val classifier = input as Wo.c_2<*>

                // The second lookup is tried only when the first gives null and Z_2.g accepts the
                // classifier; if both fail, the result is null.
                Wf.b_2.v(classifier)
                    ?: if (Z_2.g(classifier)) lp.e_2(classifier) else null
            }
            4 -> {
                val classifier = input as Wo.c_2<*>

                val type =
                    Wf.b_2.v(classifier)
                        ?: if (Z_2.g(classifier)) lp.e_2(classifier) else null

                // Same lookup as case 3. A null lookup result skips A2.f_2.t and yields null.
                if (type != null) A2.f_2.t(type) else null
            }
            5 -> {
                val appSetIdInfo = input as AppSetIdInfo

                B1_2.a(appSetIdInfo)
            }
            6 -> {
                val storyViewTimestampData = input as I2_2

                Jh_2.a(storyViewTimestampData)
            }
            7 -> {
                val key = input as String

                Lg_2.a(key)
            }
            8 -> {
                val seg = input as String

                Lg_2.b(seg)
            }
            9 -> {
                val entry = input as Map.Entry<*, *>
                Se_2.a(entry)
            }
            10 -> {
                val i = input as Wg_2

                Vg_2.a(i)
            }
            11 -> {
                val storyViewTimestampData = input as I2_2

                Wj_2.a(storyViewTimestampData)
            }
            12 -> {
                val storyInfo = input as ki_2
                ci.b(storyInfo)
            }
            13 -> {
                val storyInfo = input as ki_2
                ci.a(storyInfo)
            }
            14 -> {
                val storyInfo = input as ki_2
                ci.c(storyInfo)
            }
            15 -> {
                val jsonObject = input as JSONObject
                ci.a(jsonObject)
            }
            16 -> {
                val code = input as Int

                d6_2.a(code)
            }
            17 -> {
                val it = input as ci
                r7_2.a(it)
            }
            18 -> {
                val storyViewTimestampData = input as I2_2

                w3_2.a(storyViewTimestampData)
            }
            28 -> {
                val descriptor = input as ClassSerialDescriptorBuilder

                // In kotlinx.serialization, each element's index is the order it is added in:
                // JsonPrimitive 0, JsonNull 1, JsonLiteral 2, JsonObject 3, JsonArray 4.
                // Reordering these lines changes those indexes.
                descriptor.element("JsonPrimitive", r_2(IndexedFunction(28)))
                descriptor.element("JsonNull", r_2(IndexedFunction(29)))
                descriptor.element("JsonLiteral", r_2(p_2(0)))
                descriptor.element("JsonObject", r_2(p_2(1)))
                descriptor.element("JsonArray", r_2(p_2(2)))
                Unit
                    }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}

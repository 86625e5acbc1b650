package app.quiz.ui

import com.inmobi.media.I2_2
import com.inmobi.media.La_2
import com.inmobi.media.Q5_2
import com.inmobi.media.V5_2
import com.inmobi.media.a2_2
import com.inmobi.media.a6_2
import com.inmobi.media.ce_2
import com.inmobi.media.ci
import com.inmobi.media.ff
import com.inmobi.media.fk_2
import com.inmobi.media.hb_2
import com.inmobi.media.ib_2
import com.inmobi.media.te_2
import org.json.JSONObject

/**
 * Moved from [CallbackDispatcher] (app.quiz.ui) kinds 20 to 28 and the default (else): InMobi SDK callbacks, library code that R8 merged into
 * CallbackDispatcher with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read as constructor parameters.
 */
class InMobiSdkCallbacks(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(arg: Any?): Any? {
        // Most kinds return Unit, kinds 9 and 10 return null, and kinds 7, 12 and 16 return a
        // value.
        when (kind) {
            20 -> {
                return La_2.a(target as La_2, arg as I2_2)
            }
            21 -> {
                return Q5_2.a(target as Q5_2, arg as JSONObject)
            }
            22 -> {
                return V5_2.a(target as V5_2, arg as JSONObject)
            }
            23 -> {
                return com.inmobi.media.Z_2.a(target as com.inmobi.media.Z_2, arg as com.inmobi.media.W_2)
            }
            24 -> {
                return a2_2.a(target as a2_2, arg as a6_2)
            }
            25 -> {
                return ce_2.a(target as te_2, arg as Short)
            }
            26 -> {
                return ci.a(target as ci, arg as Boolean)
            }
            27 -> {
                return ff.a(target as ff, arg as Throwable)
            }
            28 -> {
                return fk_2.a(target as fk_2, arg as I2_2)
            }
            else -> return hb_2.a(
                target as ib_2,
                arg as com.inmobi.media.W_2
            )
        }
    }
}

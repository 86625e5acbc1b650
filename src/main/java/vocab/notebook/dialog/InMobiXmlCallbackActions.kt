package vocab.notebook.dialog

import com.inmobi.media.Eg_2
import com.inmobi.media.Fl_2
import com.inmobi.media.M0_2
import java.util.ArrayList
import org.xmlpull.v1.XmlPullParser

/**
 * Moved from [ActionDispatcher] (vocab.notebook.dialog) kinds 12-14: InMobi's XML parsing and callback internals (library code R8 merged in). Nothing in the tree creates it (creators pass kinds 2, 3, 4 and 6);
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class InMobiXmlCallbackActions(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            12 -> {
                return Fl_2.a(arg1 as XmlPullParser, arg2 as Fl_2, arg3 as ArrayList<String?>)
            }
            13 -> {
                return Fl_2.a(arg1 as XmlPullParser, arg2 as Fl_2, arg3 as kotlin.jvm.internal.A_2)
            }
            14 -> {
                return com.inmobi.media.e_2.a(arg1 as () -> Unit, arg2 as M0_2, arg3 as Eg_2)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
        return Unit
    }
}

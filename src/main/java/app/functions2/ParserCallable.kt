package app.functions2

import com.inmobi.media.Fl_2
import functions.NoArgFunction
import kotlin.jvm.internal.x_2
import org.xmlpull.v1.XmlPullParser

/**
 * Invokes one of two [Fl_2] parsing helpers, selected by [kind], with the stored arguments.
 */
class ParserCallable(
    val parser: XmlPullParser,
    val helper: Fl_2,
    val ref: x_2,
    val kind: Int
) : NoArgFunction {

    /**
     * Kind 0 calls Fl_2.b; every other kind calls Fl_2.a with the same three arguments.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> Fl_2.b(parser, helper, ref)
        else -> Fl_2.a(parser, helper, ref)
    }
}

/*
 * Defers one call to Fl_2.a, made with a stored parser, a helper and two x_2 references, until
 * invoke runs. The constructor picks the order: the helper-before-firstRef constructor sets kind
 * 1, and the firstRef-before-helper constructor sets kind 0. Invoke then passes the arguments in
 * that same order.
 */
package app.functions2

import com.inmobi.media.Fl_2
import functions.NoArgFunction
import kotlin.jvm.internal.x_2
import org.xmlpull.v1.XmlPullParser

/**
 * Invokes [Fl_2.a] with the stored arguments; the constructor used decides the argument order.
 */
class ParserInvoker : NoArgFunction {
    val kind: Int
    val parser: XmlPullParser
    val helper: Fl_2
    val firstRef: x_2
    val secondRef: x_2

    constructor(parser: XmlPullParser, helper: Fl_2, firstRef: x_2, secondRef: x_2) {
        kind = 1
        this.parser = parser
        this.helper = helper
        this.firstRef = firstRef
        this.secondRef = secondRef
    }

    constructor(parser: XmlPullParser, firstRef: x_2, helper: Fl_2, secondRef: x_2) {
        kind = 0
        this.parser = parser
        this.firstRef = firstRef
        this.helper = helper
        this.secondRef = secondRef
    }

    /**
     * Any kind other than 0 takes the helper-first order, and since the fields never change, each
     * invoke repeats the identical call.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> Fl_2.a(
            parser,
            firstRef,
            helper,
            secondRef
        )
        else -> Fl_2.a(
            parser,
            helper,
            firstRef,
            secondRef
        )
    }
}

package app.dispatch

import Gn.D0_2
import Gn.M1
import Gn.g0_2

/**
 * Moved from [TaskDispatcher]: an RxJava observer bridge and gRPC's message delivery (d(producer), onComplete, onError, onSuccess), a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class MaybeObserverBridge : Pn.h_2<Any?> {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(type: Int, first: Any?, second: Any?, flag: Boolean) { this.type = type; this.first = first; this.second = second }

    /**
     * Headers must already be committed. Messages reaching an attempt that is not the committed
     * one are drained and passed to g0_2.b, not delivered.
     */
    override fun d(producer: Wp.i_2) {
        val state = (second as D0_2).p
        k.a_2.z(state.f != null, "Headers should be received prior to messages.")
        if (state.f !== (first as M1)) {
            while (true) { val it = producer.l() ?: return; g0_2.b(it) }
        }
        (second as D0_2).d.execute(B2.o_2(24, this, producer, false))
    }
    override fun onComplete() { (first as Pn.h_2<Any?>).onComplete() }
    override fun onError(e: Throwable) { (first as Pn.h_2<Any?>).onError(e) }
    override fun onSuccess(o1: Any?) { (first as Pn.h_2<Any?>).onSuccess(o1) }
}

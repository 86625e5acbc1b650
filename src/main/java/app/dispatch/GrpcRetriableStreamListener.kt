package app.dispatch

import Fn.d0
import Fn.r0_2
import Fn.s0_2
import Gn.D0_2
import Gn.I1_2
import Gn.L1_2
import Gn.M1
import Gn.g0_2
import Gn.v_2
import java.util.concurrent.TimeUnit

/**
 * Moved from [TaskDispatcher]: gRPC's retriable stream attempt listener (c, j, g), a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class GrpcRetriableStreamListener {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(type: Int, first: Any?, second: Any?, flag: Boolean) { this.type = type; this.first = first; this.second = second }

    /**
     * Every close of this attempt is first recorded under lock j, so that the state update and the
     * status list stay consistent with the other handlers. When the counter s, after decrementing,
     * equals Int.MIN_VALUE, the only work done is handing off to L1_2.
     */
    fun c(closeStatus: s0_2, rpcProgress: v_2, trailers: d0) {
        var retryDelayValue: Int? = -1
        synchronized((second as D0_2).j) {
            (second as D0_2).p = (second as D0_2).p.d(first as M1)
            (second as D0_2).o.c.add("${closeStatus.a}")
        }
        if ((second as D0_2).s.decrementAndGet() == Int.MIN_VALUE) {
            (second as D0_2).d.execute(L1_2(this, 0))
            return
        }
        if ((first as M1).c) {
            val q = (second as D0_2).e(first as M1)
            if (q != null) (second as D0_2).c.execute(q)
            if ((second as D0_2).p.f === (first as M1)) { (second as D0_2).q(closeStatus, rpcProgress, trailers); return }
        } else if (rpcProgress == v_2.MISCARRIED && (second as D0_2).r.incrementAndGet() > 1000) {
            val q = (second as D0_2).e(first as M1)
            if (q != null) (second as D0_2).c.execute(q)
            if ((second as D0_2).p.f === (first as M1)) {
                val status = g0_2.i(r0_2.INTERNAL, "Too many transparent retries. Might be a bug in gRPC", closeStatus)
                (second as D0_2).q(status, rpcProgress, trailers)
                return
            }
        } else {
            if ((second as D0_2).p.f == null) {
                // Only one REFUSED close gets the immediate replacement stream, because q flips
                // from false to true just once. MISCARRIED gets one every time.
                val lostRace = rpcProgress == v_2.MISCARRIED || (rpcProgress == v_2.REFUSED && (second as D0_2).q.compareAndSet(false, true))
                if (lostRace) {
                    val clientStream = (second as D0_2).f((first as M1).d, true, false) ?: return
                    if ((second as D0_2).i) { synchronized((second as D0_2).j) { (second as D0_2).p = (second as D0_2).p.c(first as M1, clientStream) } }
                    (second as D0_2).c.execute(B2.o_2(23, this, clientStream, false))
                    return
                } else if (rpcProgress == v_2.DROPPED) {
                    if ((second as D0_2).i) (second as D0_2).i()
                } else {
                    (second as D0_2).q.set(true)
                    if ((second as D0_2).i) {
                        // A retry-delay trailer that does not parse leaves retryDelayValue at -1,
                        // and a missing trailer makes it null. A negative value always blocks the
                        // backoff or retry below.
                        val retryDelay = trailers.c(D0_2.G) as String?
                        if (retryDelay != null) {
                            try { retryDelayValue = java.lang.Integer.valueOf(retryDelay) } catch (e: NumberFormatException) {}
                        } else {
                            retryDelayValue = null
                        }
                        val enabled = (second as D0_2).h.c.contains(closeStatus.a)
                        // n.a() is called only when n exists and either the status is in the
                        // configured set or the delay is negative. A false result suppresses the
                        // retry.
                        val noBackoff = if ((second as D0_2).n != null && (enabled || retryDelayValue != null && retryDelayValue < 0)) !(second as D0_2).n.a() else false
                        // With a retryable status, no throttling and f() false, a positive trailer
                        // delay is forced to 0.
                        if (enabled && !noBackoff && !closeStatus.f() && retryDelayValue != null && retryDelayValue > 0) retryDelayValue = 0
                        val shouldBackoff = enabled && !noBackoff
                        if (shouldBackoff) D0_2.a((second as D0_2), retryDelayValue)
                        synchronized((second as D0_2).j) {
                            (second as D0_2).p = (second as D0_2).p.b(first as M1)
                            if (shouldBackoff && ((second as D0_2).m((second as D0_2).p) || !(second as D0_2).p.d.isEmpty())) return
                        }
                    } else {
                        val g1 = (second as D0_2).g
                        var retryDelayNanos = 0L
                        val info: I1_2
                        if (g1 == null) {
                            info = I1_2(false, 0L)
                        } else {
                            val enabled = g1.f.contains(closeStatus.a)
                            val retryDelay = trailers.c(D0_2.G) as String?
                            if (retryDelay != null) {
                                try { retryDelayValue = java.lang.Integer.valueOf(retryDelay) } catch (e: NumberFormatException) {}
                            } else {
                                retryDelayValue = null
                            }
                            val noBackoff = if ((second as D0_2).n != null && (enabled || retryDelayValue != null && retryDelayValue < 0)) !(second as D0_2).n.a() else false
                            val shouldRetry: Boolean
                            // A retry needs g.a to exceed the next attempt number. With g.a = 3,
                            // attempt d = 1 retries because 3 > 2, while d = 2 does not because 3
                            // > 3 is false.
                            if ((second as D0_2).g.a > (first as M1).d + 1 && !noBackoff) {
                                if (retryDelayValue == null) {
                                    if (!enabled) {
                                        shouldRetry = false
                                    } else {
                                        val backoffMillis = (second as D0_2).y
                                        val random = D0_2.I
                                        // The delay is y scaled by a random factor, in [0.4, 1.2)
                                        // when J is set and [0, 1) otherwise. After that, y grows
                                        // by d up to the cap c. With y=1000, d=2.0 and c=5000, y
                                        // goes 2000, 4000, then stays at 5000.
                                        retryDelayNanos = (backoffMillis * (if (D0_2.J) random.nextDouble() * 0.8 + 0.4 else random.nextDouble())).toLong()
                                        val current = (second as D0_2).y.toDouble()
                                        val policy = (second as D0_2).g
                                        (second as D0_2).y = Math.min((current * policy.d).toLong(), policy.c)
                                        shouldRetry = true
                                    }
                                } else if (retryDelayValue < 0) {
                                    shouldRetry = false
                                } else {
                                    // An explicit trailer delay is in milliseconds and replaces
                                    // the random delay. It also resets y to g.b, so later computed
                                    // delays start over from g.b.
                                    retryDelayNanos = TimeUnit.MILLISECONDS.toNanos(retryDelayValue.toLong())
                                    (second as D0_2).y = (second as D0_2).g.b
                                    shouldRetry = true
                                }
                            } else {
                                shouldRetry = false
                            }
                            info = I1_2(shouldRetry, retryDelayNanos)
                        }
                        if (info.b) {
                            val clientStream = (second as D0_2).f((first as M1).d + 1, false, false) ?: return
                            val stream: D0_2
                            val o_3: o3.o_2
                            synchronized((second as D0_2).j) {
                                stream = second as D0_2
                                o_3 = o3.o_2(stream.j)
                                stream.w = o_3
                            }
                            o_3.p(stream.e.schedule(B2.q_2(this, o_3, clientStream, 4), info.a, TimeUnit.NANOSECONDS))
                            return
                        }
                    }
                }
            }
            val q = (second as D0_2).e(first as M1)
            if (q != null) (second as D0_2).c.execute(q)
            if ((second as D0_2).p.f === (first as M1)) (second as D0_2).q(closeStatus, rpcProgress, trailers)
        }
    }
    /**
     * Attempts after the first carry their number in header F. The old value is removed first, so
     * only one copy is ever sent.
     */
    fun j(headers: d0) {
        if ((first as M1).d > 0) {
            headers.a(D0_2.F)
            headers.e(D0_2.F, (first as M1).d.toString())
        }
        val q = (second as D0_2).e(first as M1)
        if (q != null) (second as D0_2).c.execute(q)
        if ((second as D0_2).p.f === (first as M1)) {
            val r4 = (second as D0_2).n
            if (r4 != null) {
                var loop: Int
                var newVal: Int
                // The committed attempt raises n.d by n.c, capped at n.a. With d=5, c=1 and a=10
                // it becomes 6. Once d reaches a, the loop exits without writing.
                do { loop = r4.d.get(); newVal = kotlin.math.min(loop + r4.c, r4.a) } while (loop != r4.a && !r4.d.compareAndSet(loop, newVal))
            }
            (second as D0_2).d.execute(B2.o_2(22, this, headers, false))
        }
    }

    fun g() { if (!(second as D0_2).isReady()) return; (second as D0_2).d.execute(L1_2(this, 1)) }
}

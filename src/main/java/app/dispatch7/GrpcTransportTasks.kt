package app.dispatch7

import Gn.A1_2
import Gn.D0_2
import Gn.G0_2
import Gn.I_2
import Gn.K0_2
import Gn.L
import Gn.M0_2
import Gn.M1
import Gn.N0_2
import Gn.Q1_2
import Gn.b_2
import Gn.g_2
import Gn.t0_2
import Gn.v_2
import Gn.w_2
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.Date
import java.util.logging.Level

/**
 * Moved from [DispatchTask] (app.dispatch7) kinds 0-16: gRPC's and its OkHttp transport's internal runnables (with the transport constructor of the kind-2 shutdown check), with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class GrpcTransportTasks(val target: Any, val kind: Int) : Runnable {
    /**
     * Only the transport is kept; kind 2 selects the shutdown check.
     */
    constructor(transport: L, status: Fn.s0_2) : this(transport, 2)

    override fun run() {
        when (kind) {
            0 -> {
                val source = target as b_2
                try {
                    On.b_2.c()
                    val ping = source.a
                    // The counter advances by 2 only while the ping is open; any Throwable,
                    // including from c(), goes to the source's n instead of escaping run().
                    if (!ping.isClosed()) {
                        ping.n += 2L
                        ping.b()
                    }
                } catch (e: Throwable) {
                    (source as Hn.i_2).n(e)
                }
            }
            1 -> (target as I_2).j.u()
            // Fails with this message unless the channel's F flag is already set.
            2 -> k.a_2.z(((target as L).h.b as N0_2).F.get(), "Channel must have been shut down")
            3 -> ((target as G9.x_2).c as w_2).g()
            4 -> {
                val subchannel = (target as B2.o_2).d as t0_2
                // The transport is read before both fields are cleared, so the subchannel no
                // longer refers to it when it is told to close.
                val transport = subchannel.s
                subchannel.r = null
                subchannel.s = null
                transport.d(Fn.s0_2.m.h("InternalSubchannel closed transport due to address change"))
            }
            5 -> {
                val channel = target as N0_2
                // Nothing happens while y is null. h runs at most once, and only if C or the
                // transport is in the aggregator's set.
                if (channel.y != null) {
                    channel.l(true)
                    val transport = channel.D
                    transport.g(null)
                    channel.M.o(2, "Entering IDLE state")
                    channel.s.b(Fn.o_2.IDLE)
                    val aggregator = channel.X
                    for (item in arrayOf(channel.C, transport))
                        if ((aggregator.c as Set<*>).contains(item)) {
                            channel.h()
                            break
                        }
                }
            }
            6 -> {
                val channel = (target as G0_2).k_3
                channel.n.d()
                if (channel.x) {
                    channel.w.w()
                }
            }
            7 -> (target as K0_2).d.h()
            8 -> {
                val subchannel = (target as M0_2).o
                val status = N0_2.e0
                // Status e0 is handed over as a new task on executor l rather than acted on
                // inline.
                subchannel.l.execute(B2.o_2(16, subchannel, status, false))
            }
            9 -> {
                val stream = (target as A1_2).g
                // A is set before the listener is called.
                stream.A = true
                val listener = stream.v
                val saved = stream.t
                listener.c(saved.c as Fn.s0_2, saved.d as v_2, saved.e as Fn.d0)
            }
            10 -> {
                val stream = target as D0_2
                // g is skipped once A is set.
                if (!stream.A) {
                    stream.v.g()
                }
            }
            11 -> {
                val call = target as B2.q_2
                val stream = (call.e as A2.t).d as D0_2
                val message = call.d as M1
                stream.h(message)
            }
            12 -> (target as Q1_2).w()
            13 -> {
                val client = target as Hh.m
                var shouldUpdate = false
                // The a() check and setting b share one lock on client; monitors are reentrant, so
                // the inner synchronized cannot deadlock.
                synchronized(client) {
                    shouldUpdate = client.a()
                    if (shouldUpdate) {
                        synchronized(client) {
                            client.b = true
                        }
                    }
                }
                if (shouldUpdate) {
                    val config = client.q.c()
                    val now = Date(client.p.currentTimeMillis())
                    // Before config.b only h runs. Otherwise both tasks are awaited with
                    // whenAllComplete, which waits for every task whether it succeeds or fails.
                    if (now.before(config.b)) {
                        client.h()
                    } else {
                        val store = client.k as lh.d_2
                        val first = store.d()
                        val second = store.c()
                        val combined = Tasks.whenAllComplete(first, second)
                        val fetched = combined.continueWithTask(client.h, C4.a_2(client, first, second, 5))
                        val finished = Tasks.whenAllComplete(fetched)
                        finished.continueWith(client.h, Ac.r_2(24, client, fetched))
                    }
                }
            }
            14 -> {
                val sink = target as Hn.c_2
                val transport = sink.e
                try {
                    val out = sink.j
                    if (out != null) {
                        val buffer = sink.c
                        val size = buffer.c
                        // An empty buffer is not written.
                        if (size > 0L)
                            out.d0(buffer, size)
                    }
                } catch (e: IOException) {
                    transport.n(e)
                }
                // Each close has its own try, so a failure on one still lets the others run; every
                // IOException is reported to the transport's n.
                try {
                    sink.j?.close()
                } catch (e: IOException) {
                    transport.n(e)
                }
                try {
                    sink.k_3?.close()
                } catch (e: IOException) {
                    transport.n(e)
                }
            }
            15 -> {
                val update = target as G0.j_2
                val current = update.c
                // Doubles the value, e.g. 1000 to 2000; if doubling overflows to a negative
                // number, max keeps current.
                val max = Math.max(2L * current, current)
                val backoff = update.d as g_2
                // The swap and the log happen only if nothing changed the value since c was read.
                if (backoff.b.compareAndSet(current, max))
                    g_2.c.log(Level.WARNING, "Increased {0} to {1}", arrayOf(backoff.a, max))
            }
            16 -> {
                val transport = target as Hn.n_2
                // G and the empty-H check share the m_2 lock; v is scheduled after the lock is
                // released.
                synchronized(transport.m_2) {
                    transport.G = Int.MAX_VALUE
                    k.a_2.z(transport.H.isEmpty(), "Pending streams detected during transport start. RPCs should not be started before transport is ready.")
                }
                transport.q.execute(transport.v)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

package app.callbacks

import E0.c_2

import E1.E_2
import E1.I_2

import F0.J_2
import F0.N_2
import F0.O_2

import S0.q_2

import V.C0_2
import V.w_2

import X0.r_2
import X0.v_2

import android.os.Handler
import android.os.SystemClock
import android.view.View

import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import fg.R0_2

import tp.V_2

/**
 * Shared implementation of several media and component callbacks; [kind] selects the behaviour.
 */
class MediaComponentFactory : v_2, aq.j_2, vg.d_2, w_2, SuccessContinuation<Any?, Any?>, I0.p_2, ListenerSet.Event<Any> {

    /**
     * kind selects the extractor set, the then branch and the invoke behaviour.
     */
    val kind: Int

    constructor(kind: Int) { this.kind = kind }

    /**
     * Kinds 6 to 10 each get one specific extractor; any other kind gets F1.d_2.
     */
    override fun createExtractors(): Array<r_2> = when (kind) {
        6 -> arrayOf<r_2>(E1.a_2())
        7 -> arrayOf<r_2>(E1.c_2())
        8 -> arrayOf<r_2>(E1.e_2(0))
        9 -> arrayOf<r_2>(E_2())
        10 -> {
            // A new adjuster is built on every call, so returned arrays never share timestamp
            // state.
            val tsa = TimestampAdjuster(0L)
            arrayOf<r_2>(I_2(1, 1, u1.j_2.O1, tsa, E1.g_2(0, R0_2.f)))
        }
        else -> arrayOf<r_2>(F1.d_2())
    }

    /**
     * release does nothing.
     */
    override fun release() {
        return
    }

    override fun m(f: C5.f_2): Any? {
        val emitters = f.b(vg.p_2.a(Fh.a_2::class.java))
        // The first read takes no lock, and the value is re-checked inside the class lock.
        // Concurrent callers therefore store a single instance.
        val platform = Fh.c_2.d
            ?: synchronized(Fh.c_2::class.java) {
                Fh.c_2.d ?: Fh.c_2(0).also { Fh.c_2.d = it }
            }
        return Fh.b_2(emitters, platform)
    }

    /**
     * Every branch resolves to null. The casts only check the type, and a wrong type throws
     * ClassCastException.
     */
    override fun then(p0: Any?): Task<Any?> = Tasks.forResult(
        when (kind) {
            26 -> { p0 as Hh.e_2?; null }
            27 -> { p0 as Hh.h_2?; null }
            else -> { p0 as Hh.h_2?; null }
        }
    )

    override fun convert(value: Any?): Any {
        val body = value as V_2
        return body.string()
    }

    override fun f(view: View, windowInsets: C0_2): C0_2 {
        val statusBarInsets = windowInsets.a.f(519)
        // Top and bottom padding come from the insets, left and right are kept, and the insets are
        // returned unconsumed.
        view.setPadding(view.paddingLeft, statusBarInsets.b, view.paddingRight, statusBarInsets.d)
        return windowInsets
    }

    override fun invoke(listener: Any) {
        when (kind) {
            // Kinds 0 to 5 only type-check the listener.
            0, 1, 2, 3, 4, 5 -> {
                    listener as c_2
                }
            12 -> {
                    val ev = listener as J_2
                    val session = ev.b
                    // This reports only for the current session (j) and only when listeners are
                    // attached.
                    if (ev == session.j && session.n != null) {
                        val output = session.p
                        val frameSize = output.b
                        val audioTrackPosition: Long
                        if (frameSize != -1) {
                            // Integer division drops a partial frame. For example, 88200 bytes at
                            // a frame size of 4 gives 22050 frames, which at 44100 Hz is 500000
                            // us, or 500 ms.
                            val framesWritten = ((output.e as F0.p_2).f / frameSize).toLong()
                            val fmt = session.t!!
                            audioTrackPosition = Util.sampleCountToDurationUs(framesWritten, fmt.a.sampleRate)
                        } else {
                            // Frame size -1 yields Long.MIN_VALUE + 1 instead of a computed
                            // position.
                            audioTrackPosition = -9223372036854775807L
                        }
                        val elapsedMs = SystemClock.elapsedRealtime() - session.W
                        val listeners = session.n
                        val samplesRead = (session.p.e as F0.p_2).f
                        val posMs = Util.usToMs(audioTrackPosition)
                        val dispatcher = (listeners.b as O_2).K0
                        val handler = dispatcher.c as Handler?
                        handler?.post(F0.r_2(dispatcher, samplesRead, posMs, elapsedMs))
                    }
                }
            13 -> {
                    val ev = listener as J_2
                    // The counter is decremented even when no listeners are attached.
                    F0.M_2.c0.getAndDecrement()
                    val listeners = ev.b.n
                    if (listeners != null) {
                        @Suppress("UNUSED_VARIABLE")
                        val td = ev.a.a
                        val tdFactory = N_2()
                        val dispatcher = (listeners.b as O_2).K0
                        val handler = dispatcher.c as Handler?
                        handler?.post(F0.r_2(dispatcher, tdFactory, 3))
                    }
                }
            14 -> {
                    val ev = listener as J_2
                    val session = ev.b
                    if (ev == session.j) {
                        val listeners = session.n
                        // Wakeup fires only with listeners present and O set.
                        if (listeners != null && session.O) {
                            val wakeup = (listeners.b as O_2).K
                            wakeup?.a()
                        }
                    }
                }
            15 -> {
                    val ev = listener as J_2
                    val session = ev.b
                    if (ev == session.j) {
                        session.N = true
                    }
                }
            else -> {
                    val ev = listener as F0.I_2
                    val listeners = ev.a.n
                    if (listeners != null) {
                        val renderer: D0.b_2 = listeners.b as O_2
                        // s is read under the renderer's b lock, then g is read under the
                        // session's own lock; a null g throws.
                        val session: q_2? = synchronized(renderer.b) { renderer.s }
                        if (session != null) {
                            val lock = session.d
                            synchronized(lock) {
                                session.g!!
                            }
                        }
                    }
                }
        }
    }
}

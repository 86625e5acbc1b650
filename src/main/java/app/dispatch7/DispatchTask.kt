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

import answerview.BlinkTiming
import answerview.BlinkingAnswerView
import answerview.ViewAnimatorListener
import banner.AutoScrollState
import blackfriday.EventBlackFridayScreen
import display.ScreenConfig
import particles.ParticleShape
import belmeria.AnswerState

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import com.adjust.sdk.ILogger
import com.adjust.sdk.scheduler.TimerCycle
import com.adjust.sdk.scheduler.TimerOnce
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView
import com.belmevex.heyjapan.view.video.DualVideoPlayerView
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout

import java.io.IOException
import java.util.Date
import java.util.logging.Level

import org.chromium.net.impl.CronetBidirectionalStream

// Runnable whose work is selected by [kind]; [target] is the object the selected task operates on.
class DispatchTask(val target: Any, val kind: Int) : Runnable {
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
            17 -> {
                val timer = target as TimerCycle
                val logger: ILogger = timer.logger
                logger.verbose("%s fired", timer.name)
                timer.command.run()
            }
            18 -> {
                val timer = target as TimerOnce
                val logger: ILogger = timer.logger
                logger.verbose("%s fired", timer.name)
                timer.command.run()
                // Cleared only after command returns, so a throwing command leaves waitingTask
                // set.
                timer.waitingTask = null
            }
            19 -> {
                val banner = target as HomeLearningBannerView
                val binding = banner.binding
                val size = banner.items.size
                val paused = AutoScrollState.pausedKeys.contains("top_1")
                // Advances only with at least 2 items and the "top_1" key not paused, wrapping
                // around (3 items: 2 goes to 0). Once this fails the task is not reposted, so
                // auto-scroll stops.
                if (size >= 2 && !paused) {
                    val currentItem = (binding.pager as ViewPager2).currentItem
                    val next = if (size > 0) (currentItem + 1) % size else 0
                    (binding.pager as ViewPager2).setCurrentItem(next, true)
                    banner.autoScrollHandler.postDelayed(this, 4000L)
                }
            }
            20 -> {
                val view = target as BlinkingAnswerView
                if (view.blinking) {
                    val elapsed = SystemClock.uptimeMillis() - view.blinkStartTime
                    // Only NORMAL can turn into REVEAL; any other state is applied unchanged.
                    view.applyState(
                        if (view.state == AnswerState.NORMAL && BlinkTiming.isRevealPhase(elapsed)) AnswerState.REVEAL
                        else view.state
                    )
                    // Keeps runs on 280 ms steps from blinkStartTime: elapsed 700 gives a 140 ms
                    // delay, so the next run is at 840.
                    view.postDelayed(this, 280L - elapsed % 280L)
                }
            }
            21 -> {
                val section = target as alphabet.home.AlphabetHomeFragment
                val size = section.items.size
                val paused = audio.FeatureFlags.interactedBanners.contains("top_5")
                // Same loop with the "top_5" key; a null binding also stops it.
                if (size >= 2 && !paused) {
                    val binding = section.binding
                    if (binding != null) {
                        val pager = binding.pagerSuggest
                        val currentItem = pager.currentItem
                        pager.setCurrentItem(if (size > 0) (currentItem + 1) % size else 0, true)
                        section.mainHandler.postDelayed(this, 4000L)
                    }
                }
            }
            22 -> {
                val stream = target as CronetBidirectionalStream
                synchronized(stream.w) {
                    // The j() check and setting F share lock w; return leaves run() without
                    // calling the callback. The callback runs outside the lock, and its exceptions
                    // go to b.
                    if (stream.j()) {
                        return
                    }
                    stream.F = 2
                }
                try {
                    stream.d.onResponseHeadersReceived(stream, stream.H)
                } catch (e: Exception) {
                    CronetBidirectionalStream.b(stream, e)
                }
            }
            23 -> (target as T0.l).onLoaderReleased()
            24 -> {
                val iconView: View = (target as TextInputLayout).d.h
                iconView.performClick()
                // Settles drawables right after the click so no pressed-state animation is shown.
                iconView.jumpDrawablesToCurrentState()
            }
            25 -> {
                val player = target as DualVideoPlayerView
                if (!player.isUserSeeking) {
                    val active = player.playerType
                    // Only player 2 reports a position, and 0 is used when the holder has no
                    // player.
                    if (active != 1 && active == 2) {
                        val holder = player.exoPlayerHelper
                        if (holder != null) {
                            var position = 0L
                            val exoPlayer = holder.player
                            if (exoPlayer != null) {
                                position = exoPlayer.currentPosition
                            }
                            Log.v("DualVideoPlayerView", "ExoPlayer current position: " + position + "ms")
                            player.onPlaybackPosition(position, player.timeRangeEnd)
                            DualVideoPlayerView.refreshOverlay(player)
                        }
                    }
                }
                // Polling repeats every 200 ms while progressUpdating is set, even when paused or nothing
                // is reported.
                if (player.progressUpdating) {
                    player.pollHandler.postDelayed(this, 200L)
                }
            }
            26 -> {
                val request = target as Xg.d_2
                val display = request.i
                val manager = display.g
                val binding = request.f
                val activity: Activity = request.g
                val active = manager.a
                // A new message is not added while one is already shown, or when the activity is
                // finishing or destroyed.
                if (active != null && active.j().isShown) {
                    Zg.d_2.d("Fiam already active. Cannot show new Fiam.")
                } else if (!activity.isFinishing && !activity.isDestroyed) {
                    val config = binding.e()
                    val params = WindowManager.LayoutParams(config.g, config.h, 1003, config.e, -3)
                    val rect: Rect = Zg.h_2.a(activity)
                    // With top gravity (Gravity.TOP is 0x30) the window is pushed down by
                    // rect.top.
                    if ((config.f and 0x30) == 48) {
                        params.y = rect.top
                    }
                    params.dimAmount = 0.3f
                    params.gravity = config.f
                    params.windowAnimations = 0
                    val windowManager = activity.getSystemService("window") as WindowManager
                    windowManager.addView(binding.j(), params)
                    val insets: Rect = Zg.h_2.a(activity)
                    Zg.d_2.c("Inset (top, bottom)", insets.top.toFloat(), insets.bottom.toFloat())
                    Zg.d_2.c("Inset (left, right)", insets.left.toFloat(), insets.right.toFloat())
                    if (binding is ah.a_2) {
                        val callback = W6.r_2(binding)
                        // A width of -1 (MATCH_PARENT) gets the plain touch listener; other widths
                        // get one that also takes the window params and manager.
                        val touchListener: Zg.p_2 = if (config.g == -1) Zg.p_2(binding.f(), callback)
                        else Zg.g_2(binding.f(), callback, params, windowManager, binding)
                        binding.f().setOnTouchListener(touchListener)
                    }
                    // Recorded only after addView succeeds, so the check above sees it next time.
                    manager.a = binding
                } else {
                    Zg.d_2.d("Activity is finishing or does not have valid window token. Cannot show FIAM.")
                }
                // Runs whichever branch was taken: the view starts invisible and one measured
                // height up, and the 1 ms animation's listener takes over.
                if (binding.e().j) {
                    val application: Application = display.i
                    val view = binding.j()
                    view.alpha = 0.0f
                    view.measure(-2, -2)
                    val point = Point(0, view.measuredHeight * -1)
                    view.animate().translationX(point.x.toFloat()).translationY(point.y.toFloat()).setDuration(1L)
                        .setListener(ViewAnimatorListener(4, view, application))
                }
            }
            27 -> {
                val helper = target as Y.f_2
                val targetView = helper.d
                val scroller = helper.b
                if (helper.p) {
                    // The start times are reset only on the first frame after n is set.
                    if (helper.n) {
                        helper.n = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = now
                        scroller.g = -1L
                        scroller.f = now
                        scroller.h = 0.5f
                    }
                    // Scrolling stops once g is set and i ms have passed since it, or when e() is
                    // false; the task is then not reposted.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !helper.e()) {
                        helper.p = false
                    } else {
                        // The cancel event is sent only once per scroll, while o is set.
                        if (helper.o) {
                            helper.o = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // Cancel event so the target view drops its current touch handling
                            val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(event)
                            event.recycle()
                        }
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(currentTime)
                        val elapsed = currentTime - scroller.f
                        // f moves forward every frame, so elapsed is the time since the previous
                        // frame.
                        scroller.f = currentTime
                        // 4v − 4v² peaks at 1 for v = 0.5: elapsed 16, v 0.5, d 2 gives 32.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                        helper.r.scrollListBy(delta)
                        targetView.postOnAnimation(this)
                    }
                }
            }
            28 -> {
                val screen = target as EventBlackFridayScreen
                val binding = screen.binding
                if (binding != null) {
                    val resources: Resources = screen.resources
                    val floor: View = binding.floorLayout as FrameLayout
                    val targetTop = binding.floorTarget.top.toFloat()
                    val particleCount = screen.floorMotion.particleCount
                    // All particles in one run share the same x; the task repeats every
                    // intervalMillis until binding is null.
                    for (index in 0 until particleCount) {
                        val left = floor.left.toFloat()
                        val x = resources.getDimension(if (ScreenConfig.instance.isLargeScreen()) 2131166787 else 2131166788) + left
                        (binding.particleView as EventBlackFridayParticleView).emitParticles(
                            ParticleShape.TEAR, x,
                            floor.bottom - resources.getDimension(2131166786), targetTop
                        )
                    }
                    val handler: Handler = screen.particleHandler
                    handler.postDelayed(this, screen.floorMotion.intervalMillis)
                }
            }
            else -> {
                val liveData = target as androidx.lifecycle.H_2<Any?>
                var pending: Any? = null
                // The pending value is taken and the slot reset under lock a; k runs outside the
                // lock.
                synchronized(liveData.a) {
                    pending = liveData.f
                    liveData.f = androidx.lifecycle.H_2.k
                }
                liveData.k(pending)
            }
        }
    }
}

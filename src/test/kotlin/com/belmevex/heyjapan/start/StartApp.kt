package com.belmevex.heyjapan.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The app's start command (the README's; not a test: surefire's default patterns skip this name). It does the host's
 * part as a phone would: the manifest's Application (Robolectric creates it), the MAIN/LAUNCHER activity, the main
 * looper run, every activity the app starts followed. Then the steps of -Dsteps ('tap:<id name or text>',
 * 'type:<id name>=<text>', 'swipe:<id name>=x1,y1,x2,y2[,x3,y3...]' (a stroke through the points) in percent of the view's width and height, 'back', 'wait:<ms>',
 * 'allow' (the answer Allow to the permission the app last asked for), ';'-separated). The microphone hears the learner as a
 * steady tone, at the pace a phone's microphone delivers it. A finger taps, types and swipes only where it could: the view is shown, has a size and its centre lies
 * in its window (scrolled into sight first, as a user would); else the step fails. It prints the front activity and the
 * texts on screen and writes PNG screenshots to target/screenshots (start.png, and start-<n>.png after step n).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StartApp {
    companion object {
        /**
         * Runs before Robolectric creates the Application, so the app's hosts resolve to the loopback stand-in. Retrofit
         * picks its platform by the VM's name, once: as on a device, its Android platform calls every callback back on
         * the main thread.
         */
        @JvmStatic @BeforeClass fun stubServer() {
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, StartApp::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
            stubserver.StubServer.start()
        }
    }

    private class Entry(val c: ActivityController<out Activity>, val request: Int) { val a: Activity get() = c.get() }
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val stack = ArrayList<Entry>()
    private val front get() = stack.lastOrNull()?.a
    private var toasts = 0

    @Test fun start() {
        File("target/screenshots").listFiles { f -> f.name.startsWith("start") }?.forEach { it.delete() }
        ShadowAudioRecord.setSource(Microphone)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo
            ?: throw AssertionError("the manifest names no MAIN/LAUNCHER activity")
        launch(main.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), info.targetActivity ?: info.name, -1)
        settle(3000)
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, s ->
            step(s)
            println("step ${i + 1} '$s' -> ${front?.javaClass?.name ?: "(no activity left)"}  ${shot("start-${i + 1}.png") ?: ""}")
            toast()
        }
        report()
    }

    private fun step(s: String) {
        val a = front ?: throw AssertionError("step '$s': the app has no activity left")
        val (verb, arg) = s.substringBefore(':').trim() to s.substringAfter(':', "").trim()
        when (verb) {
            "tap" -> tap(find(arg) ?: missing(s), s)
            "type" -> {
                val v = find(arg.substringBefore('=').trim()) ?: missing(s)
                val e = v as? EditText ?: (v as? ViewGroup)?.let { views(it).filterIsInstance<EditText>().firstOrNull() } ?: missing(s)
                reach(e, s); e.requestFocus(); e.setText(arg.substringAfter('='))
            }
            "swipe" -> touch(reach(find(arg.substringBefore('=').trim()) ?: missing(s), s), arg.substringAfter('=').split(',').map { it.trim().toFloat() / 100 }, 20)
            "back" -> {
                val d = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window?.decorView in roots() }
                @Suppress("DEPRECATION") if (d != null) d.onBackPressed() else a.onBackPressed()
            }
            "wait" -> { val ms = arg.toLong(); Thread.sleep(ms); looper.idleFor(Duration.ofMillis(ms)) }
            "allow" -> {
                val asked = shadowOf(a).lastRequestedPermission ?: throw AssertionError("step '$s': the app asked for no permission")
                shadowOf(app).grantPermissions(*asked.requestedPermissions)
                @Suppress("DEPRECATION") a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
            }
            else -> throw AssertionError("unknown step '$s' (tap:, type:, swipe:, back, wait:, allow)")
        }
        settle(1000)
    }

    /** 16-bit mono PCM as a phone's microphone gives it (32 bytes a millisecond at 16 kHz): a 200 Hz tone. */
    private object Microphone : ShadowAudioRecord.AudioRecordSource {
        private var t = 0
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            Thread.sleep(maxOf(1L, sizeInBytes / 32L))
            for (i in offsetInBytes until offsetInBytes + sizeInBytes - 1 step 2) {
                val v = (6000 * Math.sin(2 * Math.PI * 200 * t++ / 16000)).toInt()
                audioData[i] = v.toByte(); audioData[i + 1] = (v shr 8).toByte()
            }
            return sizeInBytes
        }
    }

    private fun missing(s: String): Nothing {
        report()
        throw AssertionError("step '$s': no such view on screen (ids: ${roots().flatMap { views(it) }.filter { it.isShown }.mapNotNull { idName(it) }.distinct()})")
    }

    /** Starts an activity of the app as the system would: the one below is paused, then stopped. */
    private fun launch(intent: Intent, cls: String, request: Int) {
        val below = stack.lastOrNull()
        below?.c?.pause()
        val c = Robolectric.buildActivity(Class.forName(cls, true, app.classLoader).asSubclass(Activity::class.java), intent)
        stack.add(Entry(c, request))
        c.setup()
        below?.c?.stop()
    }

    /** Follows an activity that the app started; false when there is none. */
    private fun follow(): Boolean {
        val next = shadowOf(front ?: return false).nextStartedActivityForResult ?: return false
        val intent = next.intent
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) {
            if (intent.component?.packageName == app.packageName) throw AssertionError("${intent.component!!.className} is not in the manifest")
            println("(started outside the app: $intent)"); return true
        }
        val cls = info.targetActivity ?: info.name
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.a.finish() }
        else if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) stack.indexOfLast { it.a.javaClass.name == cls }
            .takeIf { it >= 0 }?.let { i -> stack.drop(i).forEach { it.a.finish() } }
        launch(intent, cls, next.requestCode)
        return true
    }

    /** Drops finished activities; the one below a finished front comes back, with its result if it asked for one. */
    private fun sweep(): Boolean {
        var changed = false
        for (e in stack.dropLast(1)) if (e.a.isFinishing) { stack.remove(e); e.c.destroy(); changed = true }
        val top = stack.lastOrNull()?.takeIf { it.a.isFinishing } ?: return changed
        stack.remove(top); top.c.pause()
        stack.lastOrNull()?.let {
            it.c.restart()
            if (top.request >= 0) shadowOf(it.a).internalCallDispatchActivityResult(null, top.request, shadowOf(top.a).resultCode, shadowOf(top.a).resultIntent)
            it.c.resume()
        }
        top.c.stop().destroy()
        return true
    }

    /** Runs the main looper until quiet (nothing posted for 0.5 s, 10 s at most) and lets up to [advanceMs] of delayed work run. */
    private fun settle(advanceMs: Long) {
        val deadline = System.currentTimeMillis() + 10_000
        var quiet = 0; var advanced = 0L
        while (System.currentTimeMillis() < deadline && stack.isNotEmpty()) {
            val busy = !looper.isIdle
            looper.idle()
            if (busy or follow() or sweep()) { quiet = 0; continue }
            val at = looper.nextScheduledTaskTime.toMillis()
            val wait = at - SystemClock.uptimeMillis()
            if (at > 0 && advanced + wait <= advanceMs) { looper.idleFor(Duration.ofMillis(maxOf(wait, 0))); advanced += maxOf(wait, 1); quiet = 0; continue }
            Thread.sleep(20)
            if (++quiet >= 25) break
        }
    }

    /** The front activity's windows (its decor view first, then dialogs and other windows in the order shown). */
    private fun roots(): List<View> {
        val a = front ?: return emptyList()
        val wm = WindowManagerGlobal.getInstance()
        val others = stack.map { it.a }.filter { it !== a }.map { it.window.attributes.token }
        return wm.viewRootNames.map { wm.getRootView(it) }
            .filter { it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token !in others }
            .sortedBy { it !== a.window.decorView }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun idName(v: View) = if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    /** The shown view with that id name, else with that text or hint; the topmost window first, one a finger reaches first. */
    private fun find(key: String): View? {
        val shown = roots().asReversed().flatMap { views(it) }.filter { it.isShown }
        val byId = shown.filter { idName(it) == key }
        val found = byId.ifEmpty {
            shown.filter { it is TextView && (it.text.toString().trim().equals(key, true) || it is EditText && it.hint?.toString() == key) }
        }
        return found.firstOrNull { reachable(it) } ?: found.firstOrNull()
    }

    /** Shown, of some size, its centre inside its window and not clipped away: where a finger can touch it. */
    private fun reachable(v: View): Boolean {
        if (!v.isShown || v.width <= 0 || v.height <= 0) return false
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val seen = Rect()
        return v.getGlobalVisibleRect(seen) && seen.contains(at[0] + v.width / 2, at[1] + v.height / 2) &&
            at[0] + v.width / 2 < v.rootView.width && at[1] + v.height / 2 < v.rootView.height
    }

    /** Scrolls the view into sight as a user would, then fails the step unless a finger can reach it. */
    private fun reach(v: View, s: String): View {
        if (!reachable(v)) { v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true); looper.idle() }
        if (!reachable(v)) {
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            report()
            throw AssertionError("step '$s': a finger can't reach ${idName(v) ?: v.javaClass.simpleName} " +
                "(${v.width}x${v.height} at ${at[0]},${at[1]} in a ${v.rootView.width}x${v.rootView.height} window)")
        }
        return v
    }

    /** A finger's tap at the view's centre: the touch goes to whatever the window has there, as on a phone. */
    private fun tap(v: View, s: String) = touch(reach(v, s), listOf(.5f, .5f, .5f, .5f), 0)

    /** A finger's stroke over the view from (x1, y1) to (x2, y2), given as fractions of its size, in [moves] moves. */
    /** A finger along the points [p] (x, y pairs as shares of [v]'s size), [moves] moves from each point to the next. */
    private fun touch(v: View, p: List<Float>, moves: Int) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val root = v.rootView; val down = SystemClock.uptimeMillis()
        fun send(action: Int, k: Int, f: Float) {
            val x = at[0] + v.width * (p[k] + (p[k + 2] - p[k]) * f); val y = at[1] + v.height * (p[k + 1] + (p[k + 3] - p[k + 1]) * f)
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
            looper.idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, 0, 0f)
        for (k in 0 until p.size - 3 step 2) for (i in 1..moves) send(MotionEvent.ACTION_MOVE, k, i / moves.toFloat())
        send(MotionEvent.ACTION_UP, p.size - 4, 1f)
    }

    private fun texts(v: View, out: MutableList<String>) {
        if (!v.isShown) return
        if (v is TextView) {
            val t = if (v is EditText && v.text.isEmpty()) v.hint else v.text
            if (!t.isNullOrBlank() && v.getGlobalVisibleRect(Rect())) out += t.toString().replace("\n", "\\n")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    }

    /** Draws the front activity's decor view and its shown windows on top; returns the PNG's absolute path. */
    private fun shot(name: String): String? {
        val decor = front?.window?.decorView?.takeIf { it.width > 0 && it.height > 0 } ?: return null
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (r in roots()) {
            val lp = r.layoutParams as? WindowManager.LayoutParams
            if (r !== decor && lp != null && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawARGB((lp.dimAmount * 255).toInt(), 0, 0, 0)
            val at = Rect().also { Gravity.apply(lp?.gravity ?: 0, r.width, r.height, Rect(0, 0, decor.width, decor.height), lp?.x ?: 0, lp?.y ?: 0, it) }
            // The frame's drawing time, as a phone's ViewRootImpl sets it before each draw (animations run while drawn go on).
            ReflectionHelpers.getField<Any?>(r, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) }
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); r.draw(canvas); canvas.restore()
        }
        val f = File("target/screenshots/$name").absoluteFile
        f.parentFile!!.mkdirs()
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.path
    }

    private fun toast() {
        if (ShadowToast.shownToastCount() > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
    }

    private fun report() {
        val a = front
        println("front activity: ${a?.javaClass?.name ?: "(none: the app finished)"}")
        val out = ArrayList<String>(); roots().forEach { texts(it, out) }
        println("texts on screen:"); out.forEach { println("  $it") }
        toast()
        shot("start.png")?.let { println("screenshot: $it") }
    }
}

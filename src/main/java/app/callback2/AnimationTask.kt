package app.callback2

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.common.BaseDecoderUtils
import app.dispatch.AppManager
import app.dispatch3.LayoutModeApi30
import app.helpers.BackAction
import app.ui4.AppHelpers
import audio.FeatureFlags
import cardstack.ViewScroller
import clock.UptimeMarker
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.belmevex.heyjapan.activity.practice.TestOutActivity
import com.belmevex.heyjapan.activity.word_game.WordGameActivity
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumBannerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexGenerateProgressView
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View
import com.belmevex.heyjapan.view.word_search.TimeUpTask
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.AppStartTrace
import com.warkiz.widget.IndicatorSeekBar
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import menus.DispatchingMenu
import org.chromium.net.NetworkChangeNotifierAutoDetect
import refresh.RefreshScheduler
import results.ResultDispatcher
import strings.FragmentDialogUtils
import app.telemetry.LogRecord
import app.callback2.TaskRunner
import timing.ResultSource
import updates.UpdateDispatcher
import belmeria.SheetStateDebouncer
import widget.BehaviorHolder
import wordsearch.WordSearchTimer
import java.io.ByteArrayOutputStream
import java.lang.ref.ReferenceQueue
import java.util.logging.Level

/** Runnable that performs one of several small jobs, chosen by [taskId], on [target]. */
class AnimationTask : Runnable {
    val taskId: Int
    val target: Any

    /**
     * Fixes taskId at 10, so this task always takes the card-appeared branch.
     */
    constructor(cardStackLayoutManager: CardStackLayoutManager, viewScroller: ViewScroller) {
        this.taskId = 10
        this.target = cardStackLayoutManager
    }

    /**
     * taskId picks the branch in run(), and target must be the type that branch casts to. Any
     * other type fails with ClassCastException only when run() executes. Ids with no branch of
     * their own cast target to UptimeMarker.
     */
    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            0 -> {
                val appManager = target as AppManager
                // Drains cleared references forever; an interrupt only restores the flag.
                while (true) {
                    try {
                        appManager . onReferenceCleared(
                            ((appManager.third as ReferenceQueue<*>).remove() as BaseBottomSheetFragment)
                        )
                    } catch (_: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }

            1 -> {
                val wordSearchTimer = target as WordSearchTimer
                val runnable = wordSearchTimer.countdownRunnable
                val handler = wordSearchTimer.countdownHandler
                val i = wordSearchTimer.secondsLeft
                // Here -1 means stopped. That is the state set at zero, so a later run only
                // removes the callback.
                if (i == -1) {
                    handler.removeCallbacks(runnable)
                } else if (i == 0) {
                    // At zero the timer moves to -1 so it can't fire twice. The time-up task runs
                    // one second later, and only if a listener is set.
                    wordSearchTimer.setTimeCountDown(-1)
                    handler.removeCallbacks(runnable)
                    if (wordSearchTimer.listener != null) {
                        Handler().postDelayed(
                            TimeUpTask(wordSearchTimer),
                            1000
                        )
                    }
                } else {
                    val i2 = i - 1
                    // Counts down one second per tick, floored at 0. For example, 3 goes to 2,
                    // then 1, then 0, and the next tick fires time-up.
                    wordSearchTimer.setTimeCountDown(
                        Math.max(
                            i2,
                            0
                        )
                    )
                    handler.postDelayed(this, 1000)
                }
            }

            2 -> (target as BehaviorHolder).setDragState(0)
            3 -> {
                val requestManager = target as com.bumptech.glide.o_2
                requestManager.d.e(requestManager)
            }

            4 -> {
                val questionsActivity = target as QuestionsActivity
                val handler2 = questionsActivity.timerHandler
                val j = questionsActivity.seconds + 1
                questionsActivity.seconds = j
                // Rolls 60 seconds into a new minute. For example, 4:59 ticks to "05:00", and
                // 12:07 shows as "12:07".
                if (j >= 60) {
                    questionsActivity.minutes += 1
                    questionsActivity.seconds = 0
                    questionsActivity.timeText =
                        questionsActivity.minutes.toString() + ":0" + questionsActivity.seconds.toString()
                } else if (j < 10) {
                    questionsActivity.timeText =
                        questionsActivity.minutes.toString() + ":0" + questionsActivity.seconds.toString()
                } else {
                    questionsActivity.timeText =
                        questionsActivity.minutes.toString() + ":" + questionsActivity.seconds.toString()
                }
                // Pads single-digit minutes to two digits. Minutes of 100 or more are not cut.
                if (questionsActivity.minutes < 10) {
                    questionsActivity.timeText = "0" + questionsActivity.timeText
                }
                questionsActivity.binding.tvTime.text = questionsActivity.timeText
                handler2.postDelayed(this, 1000)
                // The repost happens first and is then cancelled here. A stopped or finishing
                // activity still gets one final text update before the timer ends.
                if (questionsActivity.isTimerStopped || questionsActivity.isFinishing) {
                    handler2.removeCallbacks(this)
                }
            }

            5 -> {
                val testOutActivity = target as TestOutActivity
                val handler3 = testOutActivity.timerHandler
                // Same clock as case 4. This branch only rebuilds timeText and does not write it
                // to a view.
                val j2 = testOutActivity.seconds + 1
                testOutActivity.seconds = j2
                if (j2 >= 60) {
                    testOutActivity.minutes += 1
                    testOutActivity.seconds = 0
                    testOutActivity.timeText =
                        testOutActivity.minutes.toString() + ":0" + testOutActivity.seconds.toString()
                } else if (j2 < 10) {
                    testOutActivity.timeText =
                        testOutActivity.minutes.toString() + ":0" + testOutActivity.seconds.toString()
                } else {
                    testOutActivity.timeText =
                        testOutActivity.minutes.toString() + ":" + testOutActivity.seconds.toString()
                }
                if (testOutActivity.minutes < 10) {
                    testOutActivity.timeText = "0" + testOutActivity.timeText
                }
                handler3.postDelayed(this, 1000)
                if (testOutActivity.isTimerStopped || testOutActivity.isFinishing) {
                    handler3.removeCallbacks(this)
                }
            }

            6 -> {
                val wordGameActivity = target as WordGameActivity
                wordGameActivity.elapsedMillis += 100
                // This branch always reposts. Only removing the callback from timerHandler ends
                // it.
                wordGameActivity.timerHandler.postDelayed(this, 100)
            }

            7 -> {
                val accountBannerTop2View = target as AccountBannerTop2View
                val handler4 = accountBannerTop2View.autoScrollHandler
                val list = accountBannerTop2View.banners
                // Auto-scroll stops with no repost when banners are null, scrolling is off, there
                // are fewer than two banners, or "top_2" was dismissed.
                if (list == null || !accountBannerTop2View.isAutoScrolling) {
                    handler4.removeCallbacks(this)
                } else {
                    val size = list . size
                    val contains = FeatureFlags.interactedBanners.contains("top_2")
                    if (size < 2 || contains) {
                        handler4.removeCallbacks(this)
                    } else {
                        val viewPager2 = accountBannerTop2View.binding.firstView as ViewPager2
                        val currentItem = viewPager2.getCurrentItem()
                        val size2 =
                            accountBannerTop2View.banners.size
                        viewPager2.e(
                            if (size2 <= 0) 0 else (currentItem + 1) % size2,
                            true
                        )
                        handler4.postDelayed(
                            this,
                            4000
                        )
                    }
                }
            }

            8 -> (target as ResultDispatcher).dispatch(null)
            9 -> (target as UpdateDispatcher).dispatch(null)
            10 -> {
                val cardStackLayoutManager = target as CardStackLayoutManager
                val listener = cardStackLayoutManager.c
                if (cardStackLayoutManager.m() != null) {
                    cardStackLayoutManager . m ()
                    listener.onCardAppeared(cardStackLayoutManager.e.f)
                }
            }

            11 -> {
                val backAction = target as BackAction
                val window = backAction.windowCallback
                // Item updates are paused during the rebuild. The finally block resumes them even
                // if a window callback throws.
                val menu = backAction.menu
                val kVar = if (menu is DispatchingMenu) menu else null
                kVar?.pauseItemUpdates()
                try {
                    menu.clear()
                    // onPreparePanel runs only if onCreatePanelMenu returned true. If either
                    // returns false, the menu is left empty instead of half-built.
                    if (!window.onCreatePanelMenu(
                            0,
                            menu
                        ) || !window.onPreparePanel(
                            0,
                            null,
                            menu
                        )
                    ) {
                        menu.clear()
                    }
                } finally {
                    if (kVar != null) {
                        kVar.resumeItemUpdates()
                    }
                }
            }

            12 -> {
                (target as ViewPager).setScrollState(0)
                (target as ViewPager).populate()
            }

            13 -> {
                val homePremiumBannerView = target as HomePremiumBannerView
                val featureCardsBinding = homePremiumBannerView.binding
                val mainPagerAdapter = homePremiumBannerView.pagerAdapter
                if (mainPagerAdapter != null) {
                    val size3 = mainPagerAdapter.items.size
                    val contains2 =
                        FeatureFlags.interactedBanners.contains("top_4")
                    // Fewer than two items or a dismissed "top_4" ends the cycle, because nothing
                    // is reposted.
                    if (size3 >= 2 && !contains2) {
                        val viewPager22 = featureCardsBinding.firstView as ViewPager2
                        val currentItem2 = viewPager22.getCurrentItem()
                        viewPager22.e(
                            if (size3 <= 0) 0 else (currentItem2 + 1) % size3,
                            true
                        )
                        homePremiumBannerView.autoScrollHandler.postDelayed(
                            this,
                            4000
                        )
                    }
                }
            }

            14 -> {
                val currentTimeMillis = System.currentTimeMillis()
                val iapPackageTabView = target as IapPackageTabView
                val screenBinding = iapPackageTabView.binding
                val j4 = iapPackageTabView.endTimeMillis - currentTimeMillis
                // Remaining whole seconds, rounded up.
                val ceil = if (j4 <= 0) 0 else ((j4 + 999) / 1000).toInt()
                val i3 = ceil / 86400
                val i4 = ceil % 86400 / 3600
                val i5 = ceil % 3600 / 60
                val i6 = ceil % 60
                val z = i3 > 0
                BaseDecoderUtils.setVisible(screenBinding.textCountdownDays, z)
                BaseDecoderUtils.setVisible(screenBinding.viewCountdownDaysSeparator as TextView, z)
                if (z) {
                    // For example, 90,061,500 ms remaining rounds up to 90,062 s. That is 1 day, 1
                    // h, 1 min and 2 s, and the days field shows only when it is above zero.
                    screenBinding.textCountdownDays.text = String.format("%02d", Integer.valueOf(i3))
                }
                (screenBinding.textCountdownHours as TextView).text = String.format("%02d", Integer.valueOf(i4))
                (screenBinding.textCountdownMinutes as TextView).text = String.format("%02d", Integer.valueOf(i5))
                (screenBinding.textCountdownSeconds as TextView).text = String.format("%02d", Integer.valueOf(i6))
                // The tick callback receives only hours, minutes and seconds. Days are not passed.
                iapPackageTabView.onCountdownTick?.invoke(
                    i4.toLong(),
                    i5.toLong(),
                    i6.toLong()
                )
                val j3 = iapPackageTabView.endTimeMillis
                if (currentTimeMillis >= j3) {
                    BaseDecoderUtils.hide(
                        iapPackageTabView.binding.layoutCountdown as LinearLayout
                    )
                    iapPackageTabView.onCountdownFinish?.invoke()
                } else {
                    val handler5 = iapPackageTabView.countdownHandler
                    val j5 = j3 - currentTimeMillis
                    // Next tick lands on the next whole-second boundary.
                    handler5.postDelayed(
                        this,
                        if (j5 > 0) {
                            // With 2,500 ms left the next tick comes in 500 ms. An exact multiple
                            // of 1000 waits a full second.
                            val j6 = j5 % 1000
                            if (j6 == 0L) 1000L else j6
                        } else 1000L
                    )
                }
            }

            15 -> {
                val refreshScheduler = target as RefreshScheduler
                // The flag is cleared before refreshing, so a refresh can schedule the next run.
                refreshScheduler.isScheduled = false
                refreshScheduler.refresh()
            }

            16 -> {
                val networkChangeNotifierAutoDetect =
                    target as NetworkChangeNotifierAutoDetect
                if (NetworkChangeNotifierAutoDetect.c(
                        networkChangeNotifierAutoDetect
                    )
                ) {
                    NetworkChangeNotifierAutoDetect.f(
                        networkChangeNotifierAutoDetect
                    )
                } else {
                    NetworkChangeNotifierAutoDetect.g(
                        networkChangeNotifierAutoDetect
                    )
                }
            }

            17 -> {
                val dravoVexGenerateProgressView =
                    target as DravoVexGenerateProgressView
                val i7 = dravoVexGenerateProgressView.progress
                // Progress rises by 1 every 300 ms and holds at 95, which it reaches after 28.5 s
                // from 0. The task keeps reposting after that.
                if (i7 < 95) {
                    dravoVexGenerateProgressView.progress = i7 + 1
                    dravoVexGenerateProgressView.invalidate()
                }
                dravoVexGenerateProgressView.progressHandler.postDelayed(
                    this,
                    300
                )
            }

            18 -> {
                val sheetStateDebouncer = target as SheetStateDebouncer
                // The flag is cleared first, so the debouncer can post again while this run
                // settles the sheet.
                sheetStateDebouncer.isPosted = false
                val behavior =
                    sheetStateDebouncer.behavior as BottomSheetBehavior<*>
                val cVar = behavior.O
                if (cVar != null && cVar.continueSettling()) {
                    sheetStateDebouncer.settleTo(sheetStateDebouncer.targetState)
                } else if (behavior.N == 2) {
                    behavior.P(sheetStateDebouncer.targetState)
                }
            }

            19 -> (target as IndicatorSeekBar).requestLayout()
            20 -> {
                val taskRunner = target as TaskRunner
                // The call counter and the first task are both handled under the runner's lock. A
                // null result means no work, and the thread returns without being renamed.
                val task: LogRecord? = synchronized(taskRunner) {
                    taskRunner.executeCallCount++
                    taskRunner.awaitTaskToRun()
                }
                if (task != null) {
                    val currentThread = Thread.currentThread()
                    val name = currentThread.name
                    var current: LogRecord = task
                    while (true) {
                        try {
                            // The thread carries the task's name while the task runs. Every exit
                            // path below restores the saved name.
                            currentThread.name = current.name
                            val logger = taskRunner.logger
                            // A task without a queue throws here. The outer catch then reports it
                            // to afterRun as a failed run.
                            val queue = current.queue!!
                            val loggable = logger.isLoggable(Level.FINE)
                            val nanoTime: Long
                            if (loggable) {
                                nanoTime = System.nanoTime()
                                AppHelpers.logFormatted(
                                    logger,
                                    current,
                                    queue,
                                    "starting"
                                )
                            } else {
                                // The -1 value is never read, because elapsed time is only
                                // computed when FINE logging is on.
                                nanoTime = -1L
                            }
                            val a2 = try {
                                current.runOnce()
                            } catch (th: Throwable) {
                                if (loggable) {
                                    val diffNs2 = System.nanoTime() - nanoTime
                                    AppHelpers.logFormatted(
                                        logger,
                                        current,
                                        queue,
                                        "failed a run in " + AppHelpers.formatNanos(diffNs2)
                                    )
                                }
                                // The failure is logged and then rethrown to the outer catch. That
                                // catch calls afterRun with -1 and false, instead of passing the
                                // run's result with true.
                                throw th
                            }
                            if (loggable) {
                                val diffNs = System.nanoTime() - nanoTime
                                AppHelpers.logFormatted(
                                    logger,
                                    current,
                                    queue,
                                    "finished run in " + AppHelpers.formatNanos(diffNs)
                                )
                            }
                            // Reporting the result and fetching the next task share one lock hold.
                            // The loop then keeps running tasks on this thread until none is
                            // ready.
                            val next = synchronized(taskRunner) {
                                TaskRunner.afterRun(taskRunner, current, a2, true)
                                taskRunner.awaitTaskToRun()
                            }
                            if (next == null) {
                                currentThread.name = name
                                return
                            }
                            current = next
                        } catch (th3: Throwable) {
                            try {
                                synchronized(taskRunner) {
                                    TaskRunner.afterRun(taskRunner, current, -1L, false)
                                }
                                // An interrupt ends the loop quietly and keeps the interrupt flag
                                // set. Any other throwable propagates after the runner has been
                                // told the task failed.
                                if (th3 !is InterruptedException) {
                                    throw th3
                                }
                                Thread.currentThread().interrupt()
                            } catch (th2: Throwable) {
                                currentThread.name = name
                                throw th2
                            }
                            currentThread.name = name
                            return
                        }
                    }
                }
            }

            21 -> {
                val appStartTrace = target as AppStartTrace
                if (appStartTrace.j == null) {
                    appStartTrace.k = ResultSource()
                }
            }

            22 -> {
                val app = target as App
                try {
                    val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return
                    val exits = LayoutModeApi30.getExitReasons(am) ?: return
                    if (exits.isEmpty()) return

                    // last_exit_ts is a high-water mark, so each ANR exit is reported once across
                    // launches. An empty exit list returns before the mark is read or written.
                    val prefs = app.getSharedPreferences("anr_probe", Context.MODE_PRIVATE)
                    val lastTs = prefs.getLong("last_exit_ts", 0L)
                    var maxTs = lastTs
                    val dbg = FirebaseCrashlytics.getInstance()

                    for (e in exits) {
                        if (e.reason != ApplicationExitInfo.REASON_ANR) continue
                        val ts = e.timestamp
                        // Only ANR exits newer than the stored mark are reported. maxTs collects
                        // the newest of them for the single write after the loop.
                        if (ts <= lastTs) continue
                        maxTs = maxOf(maxTs, ts)

                        val desc = e.description
                        var traceText: String? = null
                        // If the trace can't be read, traceText stays null and only the
                        // description is reported.
                        try {
                            traceText = e.traceInputStream?.use { ins ->
                                val bos = ByteArrayOutputStream()
                                val buf = ByteArray(8 * 1024)
                                var n: Int
                                while (ins.read(buf).also { n = it } != -1) bos.write(buf, 0, n)
                                // The trace bytes are decoded as UTF-8. The copy uses an 8 KB
                                // buffer until read returns -1.
                                bos.toString("UTF-8")
                            }
                        } catch (t: Throwable) {
                            // ignore
                        }

                        dbg.setCustomKey("error_type", "ANR")
                        dbg.setCustomKey("anr_exit_description", desc ?: "")
                        if (!traceText.isNullOrEmpty()) {
                            // Header: everything before the first thread block
                            var headerEnd = traceText.indexOf("\"main\"")
                            // The header ends where the first thread block starts. That is the
                            // "main" thread if it is present, otherwise the first line containing
                            // a prio field.
                            if (headerEnd < 0) headerEnd =
                                traceText.indexOf("\" prio=")
                            val header =
                                if (headerEnd < 0) FragmentDialogUtils.truncate(2000, traceText) else traceText.substring(
                                    0,
                                    headerEnd
                                )

                            // Stack block of the main thread
                            val mainStart = traceText.indexOf("\"main\"")
                            val mainBlock = if (mainStart < 0) "" else {
                                // The main block runs to the first blank line after "main".
                                // Without a blank line it stops at 4000 characters or the end of
                                // the text, whichever comes first.
                                val mainEnd =
                                    traceText.indexOf("\n\n", mainStart).let { if (it < 0) minOf(
                                        traceText.length,
                                        mainStart + 4000
                                    ) else it }
                                traceText.substring(mainStart, mainEnd)
                            }

                            if (header.isNotEmpty()) {
                                dbg.log("[ANR-PROBE] header:\n" + FragmentDialogUtils.truncate(3000, header))
                            }
                            if (mainBlock.isNotEmpty()) {
                                dbg.log("[ANR-PROBE] MAIN:\n" + FragmentDialogUtils.truncate(6000, mainBlock))
                                dbg.setCustomKey("anr_main_head", FragmentDialogUtils.truncate(380, mainBlock))
                            }

                            dbg.log("[ANR-PROBE] full trace:\n" + FragmentDialogUtils.truncate(40000, traceText))
                        }

                        // An exception is recorded for every reported ANR, whether or not a trace
                        // was available.
                        val ex = Throwable("[ANR-PROBE] Prior ANR: $desc")
                        dbg.recordException(ex)

                        Log.e("ANR-PROBE", "Prior ANR @$ts : $desc")
                    }

                    // The mark is written only after the loop completes. Any throwable in this
                    // branch is swallowed and skips the write, so those exits are reported again
                    // on the next run.
                    prefs.edit().putLong("last_exit_ts", maxTs).apply()
                } catch (_: Throwable) {
                    // ignore
                }
            }
            else -> {
                (target as UptimeMarker).lastUptimeMillis = SystemClock.uptimeMillis()
            }
        }
    }
}

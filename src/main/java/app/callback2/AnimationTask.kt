package app.callback2

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.viewpager2.widget.ViewPager2
import audio.FeatureFlags
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.belmevex.heyjapan.activity.practice.TestOutActivity
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumBannerView
import com.belmevex.heyjapan.activity.word_game.WordGameActivity
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayOutputStream

/** Runnable that performs one of several small jobs, chosen by [taskId], on [target]. */
class AnimationTask : Runnable {
    val taskId: Int
    val target: Any


    /**
     * taskId picks the branch in run(), and target must be the type that branch casts to. Any
     * other type fails with ClassCastException only when run() executes. Ids with no branch of
     * their own do nothing.
     */
    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            // kind 0 moved to app.callback2.ClearedReferenceDrainTask (nothing creates it).
            // kind 2 moved to app.callback2.DragHelperSettleTask (nothing creates it).
            // kind 3 moved to app.callback2.RequestManagerStartTask (nothing creates it).
            // kind 10 moved to app.callback2.CardAppearedTask (nothing creates it). (with its (CardStackLayoutManager, ViewScroller) constructor)
            // kind 11 moved to app.callback2.ActionBarMenuRebuildTask (nothing creates it).
            // kind 12 moved to app.callback2.ViewPagerScrollResetTask (nothing creates it).
            // kind 16 moved to app.callback2.NetworkChangeCheckTask (nothing creates it).
            // kind 18 moved to app.callback2.SheetSettleTask (nothing creates it).
            // kind 19 moved to app.callback2.SeekBarRelayoutTask (nothing creates it).
            // kind 20 moved to app.callback2.TaskRunnerLoopTask (nothing creates it).
            // kind 21 moved to app.callback2.AppStartTraceTask (nothing creates it).

            // kind 1 moved to app.callback2.WordSearchCountdownTask (nothing creates it).


            4 -> {
                // The practice screen's clock, as the screen's own countTime runs it (its handler is
                // myHandler, the clock second and minute, the text textTime, shown in
                // txt_practice_time, and the stop flag isFinish).
                val questionsActivity = target as QuestionsActivity
                val handler2 = questionsActivity.myHandler
                val j = questionsActivity.second + 1
                questionsActivity.second = j
                // Rolls 60 seconds into a new minute. For example, 4:59 ticks to "05:00", and
                // 12:07 shows as "12:07".
                if (j >= 60) {
                    questionsActivity.minute += 1
                    questionsActivity.second = 0
                    questionsActivity.textTime =
                        questionsActivity.minute.toString() + ":0" + questionsActivity.second.toString()
                } else if (j < 10) {
                    questionsActivity.textTime =
                        questionsActivity.minute.toString() + ":0" + questionsActivity.second.toString()
                } else {
                    questionsActivity.textTime =
                        questionsActivity.minute.toString() + ":" + questionsActivity.second.toString()
                }
                // Pads single-digit minutes to two digits. Minutes of 100 or more are not cut.
                if (questionsActivity.minute < 10) {
                    questionsActivity.textTime = "0" + questionsActivity.textTime
                }
                questionsActivity.txt_practice_time.text = questionsActivity.textTime
                handler2.postDelayed(this, 1000)
                // The repost happens first and is then cancelled here. A stopped or finishing
                // activity still gets one final text update before the timer ends.
                if (questionsActivity.isFinish || questionsActivity.isFinishing) {
                    handler2.removeCallbacks(this)
                }
            }
            5 -> {
                // The test-out screen's clock, with the same names as its own countTime.
                val testOutActivity = target as TestOutActivity
                val handler3 = testOutActivity.myHandler
                // Same clock as case 4. This branch only rebuilds timeText and does not write it
                // to a view.
                val j2 = testOutActivity.second + 1
                testOutActivity.second = j2
                if (j2 >= 60) {
                    testOutActivity.minute += 1
                    testOutActivity.second = 0
                    testOutActivity.textTime =
                        testOutActivity.minute.toString() + ":0" + testOutActivity.second.toString()
                } else if (j2 < 10) {
                    testOutActivity.textTime =
                        testOutActivity.minute.toString() + ":0" + testOutActivity.second.toString()
                } else {
                    testOutActivity.textTime =
                        testOutActivity.minute.toString() + ":" + testOutActivity.second.toString()
                }
                if (testOutActivity.minute < 10) {
                    testOutActivity.textTime = "0" + testOutActivity.textTime
                }
                handler3.postDelayed(this, 1000)
                if (testOutActivity.isFinish || testOutActivity.isFinishing) {
                    handler3.removeCallbacks(this)
                }
            }
            13 -> {
                // The premium banner's auto-scroll (its pager adapter is the view's adapter, the
                // dismissed banners FeatureFlags.interactedBanners and its handler bannerHandler).
                val homePremiumBannerView = target as HomePremiumBannerView
                val featureCardsBinding = homePremiumBannerView.binding
                val mainPagerAdapter = homePremiumBannerView.adapter
                if (mainPagerAdapter != null) {
                    val size3 = mainPagerAdapter.items.size
                    val contains2 =
                        FeatureFlags.interactedBanners.contains("top_4")
                    // Fewer than two items or a dismissed "top_4" ends the cycle, because nothing
                    // is reposted.
                    if (size3 >= 2 && !contains2) {
                        val viewPager22 = featureCardsBinding.firstView as ViewPager2
                        val currentItem2 = viewPager22.getCurrentItem()
                        viewPager22.setCurrentItem(
                            if (size3 <= 0) 0 else (currentItem2 + 1) % size3,
                            true
                        )
                        homePremiumBannerView.bannerHandler.postDelayed(
                            this,
                            4000
                        )
                    }
                }
            }
            // kind 14 moved to app.callback2.PackageTabCountdownTask (nothing creates it).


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
                        viewPager2.setCurrentItem(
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

            // kinds 8 and 9 moved to app.callback2.NullDispatchTasks (nothing creates them).
            // kind 15 moved to app.callback2.ScheduledRefreshTask (nothing creates it).
            // the default branch moved to app.callback2.UptimeStampTask (nothing creates it).







            // kind 17 moved to app.callback2.GenerateProgressTickTask (nothing creates it).




            22 -> {
                val app = target as App
                try {
                    val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return
                    // Exit reasons are recorded from Android 11 (API 30); older systems report nothing.
                    if (Build.VERSION.SDK_INT < 30) return
                    val exits = am.getHistoricalProcessExitReasons(null, 0, 0)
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
                                if (headerEnd < 0) traceText.take(2000) else traceText.substring(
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
                                dbg.log("[ANR-PROBE] header:\n" + header.take(3000))
                            }
                            if (mainBlock.isNotEmpty()) {
                                dbg.log("[ANR-PROBE] MAIN:\n" + mainBlock.take(6000))
                                dbg.setCustomKey("anr_main_head", mainBlock.take(380))
                            }

                            dbg.log("[ANR-PROBE] full trace:\n" + traceText.take(40000))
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
        }
    }
}

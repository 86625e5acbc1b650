package app.callback2

import android.widget.LinearLayout
import android.widget.TextView
import app.common.BaseDecoderUtils
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView

/**
 * Moved from [AnimationTask] (app.callback2) kind 14: the package tab countdown (IapPackageTabView runs its own runnable). Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class PackageTabCountdownTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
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
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}

package app.callback2

import com.belmevex.heyjapan.activity.practice.TestOutActivity

/**
 * Moved from [AnimationTask] (app.callback2) kind 5: the test-out screen's clock (TestOutActivity runs its own runnable). Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class TestOutClockTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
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
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}

package app.callback2

import com.belmevex.heyjapan.activity.practice.QuestionsActivity

/**
 * Moved from [AnimationTask] (app.callback2) kind 4: the practice screen's clock (QuestionsActivity runs its own runnable). Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class PracticeClockTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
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
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}

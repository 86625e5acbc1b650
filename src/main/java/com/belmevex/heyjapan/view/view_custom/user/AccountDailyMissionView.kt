package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.callbacks3.ActionCallback
import app.dispatch11.CallbackDispatcher
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import dailymission.DailyMissionManager
import java.util.Locale

/**
 * The account tab's daily-study card: today's mission lessons, its default study time, the
 * number of trophies it can earn and the mission progress. A tap calls [callback].
 */
class AccountDailyMissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @JvmField var callback: ActionCallback? = null
    private val lessonsText = TextView(context)
    private val timeText = TextView(context)
    private val trophyLabel = TextView(context)
    private val trophyCount = TextView(context)
    private val processText = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        orientation = VERTICAL
        for (v in listOf(lessonsText, timeText, trophyLabel, trophyCount, processText)) addView(v)
        progressBar.max = 100
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { CallbackDispatcher(this, 20).execute() }
        refresh()
    }

    fun setListener(listener: ActionCallback?) {
        callback = listener
    }

    fun refreshMissions() = refresh()

    /** Leaves the views as they are when there is no current mission or it has no time mode. */
    fun refresh() {
        val mission = DailyMissionManager.getInstance(context).currentMission ?: return
        val timeMode = mission.timeMode ?: return
        val lessons = timeMode.lesson
        // Lesson names joined with "ㆍ": lessons A, B and C give "AㆍBㆍC".
        lessonsText.text = if (lessons.isNullOrEmpty()) "" else lessons.joinToString("ㆍ") { it.name ?: "" }
        val time = mission.timeDefault
        timeText.text = String.format(Locale.getDefault(), "%d %s", time,
            context.getString(if (time > 1) R.string.mins else R.string.min))
        val trophies = timeMode.trophy?.size ?: 0
        if (trophies > 0) {
            trophyLabel.visibility = View.VISIBLE
            trophyLabel.text = context.getString(if (trophies > 1) R.string.trophies_to_achive else R.string.trophy_to_achive)
            trophyCount.visibility = View.VISIBLE
            trophyCount.text = String.format(Locale.getDefault(), "%d %s", trophies,
                context.getString(if (trophies > 1) R.string.trophies else R.string.trophy))
        } else {
            trophyLabel.visibility = View.INVISIBLE
            trophyCount.visibility = View.INVISIBLE
        }
        val process = AppPreferences.getInstance().missionCurrentProcess
        processText.text = "$process %"
        progressBar.progress = process
    }
}

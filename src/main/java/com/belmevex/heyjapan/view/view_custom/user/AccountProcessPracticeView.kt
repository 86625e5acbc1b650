package com.belmevex.heyjapan.view.view_custom.user

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.adapter.ProcessPerDayAdapter
import com.belmevex.heyjapan.model.ExpObject
import com.belmevex.heyjapan.model.ProcessPracticeObject
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.instance.Preference
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The account tab's weekly practice card: today's experience, today's date and one bar per day of
 * the stored week, starting from today. Bars are scaled to the week's best day, at least 50.
 */
class AccountProcessPracticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val expTodayText = TextView(context)
    private val todayText = TextView(context)
    private val recyclerView = RecyclerView(context)
    private var adapter: ProcessPerDayAdapter? = null

    init {
        orientation = VERTICAL
        addView(expTodayText)
        addView(todayText)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refreshProgress()
    }

    fun refreshProgress() {
        val preference = Preference.getInstance()
        val today = (preference.dayOfWeek ?: "").lowercase()
        // On first use an all-zero week is stored for today, so later reads always find a week.
        var exp: ExpObject? = null
        val stored = preference.processWeek
        if (!stored.isNullOrEmpty()) {
            exp = try { Gson().fromJson(stored, ExpObject::class.java) } catch (e: JsonSyntaxException) { null }
        }
        if (exp == null) {
            exp = ExpObject(0, 0, 0, 0, 0, 0, 0)
            exp.dayOfWeek = GlobalHelper.convertDayOfWeek(today)
            exp.dayOfMonth = preference.dayOfMonth
            preference.processWeek = Gson().toJson(exp)
        }
        val values = intArrayOf(exp.expMon, exp.expTue, exp.expWed, exp.expThu, exp.expFri, exp.expSat, exp.expSun)
        val names = arrayOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
        var max = 50
        for (v in values) if (v > max) max = v
        val todayIndex = names.indexOfFirst { it.lowercase() == today }
        if (todayIndex >= 0) expTodayText.text = values[todayIndex].toString()

        val dayOfMonth = preference.dayOfMonth
        val date = try {
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(dayOfMonth)
        } catch (e: ParseException) {
            null
        }
        todayText.text = if (date == null) dayOfMonth else SimpleDateFormat("dd/MM", Locale.getDefault()).format(date)

        // Seven days starting at position convertDayOfWeek(today) + 2, where 2 is Monday and 8
        // Sunday, wrapping from 8 back to 2.
        val list = ArrayList<ProcessPracticeObject>()
        var position = GlobalHelper.convertDayOfWeek(today) + 2
        for (i in 0 until 7) {
            if (position > 8) position = 2
            val day = position - 2
            if (day >= 0) list.add(ProcessPracticeObject(names[day], values[day] * 100 / max, today == names[day].lowercase()))
            position++
        }
        val current = adapter
        if (current != null) {
            current.setNewData(list)
            return
        }
        val activity = findActivity() ?: return
        adapter = ProcessPerDayAdapter(activity, list)
        recyclerView.adapter = adapter
    }

    private fun findActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}

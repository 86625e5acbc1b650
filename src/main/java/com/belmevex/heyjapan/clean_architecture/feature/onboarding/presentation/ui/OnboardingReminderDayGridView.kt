/*
 * Builds one selectable weekday view for each Day entry inside the inflated gv_days GridLayout and
 * reports every selection change to one listener as a (day, isSelected) pair. The init block
 * inflates the layout and fails fast if gv_days is absent. It then creates, records and adds the
 * day views in Day.entries order, so dayViews follows that order. Each day view's callback reads
 * daySelectionListener only when it fires, so the listener can be set after construction, but
 * changes made while it is still null are dropped.
 */
package com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.GridLayout
import app.dispatch11.WeekdayView
import app.ui.binding.SettingsScreenBinding
import app.util6.DataUtils
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import app.reminder.Day
import app.util6.DataUtils.sdpToPixels

class OnboardingReminderDayGridView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: SettingsScreenBinding
    /**
     * Filled once in init, one entry per Day in Day.entries order, so callers can find a day's
     * view by its position.
     */
    val dayViews = mutableListOf<WeekdayView>()
    /**
     * Null until setDaySelectionListener is called; while null, selection changes are ignored.
     */
    private var daySelectionListener: ((Pair<Day, Boolean>) -> Unit)? = null

    fun setDaySelectionListener(listener: (Pair<Day, Boolean>) -> Unit) {
        daySelectionListener = listener
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.onboarding_reminder_day_grid_view, this)
        // Fails at construction with the resource name in the message if the layout has no gv_days
        // GridLayout, instead of failing later when views are added.
        val gridView = BindingHelpers.findChildViewById(this, R.id.gv_days) as GridLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.gv_days))
        binding = SettingsScreenBinding(this, gridView, 24)

        Day.entries.forEach { day ->
            val dayView = WeekdayView(context).apply {
                dayOfWeek = day
                // The lambda captures this iteration's day, so each view reports its own Day and
                // not the last one in the loop.
                onSelectionChangeListener = { isSelected ->
                    daySelectionListener?.invoke(day to isSelected)
                }
            }
            dayViews.add(dayView)

            val params = GridLayout.LayoutParams().apply {
                // A width of 0 plus the column weight of 1 below makes GridLayout share the
                // horizontal space equally, so every day cell gets the same width.
                width = 0
                height = GridLayout.LayoutParams.WRAP_CONTENT
                // UNDEFINED as the start lets GridLayout place each view in the next free cell in
                // the order it is added.
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                setMargins(
                    3.sdpToPixels(context).toInt(),
                    3.sdpToPixels(context).toInt(),
                    3.sdpToPixels(context).toInt(),
                    3.sdpToPixels(context).toInt()
                )
            }

            (binding.secondaryView as GridLayout).addView(dayView, params)
        }
    }

}

package com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ActionCallback
import app.course.model.LessonRef
import app.course.model.UnitInfo
import app.dispatch6.HomeLearningFragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import home.adapter.HomeUnitStepRunnable
import home.adapter.LessonRowAdapter

/**
 * The game node of a unit row in the home learning list (home.adapter.LessonRowAdapter). Theory
 * units hide it; play-only units keep it clickable, interactive ones only once the unit is open.
 * A click opens the unit it belongs to. [highlightStep] is one step of the row's
 * scroll-and-highlight after a unit is completed (home.adapter.HomeUnitStepRunnable).
 */
class HomeLearningGameView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_learning_game, this, true)
    }

    private val button: FrameButton = findViewById(R.id.game_button)

    fun bind(unit: UnitInfo, state: LessonRef, listener: HomeLearningFragment, interactive: Boolean) {
        button.isEnabled = interactive
        button.alpha = if (interactive) 1f else 0.5f
        button.setClickAction(
            if (!interactive) null
            else ActionCallback {
                listener.openUnit(unit.lessonId, state, unit.unitNumber, unit.unitId, unit.unitNonRequireFirst, unit.tag)
            }
        )
    }

    /**
     * Runs step [stepIndex] for this row: an open unit is started, a locked or unbound one is
     * retried through the adapter's scrollToAndHighlight with the next step.
     */
    fun highlightStep(stepIndex: Int) {
        var parentView = parent
        while (parentView != null && parentView !is RecyclerView) parentView = parentView.parent
        val recyclerView = parentView as? RecyclerView ?: return
        val adapter = recyclerView.adapter as? LessonRowAdapter ?: return
        val holder = recyclerView.findContainingViewHolder(this) ?: return
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        HomeUnitStepRunnable(recyclerView, position, stepIndex, adapter).run()
    }
}

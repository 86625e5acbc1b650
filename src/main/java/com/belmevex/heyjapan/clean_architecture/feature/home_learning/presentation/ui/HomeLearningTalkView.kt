package com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui

import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.callbacks3.ActionCallback
import app.course.model.LanmelixLesson
import app.course.model.LessonRef
import app.dispatch6.HomeLearningFragment
import app.util5.AppUtils
import app.util6.DataUtils.sdpToPixels
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

/**
 * Card for a Lanmelix talk lesson in the home learning list (home.adapter.LessonRowAdapter view
 * type 3). Styled per state like the test card (HomeLearningTestView): the card takes the row's
 * width, shows the lesson name, the done mark only when DONE and the lock only for premium; a click
 * hands the lesson and its state to the home screen.
 */
class HomeLearningTalkView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_learning_talk, this, true)
    }

    private val card: FrameButton = findViewById(R.id.talk_card)
    private val title: TextView = findViewById(R.id.talk_title)
    private val done: ImageView = findViewById(R.id.talk_done)
    private val lock: ImageView = findViewById(R.id.talk_lock)

    private fun setState(state: LessonRef) {
        // The same fills and strokes as the test card's states, 20 sdp corners and 2 sdp strokes.
        val (fill, stroke, text) = when (state) {
            LessonRef.ACTIVE -> Triple(
                context.getColor(2131099993), context.getColor(2131099987),
                AppUtils.resolveThemeAttrData(R.attr.textPrimary, context))
            LessonRef.INACTIVE, LessonRef.INACTIVE_PREMIUM -> Triple(
                AppUtils.resolveThemeAttrData(2130970266, context), AppUtils.resolveThemeAttrData(2130968727, context),
                AppUtils.resolveThemeAttrData(2130969138, context))
            LessonRef.DONE -> Triple(
                AppUtils.resolveThemeAttrData(R.attr.theme_color, context), AppUtils.resolveThemeAttrData(2130968587, context),
                AppUtils.resolveThemeAttrData(R.attr.color_tertiary, context))
            LessonRef.IN_PROGRESS -> Triple(
                AppUtils.resolveThemeAttrData(R.attr.toggle_bg, context), AppUtils.resolveThemeAttrData(2130969576, context),
                AppUtils.resolveThemeAttrData(R.attr.textPrimary, context))
        }
        card.background = ShapeBackgrounds.rectangle(
            context,
            fillColor = fill,
            strokeColor = stroke,
            cornerRadius = 20.sdpToPixels(context),
            strokeWidth = 2.sdpToPixels(context),
        )
        title.setTextColor(text)
        done.visibility = if (state == LessonRef.DONE) VISIBLE else GONE
        lock.visibility = if (state == LessonRef.INACTIVE_PREMIUM) VISIBLE else GONE
    }

    fun bind(lesson: LanmelixLesson, state: LessonRef, listener: HomeLearningFragment) {
        card.layoutParams.width = lesson.widthSize
        card.requestLayout()
        title.text = lesson.lessonName
        setState(state)
        card.setOnClick(ActionCallback { listener.onTalkClick(lesson, state) })
    }
}

package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakRecordButton

/**
 * Views of [VideoSpeakingTabView], built in code into the tab view itself (as PagerSheetBinding
 * does): the sentence pager [bar], then the controls row [recordLayout] with the speaker, previous,
 * record, next and skip buttons.
 */
class VideoSpeakingTabBinding private constructor(
    private val rootLayout: ViewGroup,
    val bar: ViewPager2,
    val recordLayout: LinearLayout,
    val speaker: ImageButton,
    val previous: ImageButton,
    val record: LessonSpeakRecordButton,
    val next: ImageButton,
    val skip: ImageButton,
    /** The "sentence n of total" counter above the controls row. */
    val counterText: TextView,
) : ViewBinding {

    override fun getRoot(): ViewGroup = rootLayout

    /** The sentence pager under the names the detail screen reads it by. */
    val pager: ViewPager2 get() = bar
    val viewPager: ViewPager2 get() = bar

    /** The previous-sentence button, as the detail screen names it. */
    val previousButton: ImageButton get() = previous

    /** The record button, as the detail screen names it. */
    val recordButton: LessonSpeakRecordButton get() = record

    companion object {
        /** Adds the views to [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VideoSpeakingTabBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val pager = ViewPager2(context)
            parent.addView(pager, LinearLayout.LayoutParams(match, 0, 1f))
            val counter = TextView(context)
            parent.addView(counter, LinearLayout.LayoutParams(wrap, wrap))
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            val speaker = ImageButton(context, null)
            speaker.setImageResource(R.drawable.ic_speaker)
            speaker.contentDescription = context.getString(R.string.video_practice_speaker)
            row.addView(speaker, LinearLayout.LayoutParams(0, wrap, 1f))
            val previous = ImageButton(context, null)
            previous.setImageResource(R.drawable.ic_previous)
            previous.contentDescription = context.getString(R.string.video_practice_previous)
            row.addView(previous, LinearLayout.LayoutParams(0, wrap, 1f))
            val record = LessonSpeakRecordButton(context)
            row.addView(record, LinearLayout.LayoutParams(0, wrap, 1f))
            val next = ImageButton(context, null)
            next.setImageResource(R.drawable.ic_next)
            next.contentDescription = context.getString(R.string.video_practice_next)
            row.addView(next, LinearLayout.LayoutParams(0, wrap, 1f))
            val skip = ImageButton(context, null)
            skip.setImageResource(R.drawable.ic_skip)
            skip.contentDescription = context.getString(R.string.video_practice_skip)
            row.addView(skip, LinearLayout.LayoutParams(0, wrap, 1f))
            parent.addView(row, LinearLayout.LayoutParams(match, wrap))
            return VideoSpeakingTabBinding(parent, pager, row, speaker, previous, record, next, skip, counter)
        }
    }
}

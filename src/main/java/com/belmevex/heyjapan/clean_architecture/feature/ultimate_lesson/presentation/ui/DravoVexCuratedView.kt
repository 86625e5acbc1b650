package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui

import app.adapter.ListItemAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListButtonBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import app.callbacks3.ActionCallback
import jalbeno.LessonClickHandler
import app.lesson.model.DravoVex
import callbacks.ValueCallback2

/**
 * The hub's curated-courses section: a title, a "view all" button that runs [callback], and a
 * horizontal list of courses whose taps go to [itemListener]. Same shape as
 * DravoVexMyCoursesView, without the generating placeholder.
 */
class DravoVexCuratedView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: ListButtonBinding
    var callback: (() -> Unit)? = null
    var itemListener: ((DravoVex) -> Unit)? = null
    /** The course adapter setupRecyclerView made, which the hub submits the curated courses to. */
    val adapter: ListItemAdapter? get() = binding.listView.adapter as? ListItemAdapter

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_ultimate_lesson_curated, this, false)
        addView(view)

        // Every required child has to be present in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val viewButton = BindingHelpers.findChildViewById(view, R.id.view_button) as TextButton? ?: missingView(R.id.view_button)
        val courseList = BindingHelpers.findChildViewById(view, R.id.course_list) as RecyclerView? ?: missingView(R.id.course_list)
        BindingHelpers.findChildViewById(view, R.id.text_title) as TextView? ?: missingView(R.id.text_title)
        binding = ListButtonBinding(view as LinearLayout, viewButton, courseList, 1)

        viewButton.setOnClick(ActionCallback { callback?.invoke() })
    }

    /**
     * Builds a fresh course adapter; taps reach whatever [itemListener] holds at tap time, so
     * clearing it detaches the caller.
     */
    fun setupRecyclerView(onItemClicked: (DravoVex) -> Unit) {
        itemListener = onItemClicked
        val clickHandler = LessonClickHandler({ lesson -> itemListener?.invoke(lesson) }, 0)
        val courseAdapter = ListItemAdapter(
            false,
            object : ValueCallback2 {
                override fun invoke(p1: Any?): Any? = clickHandler(p1 as DravoVex)
            }
        )
        binding.listView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = courseAdapter
        }
    }
}

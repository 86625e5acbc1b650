/*
 * Shows the user's courses as a horizontal list with a view button. setupRecyclerView must run
 * before the list shows anything. It creates a placeholder adapter and a course adapter and joins
 * them in a ConcatAdapter with the placeholder first, so position 0 belongs to the placeholder.
 * setGenerating toggles that placeholder, and the course adapter is exposed through adapter so
 * courses can be submitted to it.
 */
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
import app.lesson.content.ShimmerPlaceholderAdapter
import androidx.recyclerview.widget.ConcatAdapter
import app.callbacks3.ActionCallback
import jalbeno.LessonClickHandler
import app.lesson.model.DravoVex
import callbacks.ValueCallback2

class DravoVexMyCoursesView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: ListButtonBinding
    var listener: (() -> Unit)? = null
    /** The lesson-tap callback setupRecyclerView was given; cleared by the hub in onDestroyView. */
    var itemListener: ((DravoVex) -> Unit)? = null
    /** A course's options callback; the hub only clears it (the course card has no options control in this tree). */
    var optionsListener: ((DravoVex) -> Unit)? = null

    /**
     * Both adapters stay null until setupRecyclerView runs, and a second call replaces them.
     */
    private var generatingAdapter: ShimmerPlaceholderAdapter? = null
    private var courseAdapter: ListItemAdapter? = null
    /** The course adapter setupRecyclerView made, which the hub submits the user's courses to. */
    val adapter: ListItemAdapter? get() = courseAdapter

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_ultimate_lesson_my_courses, this, false)
        addView(view)

        // Every required child has to be present in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val viewButton = BindingHelpers.findChildViewById(view, R.id.view_button) as TextButton? ?: missingView(R.id.view_button)
        val courseList = BindingHelpers.findChildViewById(view, R.id.course_list) as RecyclerView? ?: missingView(R.id.course_list)
        BindingHelpers.findChildViewById(view, R.id.text_title) as TextView? ?: missingView(R.id.text_title)
        binding = ListButtonBinding(view as LinearLayout, viewButton, courseList, 1)

        // listener is read at tap time, so it can be assigned after construction.
        viewButton.setOnClick(ActionCallback { listener?.invoke() })
    }

    fun setGenerating(isGenerating: Boolean) {
        // Before setupRecyclerView the adapter is null, so only the scroll below can happen.
        val adapter = generatingAdapter
        // Notifies only when the loading flag actually changes, so repeated calls with the same
        // value send no duplicate insert or removal.
        if (adapter != null && adapter.loading != isGenerating) {
            adapter.loading = isGenerating
            if (isGenerating) {
                // Position 0 is the placeholder adapter's slot at the front of the ConcatAdapter.
                adapter.notifyItemInserted(DEFAULT_VALUE)
            } else {
                adapter.notifyItemRemoved(DEFAULT_VALUE)
            }
        }
        
        // Scrolls to the front on every true call, even when already generating, so the
        // placeholder is in view.
        if (isGenerating) {
            binding.listView.scrollToPosition(DEFAULT_VALUE)
        }
    }

    fun setupRecyclerView(onItemClicked: (DravoVex) -> Unit) {
        itemListener = onItemClicked
        generatingAdapter = ShimmerPlaceholderAdapter()
        // The lambda looks up itemListener at tap time, so clearing it later stops taps from
        // reaching it without rebuilding the adapters.
        val clickHandler = LessonClickHandler({ lesson -> itemListener?.invoke(lesson) }, 1)
        courseAdapter = ListItemAdapter(
            false,
            object : ValueCallback2 {
                // Each clicked item is cast to DravoVex before it reaches the click handler.
                override fun invoke(p1: Any?): Any? = clickHandler(p1 as DravoVex)
            }
        )
        val concatAdapter = ConcatAdapter(generatingAdapter!!, courseAdapter!!)
        binding.listView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = concatAdapter
        }
    }

    companion object{
        private const val DEFAULT_VALUE = 0
    }
}

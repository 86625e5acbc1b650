package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lesson.model.DravoVex
import com.belmevex.heyjapan.R
import com.bumptech.glide.Glide

/**
 * The full list of one course section on the "view all" screen: each row shows the course
 * thumbnail, title and lesson progress, and a tap hands the course to [onCourseClick].
 */
class DravoVexViewAllAdapter(
    private val onCourseClick: (DravoVex) -> Unit,
) : ListAdapter<DravoVex, DravoVexViewAllAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        val title: TextView = view.findViewById(R.id.title)
        val progress: TextView = view.findViewById(R.id.progress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dravo_vex_course, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val course = getItem(position)
        holder.title.text = course.title
        // A course without a known lesson count shows no progress.
        holder.progress.text = if (course.progressTotal > 0) "${course.progressCurrent}/${course.progressTotal}" else ""
        Glide.with(holder.thumbnail).load(course.thumbnailUrl).into(holder.thumbnail)
        holder.itemView.setOnClickListener { onCourseClick(course) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DravoVex>() {
            override fun areItemsTheSame(oldItem: DravoVex, newItem: DravoVex) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: DravoVex, newItem: DravoVex) = oldItem == newItem
        }
    }
}

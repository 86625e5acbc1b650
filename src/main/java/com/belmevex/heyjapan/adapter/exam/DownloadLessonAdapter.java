/*
 * Binds a list of lessons to download rows in a RecyclerView, choosing each row's icon, card color
 * and progress display from the lesson's status and progress values. Status 0 shows a download
 * icon and status 1 a delete icon. Status 2 shows a progress area with the spin_kit view while
 * progress is 0, or a colored ring with percent text once progress is above 0. Every bind attaches
 * fresh row and delete click listeners that capture that bind's status, holder and lesson, and
 * both listeners check the shared enabled flag when tapped.
 */
package com.belmevex.heyjapan.adapter.exam;

import android.view.LayoutInflater;

import app.util2.ColorCompat;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.activity.user.DownloadLessonActivity;
import com.belmevex.heyjapan.fragment.DownloadLessonFragment;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DownloadLessonAdapter extends RecyclerView.Adapter {
    public final DownloadLessonActivity activity;
    public final List<LessonListJSONObject.Lesson> lessons;
    public final DownloadLessonFragment fragment;
    /**
     * Starts true. Both click listeners read it at tap time, so clearing it stops new actions from
     * every bound row without rebinding.
     */
    public boolean enabled;

    /**
     * The trailing int is not stored. The list is held by reference, so the count and items follow
     * whatever the caller later puts in it.
     */
    public DownloadLessonAdapter(DownloadLessonActivity activity, ArrayList lessons, DownloadLessonFragment fragment, int i) {
        this.enabled = true;
        this.lessons = lessons;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.lessons.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DowloadLessonAdapter$MyViewHolder holder = (DowloadLessonAdapter$MyViewHolder) viewHolder;
        // Cleared first because the holder may be reused from another lesson's row.
        holder.circularProgressBar.setProgress(0, false);
        LessonListJSONObject.Lesson lesson = lessons.get(i);
        Glide.with(this.activity).load(lesson.getIconShow()).into(holder.img_download_lesson);
        holder.txt_name_lesson.setText(lesson.getLessonName());
        int status = lesson.getStatus();
        int progress = lesson.getProgress();
        // A status outside 0 to 2 changes no visibility or card color, so those keep whatever the
        // reused holder last showed.
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    holder.img_delete_lesson.setVisibility(View.GONE);
                    holder.circularProgressBar.setVisibility(View.GONE);
                    holder.rela_process.setVisibility(View.VISIBLE);
                    holder.itemCardDownLoadLesson.setCardBackgroundColor(ColorCompat.getColor(holder.itemView.getContext(), 2131099783));
                    // Progress 0 shows the spin_kit view instead of a ring and text reading 0%.
                    if (progress == 0) {
                        holder.spin_kit.setVisibility(View.VISIBLE);
                        holder.circularProgressBar.setVisibility(View.GONE);
                        holder.txt_process.setVisibility(View.GONE);
                    } else {
                        holder.spin_kit.setVisibility(View.GONE);
                        holder.circularProgressBar.setVisibility(View.VISIBLE);
                        holder.txt_process.setVisibility(View.VISIBLE);
                        holder.circularProgressBar.setColors(ColorCompat.getColor(holder.itemView.getContext(), 2131101317), ColorCompat.getColor(holder.itemView.getContext(), 2131099790), ColorCompat.getColor(holder.itemView.getContext(), 2131099746));
                    }
                }
            } else {
                holder.img_delete_lesson.setVisibility(View.VISIBLE);
                holder.img_delete_lesson.setImageDrawable(holder.ic_delete);
                holder.rela_process.setVisibility(View.GONE);
                holder.circularProgressBar.setProgress(0, false);
                holder.itemCardDownLoadLesson.setCardBackgroundColor(ColorCompat.getColor(holder.itemView.getContext(), 2131099743));
                holder.spin_kit.setVisibility(View.GONE);
            }
        } else {
            holder.img_delete_lesson.setVisibility(View.VISIBLE);
            holder.img_delete_lesson.setImageDrawable(holder.ic_download_green);
            holder.rela_process.setVisibility(View.GONE);
            holder.circularProgressBar.setProgress(0, false);
            holder.itemCardDownLoadLesson.setCardBackgroundColor(ColorCompat.getColor(holder.itemView.getContext(), 2131099783));
            holder.spin_kit.setVisibility(View.GONE);
        }
        // Done after the branches for every status, so the ring and text always follow
        // lesson.getProgress(). Progress 45 sets the ring to 45 and the text to 45%, since %%
        // prints a literal percent sign.
        holder.circularProgressBar.setProgress(progress, false);
        holder.txt_process.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(progress)));
        // Listeners are rebuilt on each bind so they hold this bind's status. The delete listener
        // also keeps i, the position at bind time.
        holder.itemView.setOnClickListener(new LessonItemClickListener(status, holder, this, lesson));
        holder.line_delete_lesson.setOnClickListener(new LessonDeleteClickListener(this, status, holder, i, lesson));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131559049, viewGroup, false);
        DowloadLessonAdapter$MyViewHolder myViewHolder = new DowloadLessonAdapter$MyViewHolder(view);
        ButterKnife.bind(myViewHolder, view);
        return myViewHolder;
    }
}

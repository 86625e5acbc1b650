/*
 * Shows one row per ProcessPracticeObject, with a day label and a vertical progress bar set from
 * that entry's progress value. The entry flagged as today gets the bold font and the orange bar,
 * and every other entry gets the regular font and the white bar. setNewData swaps the whole list
 * and redraws all rows.
 */
package com.belmevex.heyjapan.adapter.plan_study;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.plan_study.ProcessPracticeObject;

import java.util.List;

public class ProcessPerDayAdapter extends RecyclerView.Adapter<ProcessPerDayAdapter.ViewHolder> {
    /**
     * Used on each bind to load the row fonts.
     */
    private Activity activity;
    private List<ProcessPracticeObject> practiceList;

    public ProcessPerDayAdapter(Activity activity, List<ProcessPracticeObject> practiceList) {
        this.activity = activity;
        this.practiceList = practiceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_process_per_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Skips positions past the end of the list instead of throwing from get.
        if (position < getItemCount()) {
            ProcessPracticeObject practice = practiceList.get(position);
            holder.tv_date.setText(practice.getDateOfWeek());
            // ProgressBar clamps the value to the bar's min and max, so values outside that range
            // show as an empty or a full bar.
            holder.pb_question.setProgress(practice.getProcess());
            // Both branches set the font and the drawable, so a recycled row that was once today
            // does not keep its orange bar.
            if(practice.isToday()){
                // The font is fetched from the activity on every bind rather than cached in the
                // holder.
                holder.tv_date.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo_bold));
                holder.pb_question.setProgressDrawable(holder.progress_bar_vertical_orange);
            }else {
                holder.tv_date.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo));
                holder.pb_question.setProgressDrawable(holder.progress_bar_vertical_white);
            }
        }
    }

    @Override
    public int getItemCount() {
        return practiceList.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setNewData(List<ProcessPracticeObject> practiceList){
        this.practiceList = practiceList;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills the views and both progress drawables, so onBindViewHolder only swaps
     * between them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.pb_question)
        ProgressBar pb_question;
        @BindDrawable(R.drawable.progress_bar_vertical_orange)
        Drawable progress_bar_vertical_orange;
        @BindDrawable(R.drawable.progress_bar_vertical_white)
        Drawable progress_bar_vertical_white;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

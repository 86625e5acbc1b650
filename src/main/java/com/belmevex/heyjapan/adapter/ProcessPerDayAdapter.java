/*
 * Shows daily practice progress in a RecyclerView, one row per ProcessPracticeObject, with the day
 * label and a vertical progress bar. Today's row gets the bold font and the orange bar drawable;
 * every other row gets the regular font and the white drawable. setNewData replaces the whole list
 * and rebinds every row. The activity is used only to load the fonts.
 */
package com.belmevex.heyjapan.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.ProcessPracticeObject;

import java.util.List;

public class ProcessPerDayAdapter extends RecyclerView.Adapter<ProcessPerDayAdapter.ViewHolder> {

    private List<ProcessPracticeObject> practiceList;
    private Activity activity;

    public ProcessPerDayAdapter(Activity activity, List<ProcessPracticeObject> practiceList) {
        this.activity = activity;
        this.practiceList = practiceList;
    }

    @Override
    public ProcessPerDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_process_per_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProcessPerDayAdapter.ViewHolder holder, int position) {
        // Positions at or past the end of the list bind nothing.
        if (position < getItemCount()) {
            ProcessPracticeObject obj = practiceList.get(position);
            holder.tv_date.setText(obj.getDateOfWeek());
            // ProgressBar.setProgress clamps the value to the bar's range, so values beyond the
            // max from the layout show as a full bar.
            holder.pb_question.setProgress(obj.getProcess());
            // Both branches set both the font and the drawable, so a recycled row that once showed
            // today does not keep the bold font or the orange bar.
            if (obj.isToday()) {
                holder.tv_date.setTypeface(ResourcesCompat.getFont(activity, R.font.svn_avo_bold));
                holder.pb_question.setProgressDrawable(holder.progress_bar_vertical_orange);
            } else {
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
     * Replaces the list by reference and calls notifyDataSetChanged, so every visible row is bound
     * again; later edits to the passed list also need a notify call.
     */
    public void setNewData(List<ProcessPracticeObject> practiceList) {
        this.practiceList = practiceList;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills both views and both progress drawables, so
     * onBindViewHolder can switch drawables without loading them again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pb_question)
        ProgressBar pb_question;
        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindDrawable(R.drawable.progress_bar_vertical_orange)
        Drawable progress_bar_vertical_orange;
        @BindDrawable(R.drawable.progress_bar_vertical_white)
        Drawable progress_bar_vertical_white;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows lesson goals and trophy goals as one RecyclerView list: adapter positions below the lesson
 * count map to lessons, and the rest map to trophies offset by that count. Either list may be null
 * and then counts as empty, both in getItemCount and in onBindViewHolder. Lesson rows show a
 * "done/total" counter and an icon loaded from the app's files directory. Trophy rows show a
 * percentage progress bar and, on tap, play a scale animation and then pass the trophy id to the
 * IntegerCallback. Holders are recycled, so each branch resets the visibility of the views it
 * uses.
 */
package com.belmevex.heyjapan.adapter.plan_study.v2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.model.plan_study.ModelDailyGoal;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter over two lists that the caller owns; they are kept by reference, not copied.
 */
public class AdapterListMission extends RecyclerView.Adapter<AdapterListMission.MyViewHolder> {

    /**
     * Row holder whose views, drawables and strings are filled in by ButterKnife.bind in its
     * constructor.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name_1)
        TextView tv_name_1;
        @BindView(R.id.tv_name_2)
        TextView tv_name_2;
        @BindView(R.id.tv_name_3)
        TextView tv_name_3;
        @BindView(R.id.view_line)
        View view_line;

        @BindView(R.id.iv_mission_trophy)
        ImageView iv_mission_trophy;
        @BindView(R.id.iv_mission_lesson)
        ImageView iv_mission_lesson;
        @BindView(R.id.iv_status)
        ImageView iv_status;

        @BindView(R.id.pb_daily_study)
        ProgressBar pb_daily_study;
        @BindView(R.id.layout_progress)
        RelativeLayout layout_progress;


        /**
         * Status icons: ic_check_mission for finished goals and ic_current_mission for unfinished
         * ones.
         */
        @BindDrawable(R.drawable.ic_check_mission)
        Drawable ic_check_mission;
        @BindDrawable(R.drawable.ic_current_mission)
        Drawable ic_current_mission;

        /**
         * Header texts, upper-cased with Locale.ROOT when bound; completeString prefixes the
         * lesson counter.
         */
        @BindString(R.string.complete_lesson)
        String complete_lesson;
        @BindString(R.string.achieve_trophy)
        String achieve_trophy;
        @BindString(R.string.download_complete)
        String completeString;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before onBindViewHolder reads any field, or those fields are still null.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Optional click target for trophy rows; it is null-checked before each call.
     */
    private final IntegerCallback idTrophyClick;
    private final Context context;
    /**
     * Lessons take the first positions; changes to either list appear only after the adapter is
     * notified.
     */
    private final ArrayList<ModelDailyGoal.ProcessLesson> lessons;
    private final ArrayList<ModelDailyGoal.Trophy> trophies;

    public AdapterListMission(Context context, ArrayList<ModelDailyGoal.ProcessLesson> lessons, ArrayList<ModelDailyGoal.Trophy> trophies, IntegerCallback integerCallback) {
        this.context = context;
        this.idTrophyClick = integerCallback;
        this.lessons = lessons;
        this.trophies = trophies;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_mission_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (position < getItemCount()) {
            // Sizes are read on every bind, so a null list is treated as 0 rows here and in
            // getItemCount.
            int sizeLesson = this.lessons != null ? this.lessons.size() : 0;
            int sizeTrophy = this.trophies != null ? this.trophies.size() : 0;
            //Lesson
            if (sizeLesson != 0 && position < sizeLesson) {
                holder.tv_name_1.setText(holder.complete_lesson.toUpperCase(Locale.ROOT));
                ModelDailyGoal.ProcessLesson p = this.lessons.get(position);
                boolean isDone = p.checkDone();
                holder.tv_name_2.setText(p.getName() != null ? p.getName() : "null");
                // Total steps = free lessons + must-do positions + 1 if there is a free theory
                // step; e.g. 2 free, 3 must-do and a theory step give max 6.
                int max = p.getLessonFree() + p.getListPosMustDo().size() + (p.isFreeTheory() ? 1 : 0);
                int current = p.getCurrent();
                // A finished lesson always shows a full counter, e.g. 6/6, whatever getCurrent()
                // returns.
                if (isDone) {
                    current = max;
                } else if (p.isFreeTheory() && (GlobalHelper.checkExistData(context, p.getIdLesson()) || p.getCurrent() > 0)) {
                    // Counts the theory step as done when its lesson data exists locally or some
                    // progress is recorded; e.g. current 2 is shown as 3/6.
                    current += 1;
                }
                holder.tv_name_3.setText(holder.completeString + ": " + current + "/" + max);
                holder.iv_mission_lesson.setVisibility(View.VISIBLE);
                holder.iv_mission_trophy.setVisibility(View.GONE);
                // Both disk and memory caching are off, so a file replaced at the same path is
                // reloaded instead of showing a stale image.
                Glide.with(context).load(context.getFilesDir() + GlobalHelper.getUrlIconTest(p.getKeyID(),true)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.iv_mission_lesson);
                holder.layout_progress.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setImageDrawable(isDone ? holder.ic_check_mission : holder.ic_current_mission);
                // Clears any trophy click handler left on this recycled holder, so lesson rows do
                // not respond to taps.
                holder.itemView.setOnClickListener(null);
            }
            //Trophy
            else if(sizeTrophy != 0 && position - sizeLesson < sizeTrophy){
                // Offset into the trophy list; e.g. with 3 lessons, position 4 maps to trophy 1.
                int trophyIndex = position - sizeLesson;
                holder.tv_name_1.setText(holder.achieve_trophy.toUpperCase(Locale.ROOT));
                ModelDailyGoal.Trophy trophy = this.trophies.get(trophyIndex);
                int idTrophy = trophy.getId();
                holder.tv_name_2.setText(GlobalHelper.getTrophyTitle(context, idTrophy, true));
                holder.tv_name_3.setText(GlobalHelper.getTrophyTitle(context, idTrophy, false));
                // Trophy ids 100 to 105 are drawn in the lesson-icon view; all other ids use the
                // trophy-icon view.
                if (idTrophy >=100 && idTrophy <= 105) {
                    holder.iv_mission_lesson.setVisibility(View.VISIBLE);
                    holder.iv_mission_trophy.setVisibility(View.GONE);
                    holder.iv_mission_lesson.setImageDrawable(GlobalHelper.getTrophyImage(context, idTrophy));
                } else {
                    holder.iv_mission_lesson.setVisibility(View.GONE);
                    holder.iv_mission_trophy.setVisibility(View.VISIBLE);
                    holder.iv_mission_trophy.setImageDrawable(GlobalHelper.getTrophyImage(context, idTrophy));
                }
                holder.layout_progress.setVisibility(View.VISIBLE);
                // Integer percent with multiplication before division, e.g. 3 of 8 gives 300/8 =
                // 37; a total of 0 gives 0 instead of dividing by zero.
                holder.pb_daily_study.setProgress(trophy.getTotal() != 0 ? trophy.getCurrent() * 100 / trophy.getTotal() : 0);
                holder.iv_status.setVisibility(View.VISIBLE);
                boolean isDone = trophy.checkDone();
                holder.iv_status.setImageDrawable(isDone? holder.ic_check_mission : holder.ic_current_mission);
                // The id is captured per row, so the callback gets this row's trophy once the 0.96
                // scale animation calls back.
                holder.itemView.setOnClickListener(v->AnimationHelper.ScaleAnimation(holder.itemView, ()->{
                    if (idTrophyClick != null) {
                        idTrophyClick.execute(idTrophy);
                    }
                }, 0.96f));
            } else {
                // Blanks the row's texts and icons; iv_status uses INVISIBLE so it keeps its space
                // in the layout.
                holder.tv_name_1.setText("");
                holder.tv_name_2.setText("");
                holder.tv_name_3.setText("");
                holder.iv_mission_lesson.setVisibility(View.GONE);
                holder.iv_mission_trophy.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.INVISIBLE);
            }
            //Line
            if (position == getItemCount() - 1) {
                // The last row hides its connector line; INVISIBLE keeps the row height the same
                // as the others.
                holder.view_line.setVisibility(View.INVISIBLE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Sum of both list sizes, with a null list counted as 0.
        return (this.lessons != null ? this.lessons.size() : 0) + (this.trophies != null ? this.trophies.size() : 0);

    }
}

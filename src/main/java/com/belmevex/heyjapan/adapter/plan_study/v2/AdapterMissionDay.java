/*
 * Lists one day's daily-mission items in a RecyclerView: the lesson entries come first, then the
 * trophy entries, as one continuous run of positions. Each row's look depends on how currentDay
 * compares with the mission's own day. On the same day a row shows a status icon and progress and
 * stays clickable until complete. On an earlier day it shows progress with no clicks, and on a
 * later day it hides the details. Progress values come from DailyMissionHelper through callbacks
 * that update the holder. Clicks go out through the three callbacks given to the constructor, and
 * setNewData swaps the data and redraws every row.
 */
package com.belmevex.heyjapan.adapter.plan_study.v2;

import android.annotation.SuppressLint;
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
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.List;
import java.util.Locale;

public class AdapterMissionDay extends RecyclerView.Adapter<AdapterMissionDay.MyViewHolder> {
    
    /**
     * Captured in onCreateViewHolder and reused in onBindViewHolder for image loading, resources
     * and the helper singleton; RecyclerView creates a holder before binding it, so it is set by
     * the time binding needs it.
     */
    private Context context;

    private int currentDay;
    private DailyMissionObject modelDailyGoal;
    private final StringCallback idLessonClickCallback;
    private final boolean isPremium;
    private final IntegerCallback showDialogTrophiesPremium, idTrophyClick;
    public AdapterMissionDay(boolean _isPremium, int currentDay, DailyMissionObject data, StringCallback idLessonClickCallback, IntegerCallback showDialogTrophiesPremium, IntegerCallback idTrophyClick) {
        this.currentDay = currentDay;
        modelDailyGoal = data;
        this.idLessonClickCallback = idLessonClickCallback;
        isPremium = _isPremium;
        this.showDialogTrophiesPremium = showDialogTrophiesPremium;
        this.idTrophyClick = idTrophyClick;
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new MyViewHolder(inflater.inflate(R.layout.item_mission_day, parent, false));
    }
    
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (position < getItemCount()) {

            DailyMissionObject.TimeMode timeMode = modelDailyGoal.getTimeMode();
            List<DailyMissionObject.Lesson> lessons = timeMode.getLesson();
            List<DailyMissionObject.Trophy> trophies = timeMode.getTrophy();

            // A null list counts as empty. Lesson positions run from 0 to sizeLesson-1, and trophy
            // positions follow. For example, with 2 lessons and 3 trophies, position 3 maps to
            // trophy index 1.
            int sizeLesson = lessons != null ? lessons.size() : 0;
            int sizeTrophy = trophies != null ? trophies.size() : 0;

            if (sizeLesson != 0 && position < sizeLesson) {
                holder.tv_name_1.setText(holder.complete_lesson.toUpperCase(Locale.ROOT));

                DailyMissionObject.Lesson lesson = lessons.get(position);
                String id = lesson.getKeyId();
                holder.tv_name_2.setText(lesson.getName() != null ? lesson.getName() : "null");

                holder.iv_mission_lesson.setVisibility(View.VISIBLE);
                holder.iv_mission_trophy.setVisibility(View.GONE);

                // Both caches are skipped, so the icon file under the app's files directory is
                // read afresh on every bind.
                Glide.with(context)
                        .load(context.getFilesDir() + GlobalHelper.getUrlIconTest(id, true))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.iv_mission_lesson);

                holder.layout_progress.setVisibility(View.GONE);

                // A lesson row on the mission's own day gets a live status and click handling. A
                // past day shows the progress text only, and a future day shows neither.
                if (currentDay == modelDailyGoal.getDay()) {
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.tv_name_3.setVisibility(View.VISIBLE);

                    DailyMissionHelper.getInstance(context).getMissionLessonProcess(lesson, (progress, total) -> {
                        // A mission counts as complete only when total is positive. The shown
                        // counts are shifted by one. For example, progress 2 of total 5 is
                        // incomplete and reads "3/6", while progress 5 of 5 reads "6/6". With
                        // total 0 it is never complete and reads progress+1 over 1.
                        int isCompleteMission = total > 0 && progress >= total ? 1 : 0;

                        holder.tv_name_3.setText(holder.completeString + ": " + (isCompleteMission == 1 ? total + 1 : progress + 1) + "/" + (total + 1));
                        holder.iv_status.setImageDrawable(isCompleteMission == 1 ? holder.ic_check_mission : holder.ic_current_mission);

                        // Holders are recycled, so a finished row must drop any listener left over
                        // from an earlier binding.
                        if (!(isCompleteMission == 1)) {
                            holder.itemView.setOnClickListener(view -> {
                                AnimationHelper.ScaleAnimation(holder.iv_status, () -> {
                                    if (idLessonClickCallback != null) {
                                        idLessonClickCallback.execute(lesson.getKeyId());
                                    }
                                }, 0.98f);
                            });
                        } else {
                            holder.itemView.setOnClickListener(null);
                        }
                    });
                } else if (currentDay > modelDailyGoal.getDay()) {
                    holder.iv_status.setVisibility(View.INVISIBLE);
                    holder.tv_name_3.setVisibility(View.VISIBLE);
                    // Past rows are never clickable; the listener is cleared before progress
                    // arrives so a recycled listener cannot fire.
                    holder.itemView.setOnClickListener(null);

                    DailyMissionHelper.getInstance(context).getMissionLessonProcess(lesson, (progress, total) -> {
                        int isCompleteMission = total > 0 && progress >= total ? 1 : 0;
                        holder.tv_name_3.setText(holder.completeString + ": " + (isCompleteMission == 1 ? total + 1 : progress + 1) + "/" + (total + 1));
                    });
                } else {
                    holder.iv_status.setVisibility(View.INVISIBLE);
                    holder.tv_name_3.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                }

            }else if (sizeTrophy != 0 && (position - sizeLesson) < sizeTrophy) {
                holder.tv_name_1.setText(holder.achieve_trophy.toUpperCase(Locale.ROOT));

                DailyMissionObject.Trophy trophy = trophies.get(position - sizeLesson);
                int id = trophy.getId();
                holder.tv_name_2.setText(GlobalHelper.getTrophyTitle(context, id, true));

                // Trophy ids 100 to 105 are drawn in the lesson image slot, and every other id
                // uses the trophy slot; each branch hides the other slot.
                if (id >= 100 && id <= 105) {
                    holder.iv_mission_lesson.setVisibility(View.VISIBLE);
                    holder.iv_mission_trophy.setVisibility(View.GONE);

                    holder.iv_mission_lesson.setImageDrawable(GlobalHelper.getTrophyImage(context, id));
                } else {
                    holder.iv_mission_lesson.setVisibility(View.GONE);
                    holder.iv_mission_trophy.setVisibility(View.VISIBLE);

                    holder.iv_mission_trophy.setImageDrawable(GlobalHelper.getTrophyImage(context, id));
                }

                if (currentDay == modelDailyGoal.getDay()) {
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.layout_progress.setVisibility(View.VISIBLE);
                    holder.tv_name_3.setVisibility(View.VISIBLE);
                    holder.tv_name_3.setText(GlobalHelper.getTrophyTitle(context, id, false));

                    DailyMissionHelper.getInstance(context).getMissionTrophyProcess(trophy, (progress, total) -> {
                        int isComplete = total > 0 && progress >= total ? 1 : 0;
                        // The bar shows the percentage progress*100/total with integer division,
                        // so 3 of 4 gives 75. It shows 0 when the trophy's own total is 0.
                        holder.pb_daily_study.setProgress(trophy.getTotal() != 0 ? (progress * 100) / total : 0);
                        holder.iv_status.setImageDrawable(isComplete == 1 ? holder.ic_check_mission : holder.ic_current_mission);

                        if (!(isComplete == 1)) {
                            holder.itemView.setOnClickListener(view -> {
                                // Non-premium users tapping a premium-only trophy get the premium
                                // dialog, with argument 0 or 3 depending on which premium group
                                // the id falls in. Every other tap goes on to navigation.
                                if (!isPremium && GlobalHelper.isTrophyPremiumV1(id)) {
                                    AnimationHelper.ScaleAnimation(holder.itemView, () -> {
                                        if (showDialogTrophiesPremium != null) {
                                            showDialogTrophiesPremium.execute(0);
                                        }
                                    }, 0.98f);
                                } else if (!isPremium && GlobalHelper.isTrophyPremiumChildrenDay(id)) {
                                    AnimationHelper.ScaleAnimation(holder.itemView, () -> {
                                        if (showDialogTrophiesPremium != null) {
                                            showDialogTrophiesPremium.execute(3);
                                        }
                                    }, 0.98f);
                                } else {
                                    // This reads the fields at tap time, so if setNewData has
                                    // since moved currentDay away from the mission's day, the tap
                                    // does nothing.
                                    if (currentDay == modelDailyGoal.getDay()) {
                                        AnimationHelper.ScaleAnimation(holder.iv_status, () -> {
                                            // Listed trophies report their id to idTrophyClick.
                                            // The rest go through the lesson callback with an
                                            // empty id.
                                            if (checkTrophyNavigate(id)) {
                                                if (idTrophyClick != null) {
                                                    idTrophyClick.execute(id);
                                                }
                                            } else {
                                                if (idLessonClickCallback != null) {
                                                    idLessonClickCallback.execute("");
                                                }
                                            }
                                        }, 0.98f);
                                    }
                                }
                            });
                        } else {
                            holder.itemView.setOnClickListener(null);
                        }
                    });
                } else if (currentDay > modelDailyGoal.getDay()) {
                    holder.iv_status.setVisibility(View.INVISIBLE);
                    holder.layout_progress.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(null);
                    holder.tv_name_3.setVisibility(View.VISIBLE);
                    holder.tv_name_3.setText(GlobalHelper.getTrophyTitle(context, id, false));

                    DailyMissionHelper.getInstance(context).getMissionTrophyProcess(trophy, (progress, total) -> {
                        holder.pb_daily_study.setProgress(trophy.getTotal() != 0 ? (progress * 100) / total : 0);
                    });
                } else {
                    holder.iv_status.setVisibility(View.INVISIBLE);
                    holder.layout_progress.setVisibility(View.GONE);
                    holder.tv_name_3.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                }
            } else {
                // This fallback only blanks the texts and images; it leaves the progress layout
                // and click listener as they were.
                holder.tv_name_1.setText("");
                holder.tv_name_2.setText("");
                holder.tv_name_3.setText("");
                holder.iv_mission_lesson.setVisibility(View.GONE);
                holder.iv_mission_trophy.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.INVISIBLE);
            }

            // The separator line is hidden only under the final row. For example, with 3 items the
            // row at position 2 has no line.
            if (position == getItemCount() - 1) {
                holder.view_line.setVisibility(View.INVISIBLE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    // Trophies whose click opens the trophy's own screen instead of a lesson
    private boolean checkTrophyNavigate(int id) {
        // Any id not in this fixed set of eleven falls through to the lesson callback.
        return id == 70 ||
                id == 75 ||
                id == 71 ||
                id == 76 ||
                id == 69 ||
                id == 68 ||
                id == 67 ||
                id == 77 ||
                id == 83 ||
                id == 84 ||
                id == 85;
    }

    @Override
    public int getItemCount() {
        // A missing mission or time mode yields an empty list, so onBindViewHolder, which does not
        // null-check these, is never called for them.
        if (modelDailyGoal == null || modelDailyGoal.getTimeMode() == null) return 0;

        DailyMissionObject.TimeMode timeMode = modelDailyGoal.getTimeMode();
        int countLessons = timeMode.getLesson() != null ? timeMode.getLesson().size() : 0;
        int countTrophies = timeMode.getTrophy() != null ? timeMode.getTrophy().size() : 0;

        return countLessons + countTrophies;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewData(DailyMissionObject data, int currentDay) {
        this.currentDay = currentDay;
        modelDailyGoal = data;
        notifyDataSetChanged();
    }

    /**
     * Fields are package-private because the generated binding class assigns them directly.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name_1) TextView tv_name_1;
        @BindView(R.id.tv_name_2) TextView tv_name_2;
        @BindView(R.id.tv_name_3) TextView tv_name_3;
        @BindView(R.id.view_line) View view_line;

        @BindView(R.id.iv_mission_trophy) ImageView iv_mission_trophy;
        @BindView(R.id.iv_mission_lesson) ImageView iv_mission_lesson;
        @BindView(R.id.iv_status) ImageView iv_status;

        @BindView(R.id.pb_daily_study) ProgressBar pb_daily_study;

        @BindView(R.id.layout_progress) RelativeLayout layout_progress;

        @BindDrawable(R.drawable.ic_check_mission) Drawable ic_check_mission;
        @BindDrawable(R.drawable.ic_current_mission) Drawable ic_current_mission;

        @BindString(R.string.download_complete) String completeString;
        @BindString(R.string.complete_lesson) String complete_lesson;
        @BindString(R.string.achieve_trophy) String achieve_trophy;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // This fills the views, drawables and strings through the generated
            // AdapterMissionDay$MyViewHolder_ViewBinding. Any missing view id fails here, when the
            // holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}

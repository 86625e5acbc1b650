/*
 * Shows a study plan as a vertical list in which each entry is either a landmark row or a day row,
 * decided by the entry's day code: -3, -2 and -1 are landmarks, every other value is a day. Day
 * rows pick one of three time modes from the entry's default minutes, then style themselves as
 * today, past or future by comparing their code with toDay, while themeID chooses light or night
 * drawables and colours. Tapping a day other than today flips its status between 0 and 1 and
 * rebinds that row, switching it between a compact and an expanded layout. setArrayList swaps in a
 * new list and today value and rebinds everything.
 */
package com.belmevex.heyjapan.adapter.plan_study;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.TrophyAdapter;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.belmevex.heyjapan.view.dash_line.DashedLineView_2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the list, the current day and the theme; day rows and landmark rows read toDay and themeID
 * on each bind, so changing them needs a rebind to show.
 */
public class ProcessDailyLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * 0 selects the light drawables and dark text colours in every theme choice below; any other
     * value selects the night drawables and white text.
     */
    private final int themeID;
    /**
     * Replaced only by setArrayList; tapping a day row mutates the status of its model object in
     * place.
     */
    private ArrayList<ModelPlanStudyDaily> arrayList;
    /**
     * Day code of the current day; day rows compare their own code with it, landmark rows compare
     * the code of the row just above.
     */
    private int toDay;

    public ProcessDailyLessonAdapter(ArrayList<ModelPlanStudyDaily> arrayList, Context context, int toDay, int themeID) {
        this.arrayList = arrayList;
        this.context = context;
        this.toDay = toDay;
        this.themeID = themeID;
    }

    @Override
    public int getItemViewType(int position) {
        // The day code itself is the view type, so each distinct code gets its own recycled pool
        // and holders are reused only between rows with the same code; onCreateViewHolder only has
        // to tell landmarks from days.
        return arrayList.get(position).getDay();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Exactly these three negative codes get the landmark layout, matching the three cases
        // MyViewHolderLandMarks.bindView handles.
        if (viewType == -3 || viewType == -2 || viewType == -1) {
            View view = layoutInflater.inflate(R.layout.item_landmarks, parent, false);
            return new MyViewHolderLandMarks(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_process_daily_lesson, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModelPlanStudyDaily item = arrayList.get(position);
        int code = item.getDay();
        ModelPlanStudyDaily.TimeMode timeMode = null;
        if (holder instanceof MyViewHolder) {
            MyViewHolder holderQ = (MyViewHolder) holder;
            // The final row gets an extra circular dot below the dashed line to close the
            // timeline. A third child in line4 is treated as a dot left by an earlier bind and
            // removed first, so rebinding never stacks two dots.
            if (position == getItemCount() - 1) {
                int childCount = holderQ.line4.getChildCount();
                if (childCount == 3) {
                    holderQ.line4.removeViewAt(childCount - 1);
                }
                // 3dp left margin in pixels; the dot is green for today and otherwise the theme's
                // white circle.
                int m = (int) GlobalHelper.convertDpToPixel(3, context);
                CardView cardView = new CardView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(m, 0, 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.line_view_2);
                cardView.setLayoutParams(layoutParams);
                Drawable backgroundDrawable;
                if (code == toDay) {
                    backgroundDrawable = holderQ.ic_circle_green_2;
                } else {
                    backgroundDrawable = (themeID == 0) ? holderQ.ic_circle_white_2_light : holderQ.ic_circle_white_2_night;
                }
                cardView.setBackground(backgroundDrawable);
                holderQ.line4.addView(cardView);
            } else {
                // Rows that are not last drop any dot they still carry from having been bound as
                // the last row, such as after the list grows.
                int childCount = holderQ.line4.getChildCount();
                if (childCount == 3) {
                    holderQ.line4.removeViewAt(childCount - 1);
                }
            }

            // Default minutes pick the time mode: 15 takes index 0, 30 index 1 and 45 index 2 of
            // getTimeMode. Any other value leaves timeMode null, and everything below, including
            // the click listener, is skipped.
            switch (item.getTimeDefault()) {
                case 15:
                    timeMode = item.getTimeMode().get(0);
                    break;
                case 30:
                    timeMode = item.getTimeMode().get(1);
                    break;
                case 45:
                    timeMode = item.getTimeMode().get(2);
                    break;
                default:
                    break;
            }

            if (timeMode != null) {
                // Day label is the day string, a space and the code, so code 4 gives the day
                // string followed by " 4".
                holderQ.txt_day.setText(holderQ.day + " " + code);
                // A new TrophyAdapter is made on every bind from the chosen mode's trophies, with
                // the same today and theme values.
                holderQ.recycler_trophy.setAdapter(new TrophyAdapter(timeMode.getTrophy(), code, toDay, themeID));

                if (timeMode.getLesson() != null && timeMode.getLesson().size() > 0) {
                    // Names from getArraystatusLesson are joined with the separator ㆍ, so A, B and
                    // C give AㆍBㆍC; the first name is read before the loop, so that list needs at
                    // least one entry whenever this branch runs.
                    StringBuilder lessonName = new StringBuilder(timeMode.getArraystatusLesson().get(0).getName());
                    for (int i = 1; i < timeMode.getArraystatusLesson().size(); i++) {
                        lessonName.append("ㆍ").append(timeMode.getArraystatusLesson().get(i).getName());
                    }
                    holderQ.txt_name_hoc_phan.setText(lessonName.toString());
                } else {
                    holderQ.txt_name_hoc_phan.setText("");
                }

                // Today's row is the only one with the green card, the filled progress ring and
                // the pluralised trophy caption; its left trophy stack is hidden.
                if (code == toDay) { // item_today
                    // line_view_2 is emptied before a new dashed line goes in, since a reused
                    // holder would otherwise stack one line per bind.
                    holderQ.line_view_2.removeAllViews();
                    Drawable backgroundDrawable = (themeID == 0) ? holderQ.bg_button_green_18_light : holderQ.bg_button_green_18_night;
                    holderQ.card_item_process_daily_lesson.setBackground(backgroundDrawable);
                    holderQ.card_1.setBackground(holderQ.bg_button_green_25);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    // A -2 pixel left margin, against 3dp for other days, shifts today's circle
                    // slightly left.
                    layoutParams.setMargins(-2, 0, 0, 0);
                    holderQ.card_1.setLayoutParams(layoutParams);
                    DashedLineView_2 dashedLineView2 = new DashedLineView_2(context, 1, holderQ.colorGreen);
                    holderQ.line_view_2.addView(dashedLineView2);

                    // plan lession
                    holderQ.line_hoc_phan.setVisibility(View.VISIBLE);
                    holderQ.ima_cicrle_hocphan.setImageDrawable(holderQ.ic_circle_white);
                    holderQ.txt_hoc_phan.setTextColor(holderQ.colorWhite_3);
                    holderQ.txt_name_hoc_phan.setVisibility(View.VISIBLE);
                    holderQ.txt_name_hoc_phan.setTextColor(holderQ.colorWhite);
                    holderQ.txt_name_hoc_phan.setTypeface(holderQ.typeface_svn_avo_bold);
                    holderQ.txt_name_hoc_phan.setTextSize(16);
                    holderQ.rela_list_img_trophy_left.setVisibility(View.GONE);

                    // plan time
                    holderQ.line_time.setVisibility(View.VISIBLE);
                    holderQ.ima_time.setImageDrawable(holderQ.ic_time_white_12dp);
                    int time = item.getTimeDefault();
                    // The minute caption uses mins when time is above 1 and min otherwise, so 30
                    // gives "30 " followed by the mins string, with digits in the default locale.
                    holderQ.txt_time.setText(String.format(Locale.getDefault(), "%d %s", time, (time > 1) ? holderQ.mins : holderQ.min));
                    holderQ.txt_time.setTextColor(holderQ.colorWhite);

                    // plan process percent
                    holderQ.rela_process.setVisibility(View.VISIBLE);
                    // The ring is set up on every bind with width 10, a colorGreen_5 track and
                    // white progress, and shows the entry's percent; other days hide the ring and
                    // show the percent as text in txt_process_2 instead.
                    holderQ.process.setProgressWidth(10);
                    holderQ.process.setmProgressBgColor(holderQ.colorGreen_5);
                    holderQ.process.setProgressColor(holderQ.colorWhite, holderQ.colorWhite, holderQ.colorWhite);
                    holderQ.process.setProgress(item.getPercent(), false);
                    holderQ.txt_process.setText(item.getPercent() + "%");
                    holderQ.txt_process_2.setVisibility(View.GONE);

                    // plan achive trophy
                    holderQ.view3.setVisibility(View.VISIBLE);
                    holderQ.rela_trophy_to_achive.setVisibility(View.VISIBLE);
                    holderQ.txt_danhhieu_candat.setVisibility(View.VISIBLE);
                    // One trophy or none takes the singular caption and count word; two or more
                    // take the plural ones.
                    int trophyCount = timeMode.getTrophy().size();
                    holderQ.txt_danhhieu_candat.setText(trophyCount > 1 ? holderQ.trophies_to_achive : holderQ.trophy_to_achive);
                    holderQ.txt_danhhieu_candat.setTextColor(holderQ.colorWhite);
                    holderQ.txt_danhhieu_candat.setTypeface(holderQ.typeface_svn_avo_bold);
                    holderQ.txt_number_danhhieu.setVisibility(View.VISIBLE);
                    holderQ.txt_number_danhhieu.setText(String.format(Locale.getDefault(), "%d %s", trophyCount, trophyCount > 1 ? holderQ.trophies : holderQ.trophy));
                    holderQ.txt_number_danhhieu.setTextColor(holderQ.colorAccent);
                    holderQ.line_img_trophy_right.setVisibility(View.GONE);

                    // plan achive trophy_rcv
                    holderQ.recycler_trophy.setVisibility(View.VISIBLE);

                } else {
                    // Other days first build the full layout with every section visible; the past
                    // and future block at the end then hides sections according to status.
                    int m = (int) GlobalHelper.convertDpToPixel(3, context);
                    holderQ.line_view_2.removeAllViews();
                    Drawable backgroundDrawable = (themeID == 0) ? holderQ.bg_button_white_17_light : holderQ.bg_button_white_17_night;
                    holderQ.card_item_process_daily_lesson.setBackground(backgroundDrawable);
                    Drawable circleDrawable = (themeID == 0) ? holderQ.ic_circle_white_2_light : holderQ.ic_circle_white_2_night;
                    holderQ.card_1.setBackground(circleDrawable);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.setMargins(m, 0, 0, 0);
                    holderQ.card_1.setLayoutParams(layoutParams);
                    DashedLineView_2 dashedLineView2 = new DashedLineView_2(context, 1, holderQ.colorGray_3);
                    holderQ.line_view_2.addView(dashedLineView2);

                    // plan lession
                    holderQ.line_hoc_phan.setVisibility(View.VISIBLE);
                    holderQ.ima_cicrle_hocphan.setImageDrawable(holderQ.ic_circle_green);
                    holderQ.txt_hoc_phan.setTextColor((themeID == 0) ? holderQ.colorGray_6 : holderQ.colorWhite);
                    holderQ.txt_name_hoc_phan.setVisibility(View.VISIBLE);
                    holderQ.txt_name_hoc_phan.setTextColor((themeID == 0) ? holderQ.colorTextBlack : holderQ.colorWhite);
                    holderQ.txt_name_hoc_phan.setTypeface(holderQ.typeface_svn_avo_bold);
                    holderQ.txt_name_hoc_phan.setTextSize(16);
                    holderQ.rela_list_img_trophy_left.setVisibility(View.VISIBLE);
                    // The left stack is cleared before adding images so a reused holder does not
                    // keep the previous day's trophies.
                    holderQ.rela_list_img_trophy_left.removeAllViews();
                    int sizeImg = (int) GlobalHelper.convertDpToPixel(24F, context);
                    int margin = (int) GlobalHelper.convertDpToPixel(15F, context);

                    int trophyCount = timeMode.getTrophy().size();
                    // Images are added from the last trophy to the first with left margins of i ×
                    // 15dp, so three trophies get 30dp, 15dp and 0dp, and trophy 0, added last, is
                    // drawn over the overlapping 24dp circles.
                    for (int i = trophyCount - 1; i >= 0; i--) {
                        RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(sizeImg, sizeImg);
                        CircleImageView circleImageView = new CircleImageView(context);
                        circleImageView.setImageDrawable(GlobalHelper.getTrophyImage(context, timeMode.getTrophy().get(i).getId()));
                        layoutParamsImg.setMargins(i * margin, 0, 0, 0);
                        circleImageView.setLayoutParams(layoutParamsImg);
                        holderQ.rela_list_img_trophy_left.addView(circleImageView);
                    }

                    // plan time
                    holderQ.line_time.setVisibility(View.VISIBLE);
                    holderQ.ima_time.setImageDrawable((themeID == 0) ? holderQ.ic_time_black_12dp : holderQ.ic_time_white_12dp);
                    int time = item.getTimeDefault();
                    holderQ.txt_time.setText(String.format(Locale.getDefault(), "%d %s", time, (time > 1) ? holderQ.mins : holderQ.min));
                    holderQ.txt_time.setTextColor((themeID == 0) ? holderQ.colorTextBlack : holderQ.colorWhite);

                    // plan process percent
                    holderQ.rela_process.setVisibility(View.GONE);
                    holderQ.txt_process_2.setVisibility(View.VISIBLE);
                    holderQ.txt_process_2.setText(item.getPercent() + "%");
                    holderQ.txt_process_2.setTextColor((themeID == 0) ? holderQ.colorTextBlack : holderQ.colorWhite);

                    // plan achive trophy
                    holderQ.view3.setVisibility(View.VISIBLE);
                    holderQ.rela_trophy_to_achive.setVisibility(View.VISIBLE);
                    holderQ.txt_danhhieu_candat.setVisibility(View.VISIBLE);
                    // Here the caption is always trophy_to_achive; only the count label below
                    // switches between trophy and trophies.
                    holderQ.txt_danhhieu_candat.setText(holderQ.trophy_to_achive);
                    holderQ.txt_danhhieu_candat.setTextColor((themeID == 0) ? holderQ.colorTextBlack : holderQ.colorWhite);
                    holderQ.txt_danhhieu_candat.setTypeface(holderQ.typeface_svn_avo);
                    holderQ.txt_number_danhhieu.setVisibility(View.VISIBLE);
                    holderQ.txt_number_danhhieu.setText(String.format(Locale.getDefault(), "%d %s", trophyCount, trophyCount > 1 ? holderQ.trophies : holderQ.trophy));
                    holderQ.txt_number_danhhieu.setTextColor(holderQ.colorGreen);
                    holderQ.line_img_trophy_right.setVisibility(View.VISIBLE);
                    // The right row is emptied before adding, for the same reason as the left
                    // stack.
                    holderQ.line_img_trophy_right.removeAllViews();
                    int m2 = (int) GlobalHelper.convertDpToPixel(10, context);

                    // One LayoutParams of 24dp squares serves every image in the row; from the
                    // second image on, its left margin is set to -10dp so the circles overlap.
                    RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(sizeImg, sizeImg);
                    for (int i = 0; i < trophyCount; i++) {
                        CircleImageView circleImageView = new CircleImageView(context);
                        circleImageView.setImageDrawable(GlobalHelper.getTrophyImage(context, timeMode.getTrophy().get(i).getId()));
                        if (i != 0) {
                            layoutParamsImg.setMargins(-m2, 0, 0, 0);
                        }
                        circleImageView.setLayoutParams(layoutParamsImg);
                        holderQ.line_img_trophy_right.addView(circleImageView);
                    }

                    // plan achive trophy_rcv
                    holderQ.recycler_trophy.setVisibility(View.VISIBLE);

                    // Past days with status 0 show the compact form, with the trophy stack but no
                    // time, trophy section or recycler; any other status shows the full form with
                    // time, caption and recycler and hides both small image groups.
                    if (code < toDay) {
                        if (item.getStatus() == 0) { // not
                            holderQ.line_time.setVisibility(View.GONE);
                            holderQ.rela_list_img_trophy_left.setVisibility(View.VISIBLE);
                            holderQ.view3.setVisibility(View.GONE);
                            holderQ.rela_trophy_to_achive.setVisibility(View.GONE);
                            holderQ.recycler_trophy.setVisibility(View.GONE);
                        } else { // show
                            holderQ.line_time.setVisibility(View.VISIBLE);
                            holderQ.rela_list_img_trophy_left.setVisibility(View.GONE);
                            holderQ.view3.setVisibility(View.VISIBLE);
                            holderQ.rela_trophy_to_achive.setVisibility(View.VISIBLE);
                            holderQ.line_img_trophy_right.setVisibility(View.GONE);
                            holderQ.recycler_trophy.setVisibility(View.VISIBLE);

                        }
                    } else { // code > toDay // future
                        // Future days never show a percent. With status 0 the caption and count
                        // merge into one HTML line, so three trophies give the plural caption in
                        // black or white by theme, then a bold green 3. The separate count label
                        // and the recycler are hidden, and the overlapped trophy row on the right
                        // is kept.
                        holderQ.txt_process_2.setVisibility(View.GONE);
                        if (item.getStatus() == 0) { // not
                            holderQ.line_time.setVisibility(View.GONE);
                            holderQ.rela_list_img_trophy_left.setVisibility(View.GONE);
                            holderQ.view3.setVisibility(View.GONE);
                            holderQ.rela_trophy_to_achive.setVisibility(View.VISIBLE);
                            holderQ.txt_danhhieu_candat.setVisibility(View.VISIBLE);
                            String textQ = (themeID == 0) ? "<font color='black'>" : "<font color='white'>";
                            String textQ2 = textQ + ((trophyCount > 1) ? holderQ.trophies_to_achive : holderQ.trophy_to_achive) +
                                    " </font><font color='#78ab4f'><b>" + trophyCount + "</b></font>";
                            holderQ.txt_danhhieu_candat.setText(Html.fromHtml(textQ2));
                            holderQ.txt_danhhieu_candat.setTypeface(holderQ.typeface_svn_avo);
                            holderQ.txt_number_danhhieu.setVisibility(View.GONE);
                            holderQ.line_img_trophy_right.setVisibility(View.VISIBLE);
                            holderQ.recycler_trophy.setVisibility(View.GONE);
                        } else { // show
                            holderQ.line_time.setVisibility(View.VISIBLE);
                            holderQ.rela_list_img_trophy_left.setVisibility(View.GONE);
                            holderQ.view3.setVisibility(View.VISIBLE);
                            holderQ.rela_trophy_to_achive.setVisibility(View.VISIBLE);
                            holderQ.line_img_trophy_right.setVisibility(View.GONE);
                            holderQ.recycler_trophy.setVisibility(View.VISIBLE);

                        }
                    }
                }
                // The listener is set again on every bind, replacing the old one, and captures
                // this bind's code, item and position. Taps on today's row do nothing; other rows
                // flip status 0 to 1 or 1 to 0 and notifyItemChanged rebinds the row, so the past
                // and future block picks the matching layout. Any other status value is left
                // unchanged.
                holderQ.itemView.setOnClickListener(v -> {
                    if (code != toDay) {
                        switch (item.getStatus()) {
                            case 0:
                                item.setStatus(1);
                                notifyItemChanged(position);
                                break;
                            case 1:
                                item.setStatus(0);
                                notifyItemChanged(position);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        } else if (holder instanceof MyViewHolderLandMarks) {
            MyViewHolderLandMarks holderLandMarks = (MyViewHolderLandMarks) holder;
            // A landmark is judged by the day code of the row just above it; at position 0 there
            // is none and 0 is passed, so a leading landmark counts as reached whenever toDay is
            // above 0.
            int item_code = arrayList.get(position).getDay();
            if (position > 0) {
                int previous_code = arrayList.get(position - 1).getDay();
                holderLandMarks.bindView(item_code, toDay, previous_code, holderLandMarks);
            } else {
                holderLandMarks.bindView(item_code, toDay, 0, holderLandMarks);
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The list and toDay change together, then every row is rebound and every click listener is
     * recreated.
     */
    public void setArrayList(ArrayList<ModelPlanStudyDaily> arrayList, int toDay) {
        this.arrayList = arrayList;
        this.toDay = toDay;
        notifyDataSetChanged();
    }

    /**
     * Non-static so its constructor can use the adapter's context for the trophy list's layout
     * manager; ButterKnife.bind fills every annotated field through the matching _ViewBinding
     * class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line4)
        RelativeLayout line4;
        @BindView(R.id.card_1)
        CardView card_1;
        @BindView(R.id.line_view_2)
        LinearLayout line_view_2;
        @BindView(R.id.txt_day)
        TextView txt_day;
        @BindView(R.id.card_item_process_daily_lesson)
        CardView card_item_process_daily_lesson;
        @BindView(R.id.line_hoc_phan)
        RelativeLayout line_hoc_phan;
        @BindView(R.id.ima_cicrle_hocphan)
        ImageView ima_cicrle_hocphan;
        @BindView(R.id.txt_hoc_phan)
        TextView txt_hoc_phan;
        @BindView(R.id.txt_name_hoc_phan)
        TextView txt_name_hoc_phan;
        @BindView(R.id.line_time)
        RelativeLayout line_time;
        @BindView(R.id.ima_time)
        ImageView ima_time;
        @BindView(R.id.txt_time)
        TextView txt_time;
        @BindView(R.id.process)
        CircularProgressBar process;
        @BindView(R.id.rela_process)
        RelativeLayout rela_process;
        @BindView(R.id.txt_process)
        TextView txt_process;
        @BindView(R.id.txt_process_2)
        TextView txt_process_2;
        @BindView(R.id.rela_trophy_to_achive)
        RelativeLayout rela_trophy_to_achive;
        @BindView(R.id.line_img_trophy_right)
        LinearLayout line_img_trophy_right;
        @BindView(R.id.txt_danhhieu_candat)
        TextView txt_danhhieu_candat;
        @BindView(R.id.txt_number_danhhieu)
        TextView txt_number_danhhieu;
        @BindView(R.id.recycler_trophy)
        RecyclerView recycler_trophy;
        @BindView(R.id.view3)
        View view3;
        @BindView(R.id.rela_list_img_trophy_left)
        RelativeLayout rela_list_img_trophy_left;
        @BindView(R.id.rala_day)
        RelativeLayout rala_day;

        /**
         * Colours, drawables and strings below are resolved once when the holder is built, not on
         * each bind.
         */
        @BindColor(R.color.colorWhite)
        int colorWhite;
        @BindColor(R.color.colorGray_6)
        int colorGray_6;
        @BindColor(R.color.colorGray_3)
        int colorGray_3;
        @BindColor(R.color.colorWhite_3)
        int colorWhite_3;
        @BindColor(R.color.colorAccent)
        int colorAccent;
        @BindColor(R.color.colorTextBlack)
        int colorTextBlack;
        @BindColor(R.color.colorGreen)
        int colorGreen;
        @BindColor(R.color.colorGreen_5)
        int colorGreen_5;

        @BindDrawable(R.drawable.ic_circle_white)
        Drawable ic_circle_white;
        @BindDrawable(R.drawable.ic_circle_white_2_night)
        Drawable ic_circle_white_2_night;
        @BindDrawable(R.drawable.ic_circle_white_2_light)
        Drawable ic_circle_white_2_light;
        @BindDrawable(R.drawable.ic_circle_green_2)
        Drawable ic_circle_green_2;
        @BindDrawable(R.drawable.ic_circle_green)
        Drawable ic_circle_green;
        @BindDrawable(R.drawable.ic_time_white_12dp)
        Drawable ic_time_white_12dp;
        @BindDrawable(R.drawable.ic_time_black_12dp)
        Drawable ic_time_black_12dp;
        @BindDrawable(R.drawable.bg_button_green_25)
        Drawable bg_button_green_25;
        @BindDrawable(R.drawable.bg_button_green_27)
        Drawable bg_button_green_27;
        @BindDrawable(R.drawable.bg_button_white_17_night)
        Drawable bg_button_white_17_night;
        @BindDrawable(R.drawable.bg_button_white_17_light)
        Drawable bg_button_white_17_light;
        @BindDrawable(R.drawable.bg_button_green_18_light)
        Drawable bg_button_green_18_light;
        @BindDrawable(R.drawable.bg_button_green_18_night)
        Drawable bg_button_green_18_night;

        @BindString(R.string.day)
        String day;
        @BindString(R.string.lesson)
        String lesson;
        @BindString(R.string.min)
        String min;
        @BindString(R.string.mins)
        String mins;
        @BindString(R.string.trophy_to_achive)
        String trophy_to_achive;
        @BindString(R.string.trophies_to_achive)
        String trophies_to_achive;
        @BindString(R.string.trophy)
        String trophy;
        @BindString(R.string.trophies)
        String trophies;

        /**
         * Fonts are loaded in the constructor rather than bound; the bold one styles lesson names
         * and today's caption, the regular one the captions of other days.
         */
        private Typeface typeface_svn_avo;
        private Typeface typeface_svn_avo_bold;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is turned off for the inner trophy list inside the outer list, and
            // its layout manager is set here once for every later TrophyAdapter.
            recycler_trophy.setNestedScrollingEnabled(false);
            recycler_trophy.setLayoutManager(new LinearLayoutManager(context));
            typeface_svn_avo = ResourcesCompat.getFont(itemView.getContext(), R.font.svn_avo);
            typeface_svn_avo_bold = ResourcesCompat.getFont(itemView.getContext(), R.font.svn_avo_bold);
        }
    }

    /**
     * Static, unlike MyViewHolder, because it needs nothing from the adapter; it shows a label, an
     * icon and a background for the three landmark codes.
     */
    static class MyViewHolderLandMarks extends RecyclerView.ViewHolder {
        @BindView(R.id.item_land_marks)
        ConstraintLayout item_land_marks;
        @BindView(R.id.txt_land_marks)
        TextView txt_land_marks;
        @BindView(R.id.img_land_marks)
        ImageView img_land_marks;

        @BindDrawable(R.drawable.shape_landmarks)
        Drawable shape_landmarks;
        @BindDrawable(R.drawable.shape_land_marks_gray)
        Drawable shape_land_marks_gray;

        MyViewHolderLandMarks(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A landmark counts as reached when previous_code is below today_code: then it gets the
         * show icon and shape_landmarks, otherwise the hide icon and the gray shape. Previous day
         * 5 with today 7 is reached; previous 7 with today 7 is not. The begin landmark keeps
         * ic_begin either way and only its background changes. Any other code leaves the views as
         * they were. Drawables come from holder and views from this; the adapter passes the same
         * object as both.
         */
        void bindView(int item_code, Integer today_code, Integer previous_code, MyViewHolderLandMarks holder) {
            if (item_code == -3) {
                txt_land_marks.setText(R.string.level_land_marks_n_4);
                int ic_land_marks = previous_code < today_code ? R.drawable.ic_n4_show : R.drawable.ic_n4_hide;
                img_land_marks.setImageResource(ic_land_marks);
                item_land_marks.setBackground(previous_code < today_code ? holder.shape_landmarks : holder.shape_land_marks_gray);
            } else if (item_code == -2) {
                txt_land_marks.setText(R.string.level_land_marks_n_5);
                int ic_land_marks = previous_code < today_code ? R.drawable.ic_n5_show : R.drawable.ic_n5_hide;
                img_land_marks.setImageResource(ic_land_marks);
                item_land_marks.setBackground(previous_code < today_code ? holder.shape_landmarks : holder.shape_land_marks_gray);
            } else if (item_code == -1) {
                txt_land_marks.setText(R.string.begin_land_marks);
                img_land_marks.setImageResource(R.drawable.ic_begin);
                item_land_marks.setBackground(previous_code < today_code ? holder.shape_landmarks : holder.shape_land_marks_gray);
            }
        }
    }
}

/*
 * Shows the units of one lesson as a RecyclerView list. Each row is drawn as passed, current,
 * locked or reward-locked, based on the progress index current_unit, the free-tail count tag_free
 * and the keyRewards marker string. In the alphabet lesson, positions 4 and 8 use a layout with an
 * extra word-game button. Other rows add a score, a percentage and an expandable panel with
 * history and start buttons. Row taps go to the UnitCallBack, history taps to the
 * StringIntegerCallback and word-game taps to the IntegerCallback. The owner pushes progress back
 * through setNewData, setScoreData and setKeyRewards, and each one triggers a rebind.
 */
package com.belmevex.heyjapan.adapter.lesson;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringIntegerCallback;
import com.belmevex.heyjapan.listener.UnitCallBack;
import com.belmevex.heyjapan.model.lesson.UnitObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.File;
import java.util.List;

import static androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY;

public class UnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Activity used for string lookups, fonts and the files directory that is checked when a
     * passed unit is tapped.
     */
    private final Activity context;
    private final List<UnitObject> unitList;
    private final UnitCallBack unitClickListener;
    /**
     * Index of the current unit. Rows below it count as passed and rows above it may be locked.
     * setNewData replaces it.
     */
    private int current_unit;
    /**
     * Holds one "(l<lesson>_u<row>)" marker per unit. A row whose marker appears here, found by
     * substring search, skips the reward lock. setKeyRewards replaces it.
     */
    private String keyRewards;
    private final String id, keyID;
    private final boolean isAlphabet, checkRewardedAds;
    /**
     * With limit = getItemCount() - tag_free, rows at limit or beyond are never reward-locked.
     * themeID 0 selects the light drawables and colors; any other value selects the night ones.
     */
    private final int tag_free, themeID, id_lesson;
    private final StringIntegerCallback itemHistoryClick;
    private final IntegerCallback wordGameListener;

    /**
     * Position of the row whose extend panel was last opened through a tap, or -1 when none is
     * open.
     */
    private int posPreView = -1;
    /**
     * Icon sizes in pixels, converted once: 20dp for the green reward-lock icon and 28dp for the
     * next and pass icons.
     */
    private final int dp_20, dp_28;

    public UnitAdapter(Activity context,
                       List<UnitObject> unitList,
                       UnitCallBack itemClick,
                       int current_unit,
                       int id_lesson,
                       String keyID,
                       int tag_free,
                       int themeID,
                       boolean checkRewardedAds,
                       String keyRewards,
                       String id,
                       StringIntegerCallback callback,
                       IntegerCallback wordGameListener) {
        this.context = context;
        this.id = id;
        this.unitList = unitList;
        this.unitClickListener = itemClick;
        this.current_unit = current_unit;
        this.keyID = keyID;
        // keyID must be non-null. Matching the id_bang_chu_cai string switches on the alphabet
        // lock rules used in onBindViewHolder.
        this.isAlphabet = keyID.equals(context.getString(R.string.id_bang_chu_cai));
        this.checkRewardedAds = checkRewardedAds;
        this.tag_free = tag_free;
        this.themeID = themeID;
        this.keyRewards = keyRewards;
        this.id_lesson = id_lesson;
        this.itemHistoryClick = callback;
        this.wordGameListener = wordGameListener;
        this.dp_20 = (int) GlobalHelper.convertDpToPixel(20, context);
        this.dp_28 = (int) GlobalHelper.convertDpToPixel(28, context);
    }

    /**
     * Type 1 is inflated as ViewHolderWordGame in onCreateViewHolder and type 0 as ViewHolder. The
     * key is compared again on each call instead of reading isAlphabet.
     */
    @Override
    public int getItemViewType(int position) {
        // in the alphabet lesson, positions 4 and 8 use the word game layout
        if(keyID.equals(context.getString(R.string.id_bang_chu_cai)) &&
                (position == 4 || position == 8)) return 1;
        else return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if(i==1){
            return new ViewHolderWordGame(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_unit_with_word_game, viewGroup, false));
        }else {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_unit, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Positions past the end of unitList are skipped, so a stale bind leaves the row as it was
        // instead of throwing from get.
        if (i >= getItemCount()) return;
        final UnitObject currentUnit = unitList.get(i);
        if (holder instanceof ViewHolderWordGame) {
            final ViewHolderWordGame holderWordGame = (ViewHolderWordGame) holder;
            holderWordGame.item_view.setBackground(themeID == 0 ? holderWordGame.bg_button_white_28_light : holderWordGame.bg_button_white_28_night);

            holderWordGame.tv_unit.setText(String.format(holderWordGame.unit_number, i + 1));
            // Title markup uses <h> for emphasis, rewritten to <b> so HtmlCompat renders it bold.
            // A null title shows as empty.
            holderWordGame.tv_title.setText(HtmlCompat.fromHtml(
                    (currentUnit.getTitle() != null ? currentUnit.getTitle() : "")
                            .replaceAll("<h>","<b>")
                            .replaceAll("</h>","</b>")
                    , FROM_HTML_MODE_LEGACY));
            // Titles containing the kana り get the Japanese font; all others get svn_avo.
            if((currentUnit.getTitle() != null ? currentUnit.getTitle() : "").contains("り")) {
                holderWordGame.tv_title.setTypeface(ResourcesCompat.getFont(context, R.font.droid_sans_japanese));
            }else {
                holderWordGame.tv_title.setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
            }

            boolean checkReward = false;
            // Marker searched for in keyRewards; for example, lesson 3 and row 5 give "(l3_u5)".
            String lessonUnitKey = "(l" + id_lesson + "_u" + i + ")";
            final FrameLayout.LayoutParams icon_params = (FrameLayout.LayoutParams) holderWordGame.iv_current.getLayoutParams();

            // Alphabet rows lock only by progress. For example, with current_unit 2, rows 0 and 1
            // show the pass icon and row 2 shows the next icon. Rows 3 onward show the lock
            // overlay with iv_current hidden. A current_unit at or past the end locks nothing.
            if (isAlphabet) {
                holderWordGame.iv_lock.setVisibility(current_unit < i && current_unit < getItemCount() ? View.VISIBLE : View.GONE);
                holderWordGame.iv_background_lock.setVisibility(current_unit < i && current_unit < getItemCount() ? View.VISIBLE : View.GONE);
                holderWordGame.iv_current.setVisibility(current_unit < i && current_unit < getItemCount() ? View.GONE : View.VISIBLE);
                holderWordGame.iv_current.setImageDrawable(current_unit <= i ? holderWordGame.ic_next : themeID == 0 ? holderWordGame.ic_pass : holderWordGame.ic_pass_2);
                icon_params.height = dp_28;
                icon_params.width = dp_28;
                holderWordGame.iv_current.setLayoutParams(icon_params);
           } else {
                // Rows lock only while current_unit is below limit. For example, 10 units with
                // tag_free 3 give limit 7, so a current_unit of 7 or more unlocks every row. When
                // tag_free exceeds the count, the else branch drops the limit test.
                if (getItemCount() - tag_free >= 0) {
                    holderWordGame.iv_current.setVisibility(current_unit < i && current_unit < getItemCount() - tag_free ? View.GONE : View.VISIBLE);
                    holderWordGame.iv_lock.setVisibility(current_unit < i && current_unit < getItemCount() - tag_free ? View.VISIBLE : View.GONE);
                    holderWordGame.iv_background_lock.setVisibility(current_unit < i && current_unit < getItemCount() - tag_free ? View.VISIBLE : View.GONE);

                    // Reward lock applies to any row after the first, from current_unit up to
                    // limit - 1, whose marker is missing from keyRewards. It shows the smaller
                    // green lock and flags the row so its taps pass true to the callback.
                    if (i != 0 && checkRewardedAds && current_unit <= i && i < getItemCount() - tag_free && !keyRewards.contains(lessonUnitKey)) {
                        checkReward = true;
                        holderWordGame.iv_current.setImageDrawable(holderWordGame.ic_lock_green_2);
                        icon_params.height = dp_20;
                        icon_params.width = dp_20;
                    } else {
                        checkReward = false;
                        holderWordGame.iv_current.setImageDrawable(current_unit <= i ? holderWordGame.ic_next : themeID == 0 ? holderWordGame.ic_pass : holderWordGame.ic_pass_2);
                        icon_params.height = dp_28;
                        icon_params.width = dp_28;
                    }
                    holderWordGame.iv_current.setLayoutParams(icon_params);
                } else {
                    // tag_free is larger than the list: locking depends on current_unit alone, and
                    // the reward check has no upper bound on the row.
                    holderWordGame.iv_current.setVisibility(current_unit < i ? View.GONE : View.VISIBLE);
                    holderWordGame.iv_lock.setVisibility(current_unit < i ? View.VISIBLE : View.GONE);
                    holderWordGame.iv_background_lock.setVisibility(current_unit < i ? View.VISIBLE : View.GONE);

                    if (i != 0 && checkRewardedAds && current_unit <= i && !keyRewards.contains(lessonUnitKey)) {
                        checkReward = true;
                        holderWordGame.iv_current.setImageDrawable(holderWordGame.ic_lock_green_2);
                        icon_params.height = dp_20;
                        icon_params.width = dp_20;
                    } else {
                        checkReward = false;
                        holderWordGame.iv_current.setImageDrawable(current_unit <= i ? holderWordGame.ic_next : themeID == 0 ? holderWordGame.ic_pass : holderWordGame.ic_pass_2);
                        icon_params.height = dp_28;
                        icon_params.width = dp_28;
                    }
                    holderWordGame.iv_current.setLayoutParams(icon_params);
                }
               }

            // Copied to an effectively final local so the click lambdas can capture it.
            boolean fCheckReward = checkReward;
            holderWordGame.item_content.setOnClickListener(view -> {
                // Non-alphabet rows after the first and below limit do nothing on tap unless the
                // unit is already passed; a passed unit opens with the reward flag false. The
                // first row, the current row, reward-flagged rows, free-tail rows and every
                // alphabet row always reach the callback with fCheckReward. The label is the
                // one-based unit text.
                if (i != 0 && i < getItemCount() - tag_free && !fCheckReward && current_unit != i && !isAlphabet) {
                    if (current_unit > i) {
                        unitClickListener.execute(i, currentUnit.getType(), false, String.format(holderWordGame.unit_number, i + 1));
                    }
                } else
                    unitClickListener.execute(i, currentUnit.getType(), fCheckReward, String.format(holderWordGame.unit_number, i + 1));
            });

            holderWordGame.btnWordGame.setBackground(themeID == 0 ? holderWordGame.bg_button_white_28_light : holderWordGame.bg_button_white_28_night);
            holderWordGame.ivWordGameText.setColorFilter(themeID == 0 ? holderWordGame.colorBlack : holderWordGame.colorWhite);
            // The word-game callback receives the one-based unit number, i + 1.
            holderWordGame.btnWordGame.setOnClickListener(v -> wordGameListener.execute(i+1));

        } else {

            // Plain rows apply the same lock and reward rules as the word-game branch, then add
            // the score line, the percentage and the expand panel.
            final ViewHolder holderUnit = (ViewHolder) holder;
            holderUnit.item_view.setBackground(themeID == 0 ? holderUnit.bg_button_white_28_light : holderUnit.bg_button_white_28_night);

            holderUnit.tv_unit.setText(String.format(holderUnit.unit_number, i + 1));
            holderUnit.tv_title.setText(HtmlCompat.fromHtml(
                    (currentUnit.getTitle() != null ? currentUnit.getTitle() : "")
                            .replaceAll("<h>","<b>")
                            .replaceAll("</h>","</b>")
                    , FROM_HTML_MODE_LEGACY));
            if((currentUnit.getTitle() != null ? currentUnit.getTitle() : "").contains("り")) {
                holderUnit.tv_title.setTypeface(ResourcesCompat.getFont(context, R.font.droid_sans_japanese));
            }else {
                holderUnit.tv_title.setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
            }

            boolean checkReward = false;
            String lessonUnitKey = "(l" + id_lesson + "_u" + i + ")";
            final FrameLayout.LayoutParams icon_params = (FrameLayout.LayoutParams) holderUnit.iv_current.getLayoutParams();

            if (isAlphabet) {
                holderUnit.iv_lock.setVisibility(current_unit < i && current_unit < getItemCount() ? View.VISIBLE : View.GONE);
                holderUnit.iv_background_lock.setVisibility(current_unit < i && current_unit < getItemCount() ? View.VISIBLE : View.GONE);
                holderUnit.iv_current.setVisibility(current_unit < i && current_unit < getItemCount() ? View.GONE : View.VISIBLE);
                holderUnit.iv_current.setImageDrawable(current_unit <= i ? holderUnit.ic_next : themeID == 0 ? holderUnit.ic_pass : holderUnit.ic_pass_2);
                icon_params.height = dp_28;
                icon_params.width = dp_28;
                holderUnit.iv_current.setLayoutParams(icon_params);
            } else {
                if (getItemCount() - tag_free >= 0) {
                    holderUnit.iv_current.setVisibility(current_unit < i && current_unit < getItemCount() - tag_free ? View.GONE : View.VISIBLE);
                    holderUnit.iv_lock.setVisibility(current_unit < i && current_unit < getItemCount() - tag_free ? View.VISIBLE : View.GONE);
                    holderUnit.iv_background_lock.setVisibility(current_unit < i && current_unit < getItemCount() - tag_free ? View.VISIBLE : View.GONE);

                    if (i != 0 && checkRewardedAds && current_unit <= i && i < getItemCount() - tag_free && !keyRewards.contains(lessonUnitKey)) {
                        checkReward = true;
                        holderUnit.iv_current.setImageDrawable(holderUnit.ic_lock_green_2);
                        icon_params.height = dp_20;
                        icon_params.width = dp_20;
                    } else {
                        checkReward = false;
                        holderUnit.iv_current.setImageDrawable(current_unit <= i ? holderUnit.ic_next : themeID == 0 ? holderUnit.ic_pass : holderUnit.ic_pass_2);
                        icon_params.height = dp_28;
                        icon_params.width = dp_28;
                    }
                    holderUnit.iv_current.setLayoutParams(icon_params);
                } else {
                    holderUnit.iv_current.setVisibility(current_unit < i ? View.GONE : View.VISIBLE);
                    holderUnit.iv_lock.setVisibility(current_unit < i ? View.VISIBLE : View.GONE);
                    holderUnit.iv_background_lock.setVisibility(current_unit < i ? View.VISIBLE : View.GONE);

                    if (i != 0 && checkRewardedAds && current_unit <= i && !keyRewards.contains(lessonUnitKey)) {
                        checkReward = true;
                        holderUnit.iv_current.setImageDrawable(holderUnit.ic_lock_green_2);
                        icon_params.height = dp_20;
                        icon_params.width = dp_20;
                    } else {
                        checkReward = false;
                        holderUnit.iv_current.setImageDrawable(current_unit <= i ? holderUnit.ic_next : themeID == 0 ? holderUnit.ic_pass : holderUnit.ic_pass_2);
                        icon_params.height = dp_28;
                        icon_params.width = dp_28;
                    }
                    holderUnit.iv_current.setLayoutParams(icon_params);
                }
            }

            // Expansion state lives on the UnitObject, so it survives rebinding and view
            // recycling.
            boolean extend = currentUnit.isExtend();
            holderUnit.relative_extend.setVisibility(extend ? View.VISIBLE : View.GONE);

            String color = themeID == 0 ? "<font color='#4A4C54'>" : "<font color='#AFA9A9'>";
            // Score line: the result label in a theme-dependent gray, then score/total in green,
            // for example "7/9".
            holderUnit.tv_result.setText(Html.fromHtml(color + holderUnit.result + ": </font>" +
                    "<font color='#78ab4f'>" +
                    currentUnit.getScore() + "/" + currentUnit.getTotalQues() + "</font>"));

            // Integer division truncates, so 7 of 9 gives 77. Zero questions gives 0 instead of
            // dividing by zero.
            int percent = currentUnit.getTotalQues() != 0 ? currentUnit.getScore() * 100 / currentUnit.getTotalQues() : 0;

            holderUnit.tv_percent.setText(percent + "%");

            // 90 and above is green, 50 to 89 is yellow and below 50 is red; 77 shows yellow.
            if(percent >= 90){
                holderUnit.tv_percent.setTextColor(holderUnit.colorGreen);
            }else if(percent >= 50){
                holderUnit.tv_percent.setTextColor(holderUnit.colorYellow);
            }else {
                holderUnit.tv_percent.setTextColor(holderUnit.colorRed);
            }

            boolean fCheckReward = checkReward;
            holderUnit.item_content.setOnClickListener(view -> {
                // Same gate as the word-game row, except that a passed unit may open its panel
                // instead of the unit itself.
                if (i != 0 && i < getItemCount() - tag_free && !fCheckReward && current_unit != i && !isAlphabet) {
                    if (current_unit > i) {
                        // Path under the files directory: db_name formatted with id, then
                        // unit_wrong/<row>.json. When that file is absent, the passed unit opens
                        // directly.
                        String path = String.format(holderUnit.db_name, id) + "/unit_wrong/" + i + ".json";
                        if (!new File(context.getFilesDir() + "/" + path).exists()) {
                            unitClickListener.execute(i, currentUnit.getType(), false, String.format(holderUnit.unit_number, i + 1));
                        } else {
                            // Keeps at most one panel open by toggling and redrawing the
                            // previously opened row first. When that row is this one, the toggle
                            // closes it, and the next step writes the same closed state.
                            if (posPreView != -1) {
                                unitList.get(posPreView).setExtend(!unitList.get(posPreView).isExtend());
                                notifyItemChanged(posPreView);
                            }
                            // Uses the state captured at bind rather than the live one, so the
                            // result stays right after the toggle above hit this row. Trace for an
                            // open row tapped: true becomes false above, then !true is false here,
                            // and posPreView returns to -1.
                            currentUnit.setExtend(!extend);
                            posPreView = posPreView == i ? -1 : i;
                            notifyItemChanged(i);
                        }
                    }
                } else
                    unitClickListener.execute(i, currentUnit.getType(), fCheckReward, String.format(holderUnit.unit_number, i + 1));
            });

            // Both cards pass their action to AnimationHelper.ScaleAnimation with a 0.96 scale.
            // The start card opens the unit with the reward flag computed at bind.
            holderUnit.crad_start.setOnClickListener(view -> {
                AnimationHelper.ScaleAnimation(view, () ->
                        unitClickListener.execute(i, currentUnit.getType(), fCheckReward, String.format(holderUnit.unit_number, i + 1)), 0.96f);
            });

            // The history callback is optional; it receives the lesson id and the zero-based row.
            holderUnit.crad_history.setOnClickListener(view -> {
                AnimationHelper.ScaleAnimation(view, () -> {
                    if(itemHistoryClick != null) itemHistoryClick.execute(id, i);
                }, 0.96f);
            });

        }
    }

    /**
     * The count reads the live list, so the limits derived from it move if the list changes.
     */
    @Override
    public int getItemCount() {
        return unitList.size();
    }

    /**
     * Holder for item_unit rows. UnitAdapter$ViewHolder_ViewBinding fills the annotated views and
     * resources when ButterKnife.bind runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_view)
        CardView item_view;
        @BindView(R.id.item_content)
        public RelativeLayout item_content;
        @BindView(R.id.tv_unit)
        TextView tv_unit;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_percent)
        TextView tv_percent;
        @BindView(R.id.tv_result)
        TextView tv_result;
        @BindView(R.id.iv_background_lock)
        ImageView iv_background_lock;
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.iv_current)
        ImageView iv_current;
        @BindView(R.id.relative_extend)
        RelativeLayout relative_extend;
        @BindView(R.id.crad_history)
        CardView crad_history;
        @BindView(R.id.crad_start)
        CardView crad_start;

        @BindColor(R.color.colorRed)
        int colorRed;
        @BindColor(R.color.colorYellow)
        int colorYellow;
        @BindColor(R.color.colorGreen)
        int colorGreen;
        @BindDrawable(R.drawable.ic_lock_green_2)
        Drawable ic_lock_green_2;
        @BindDrawable(R.drawable.ic_next_2)
        Drawable ic_next;
        @BindDrawable(R.drawable.ic_pass)
        Drawable ic_pass;
        @BindDrawable(R.drawable.ic_pass_2)
        Drawable ic_pass_2;
        @BindDrawable(R.drawable.bg_button_white_28_light)
        Drawable bg_button_white_28_light;
        @BindDrawable(R.drawable.bg_button_white_28_night)
        Drawable bg_button_white_28_night;
        @BindString(R.string.unit_number)
        String unit_number;
        @BindString(R.string.db_name)
        String db_name;
        @BindString(R.string.result)
        String result;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Tapping the lock overlay shows a short toast styled toast_red with the
            // complete_lesson_previous message.
            iv_background_lock.setOnClickListener(v -> {
                StyleableToast.makeText(view.getContext(), view.getContext().getString(R.string.complete_lesson_previous), Toast.LENGTH_SHORT, R.style.toast_red).show();
            });
        }
    }

    /**
     * Holder for the word-game layout. It has no score, percent or extend views, so the adapter
     * skips those steps for it.
     */
    public static class ViewHolderWordGame extends RecyclerView.ViewHolder {
        @BindView(R.id.item_view)
        CardView item_view;
        @BindView(R.id.item_content)
        public RelativeLayout item_content;
        @BindView(R.id.tv_unit)
        TextView tv_unit;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_background_lock)
        ImageView iv_background_lock;
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.iv_current)
        ImageView iv_current;

        @BindView(R.id.btn_word_game)
        CardView btnWordGame;
        @BindView(R.id.iv_word_game_text)
        ImageView ivWordGameText;
        @BindView(R.id.iv_word_game_play)
        ImageView ivWordGamePlay;

        @BindColor(R.color.colorBlack)
        int colorBlack;
        @BindColor(R.color.colorWhite)
        int colorWhite;
        @BindDrawable(R.drawable.ic_next_2)
        Drawable ic_next;
        @BindDrawable(R.drawable.ic_pass)
        Drawable ic_pass;
        @BindDrawable(R.drawable.ic_pass_2)
        Drawable ic_pass_2;
        @BindDrawable(R.drawable.ic_lock_green_2)
        Drawable ic_lock_green_2;
        @BindDrawable(R.drawable.bg_button_white_28_light)
        Drawable bg_button_white_28_light;
        @BindDrawable(R.drawable.bg_button_white_28_night)
        Drawable bg_button_white_28_night;

        @BindString(R.string.unit_number)
        String unit_number;

        ViewHolderWordGame(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Same lock-overlay toast as the plain holder.
            iv_background_lock.setOnClickListener(v -> {
                StyleableToast.makeText(view.getContext(), view.getContext().getString(R.string.complete_lesson_previous), Toast.LENGTH_SHORT, R.style.toast_red).show();
            });
        }
    }

    /**
     * Moves the progress index and rebinds every row, since any row's lock state and icon may
     * change.
     */
    public void setNewData(int number_unit_pass) {
        this.current_unit = number_unit_pass;
        notifyDataSetChanged();
    }

    /**
     * Stores a unit's new score and question count and redraws that row. Only the upper bound of
     * pos is checked.
     */
    public void setScoreData(int pos, int score, int total_ques) {
        if(pos < getItemCount()) {
            unitList.get(pos).setScore(score);
            unitList.get(pos).setTotalQues(total_ques);
            notifyItemChanged(pos);
        }
    }

    /**
     * Replaces the whole marker string but rebinds only pos. Other rows keep their old reward icon
     * until they are bound again.
     */
    public void setKeyRewards(String keyRewards, int pos) {
        this.keyRewards = keyRewards;
        notifyItemChanged(pos);
    }

    /**
     * Returns the adapter's own list, so changes made through it show up at each row's next bind.
     */
    public List<UnitObject> getUnitList() {
        return unitList;
    }
}

/*
 * Renders one row of a lesson roadmap list: up to two lesson icons, in slot 0 and slot 1, with a
 * pill-shaped test button between them, all sized from the single size value given at
 * construction. setupData splits the row's lessons so that the first and third go to setupDataItem
 * for the two slots and the second drives the test button. setupDataItem stores per-slot fields
 * and then calls setLockLesson, setShowContent (which calls showWordSearch) and setCurrentItem in
 * that order, because each later step reads fields the earlier ones wrote. Click listeners are
 * rebuilt on every bind and report lessons, tests and games through UnitClickCallback.
 * performClick, lanmelixGamePerformClick and getFocusOn let outside code click or locate a slot by
 * key, game id or id count.
 */
package com.belmevex.heyjapan.adapter.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.view.CircularProgressBar;

import java.util.List;

/**
 * Every per-lesson view exists twice, with suffix 1 for slot 0 and suffix 2 for slot 1, and each
 * method chooses between the pair with an index == 0 test.
 */
public class LessonHomeMultipleHolder extends RecyclerView.ViewHolder {

    /**
     * These colours are filled by ButterKnife.bind in the constructor and stay 0 until then.
     */
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorBlack)
    int colorBlack;
    @BindColor(R.color.colorGray)
    int colorGray;
    @BindColor(R.color.colorRed)
    int colorRed;
    @BindColor(R.color.colorYellow)
    int colorYellow;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindView(R.id.layout_roadmap)
    LinearLayout layoutRoadmap;
    @BindView(R.id.view_icon_1)
    FrameLayout viewIcon1;
    @BindView(R.id.view_icon_2)
    FrameLayout viewIcon2;
    @BindView(R.id.pb_lesson_1)
    CircularProgressBar pbLesson1;
    @BindView(R.id.pb_lesson_2)
    CircularProgressBar pbLesson2;
    @BindView(R.id.iv_lesson_1)
    ImageView ivLesson1;
    @BindView(R.id.iv_lesson_2)
    ImageView ivLesson2;
    @BindView(R.id.iv_lock_1)
    ImageView ivLock1;
    @BindView(R.id.iv_lock_2)
    ImageView ivLock2;
    @BindView(R.id.iv_point_1)
    ImageView ivPoint1;
    @BindView(R.id.iv_point_2)
    ImageView ivPoint2;
    @BindView(R.id.iv_word_search_1)
    ImageView ivWordSearch1;
    @BindView(R.id.iv_word_search_2)
    ImageView ivWordSearch2;
    @BindView(R.id.tv_lesson_1)
    TextView tvLesson1;
    @BindView(R.id.tv_lesson_2)
    TextView tvLesson2;
    @BindView(R.id.item_1)
    LinearLayout item1;
    @BindView(R.id.item_2)
    LinearLayout item2;
    @BindView(R.id.btn_test)
    LinearLayout btnTest;
    @BindView(R.id.view_roadmap_1)
    LessonHomeRoadmapView viewRoadmap1;
    @BindView(R.id.view_roadmap_2)
    LessonHomeRoadmapView viewRoadmap2;
    @BindView(R.id.iv_test_key)
    ImageView ivTestKey;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.iv_lock_test)
    ImageView ivLockTest;
    /**
     * Whether the layout runs right to left; it decides which side gets the small icon gap and the
     * test button's icon margins.
     */
    private final boolean isRTL;
    private final int size;
    /**
     * A value of 0 selects the day resources (white ovals, gray test button, black lock tint); any
     * other value selects the night ones.
     */
    private final int themeID;
    private final LessonHomeBitmapObject bitmapObject;
    /**
     * The pixel equivalent of 4dp, used as the side gap between a lesson icon and its roadmap
     * path.
     */
    private final int dp4;

    private final UnitClickCallback itemClickListener;
    /**
     * The lesson key shown in each slot, or "" when the slot is empty; performClick matches
     * against it, and the delayed progress update checks it to see whether the slot still shows
     * the same lesson.
     */
    private String keyId1;
    private String keyId2;
    /**
     * The lesson id count shown in each slot, or 0 when empty; getFocusOn searches these.
     */
    private int idCountLesson1;
    private int idCountLesson2;
    /**
     * Written by setLockLesson before setShowContent and showWordSearch read them for font, icon,
     * progress and game image.
     */
    private boolean isLockLesson1;
    private boolean isLockLesson2;
    /**
     * Read when a click happens rather than when the listener is built, so the click reports the
     * pass state from the latest bind.
     */
    private boolean isPass1;
    private boolean isPass2;
    /**
     * A value of 0 means the slot has no game and its game button is hidden; -1 marks the alphabet
     * game; a positive value is a game id from the lesson.
     */
    private int gameId1;
    private int gameId2;
    private String gameKeyId1;
    private String gameKeyId2;
    /**
     * Set on a slot's first bind and never cleared, so only the first lesson a holder shows in
     * each slot animates; later binds of a recycled holder update without animation.
     */
    private boolean didAnimateWhenStart1 = false;
    private boolean didAnimateWhenStart2 = false;
    /**
     * Chooses between the unlocked and locked game image and decides whether a game click sends
     * the real game id or the -1 placeholder.
     */
    private boolean isWordSearchActive1 = false;
    private boolean isWordSearchActive2 = false;

    public LessonHomeMultipleHolder(
            View itemView,
            int size,
            int themeID,
            boolean isRTL,
            LessonHomeBitmapObject lessonHomeBitmapObject,
            UnitClickCallback itemClickListener
    ) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The dp value is converted once here because the same gap is reused on every bind.
        dp4 = (int) GlobalHelper.convertDpToPixel(4, itemView.getContext());
        this.isRTL = isRTL;
        this.size = size;
        this.themeID = themeID;
        this.bitmapObject = lessonHomeBitmapObject;
        this.itemClickListener = itemClickListener;
        // The theme is fixed for the holder's lifetime, so the oval backgrounds are set once here
        // and not on each bind.
        this.ivLesson1.setBackground(DrawableHelper.oval(itemView.getContext(), themeID == 0 ? R.color.colorWhite : R.color.colorBlack_9));
        this.ivLesson2.setBackground(DrawableHelper.oval(itemView.getContext(), themeID == 0 ? R.color.colorWhite : R.color.colorBlack_9));
    }

    /**
     * Reads at most three items: index 0 is slot 0's lesson, index 1 the test, index 2 slot 1's
     * lesson; any later entries are ignored. idCountCurrent is compared with each lesson's id
     * count to place the marker and to pick the done variant of the path.
     */
    public void setupData(LessonHomeItemObject lessonHomeItemObject, int idCountCurrent, List<Integer> lanmelixGamePlayed, boolean isLastLessonInThisUnit) {
        List<LessonListJSONObject.Lesson> items = lessonHomeItemObject.getItems();
        // On a null or empty list only the click listeners and the stored keys and id counts are
        // reset; images, text and visibility keep whatever the previous bind left.
        if (items == null || items.isEmpty()) {
            viewIcon1.setOnClickListener(null);
            viewIcon2.setOnClickListener(null);
            idCountLesson1 = 0;
            keyId1 = "";
            idCountLesson2 = 0;
            keyId2 = "";
            return;
        }
        int sizeOfItem = items.size();
        boolean isLeftToRight = lessonHomeItemObject.isItemLeft();
        // With two items or fewer there is no lesson after slot 0 in this row, so isLastIndex is
        // true and slot 0's path is hidden.
        setupDataItem(items.get(0), 0, isLeftToRight, idCountCurrent, lanmelixGamePlayed, false, sizeOfItem <= 2);
        if (sizeOfItem > 2) {
            // Slot 1 gets the opposite direction of slot 0, so consecutive icons zigzag across the
            // row.
            setupDataItem(items.get(2), 1, !isLeftToRight, idCountCurrent, lanmelixGamePlayed, isLastLessonInThisUnit, false);
            layoutRoadmap.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutRoadmap.getLayoutParams();
            // The path strip spans three icon heights and is shifted down by a quarter of that;
            // with size 120 the height is 360 and the margins are 90 above and -90 below.
            layoutParams.height = size * 3;
            layoutParams.setMargins(0, (size * 3) / 4, 0, -((size * 3) / 4));
            layoutRoadmap.setLayoutParams(layoutParams);
        } else {
            // A null lesson makes setupDataItem clear slot 1 and mark it INVISIBLE, so its space
            // stays and the row keeps its shape.
            setupDataItem(null, 1, !isLeftToRight, idCountCurrent, lanmelixGamePlayed, true, true);
            layoutRoadmap.setVisibility(View.GONE);
        }
        // The test button needs at least two items, since its data is the item at index 1.
        if (sizeOfItem > 1) {
            this.btnTest.setVisibility(View.VISIBLE);
            LessonListJSONObject.Lesson lessonTest = items.get(1);
            // The button's height is derived from size; with size 120, 120 / 2.7 gives 44.44,
            // truncated to 44 px, and the width is 240.
            int heightBtnTest = (int) ((float) size / 2.7f);
            RelativeLayout.LayoutParams layoutParamsBtnTest = (RelativeLayout.LayoutParams) btnTest.getLayoutParams();
            layoutParamsBtnTest.width = size * 2;
            layoutParamsBtnTest.height = heightBtnTest;
            btnTest.setLayoutParams(layoutParamsBtnTest);
            // A corner radius of half the height makes a pill; it turns green only when the test
            // is both passed and unlocked.
            btnTest.setBackground(DrawableHelper.rectangle(
                    itemView.getContext(),
                    lessonTest.isPass() && !lessonTest.isLock() ? R.color.colorGreen : themeID == 0 ? R.color.colorGray_day : R.color.colorGray_night,
                    (float) heightBtnTest / 2.0f
            ));
            LinearLayout.LayoutParams layoutParamsKey = (LinearLayout.LayoutParams) ivTestKey.getLayoutParams();
            // With a 44 px button, the key icon is 35 px square with a 4 px margin on the leading
            // side and 7 px padding.
            layoutParamsKey.height = layoutParamsKey.width = heightBtnTest * 8 / 10;
            layoutParamsKey.setMargins(isRTL ? 0 : heightBtnTest / 10, 0, isRTL ? heightBtnTest / 10 : 0, 0);
            ivTestKey.setLayoutParams(layoutParamsKey);
            ivTestKey.setPadding(heightBtnTest / 6, heightBtnTest / 6, heightBtnTest / 6, heightBtnTest / 6);
            ivTestKey.setImageResource(lessonTest.isPass() && !lessonTest.isLock() ? R.drawable.ic_key : R.drawable.ic_key_lock);
            ivTestKey.setBackgroundResource(R.drawable.bg_button_white_12);
            LinearLayout.LayoutParams layoutParamsMarginText = (LinearLayout.LayoutParams) tvTest.getLayoutParams();
            layoutParamsMarginText.setMargins(heightBtnTest / 4, 0, heightBtnTest / 4, 0);
            tvTest.setLayoutParams(layoutParamsMarginText);
            if (lessonTest.isReview()) tvTest.setText(R.string.txt_review);
            else tvTest.setText(R.string.unlock_fast);
            // The text size is a third of the button height in pixels, converted to sp because
            // setTextSize takes sp.
            tvTest.setTextSize(GlobalHelper.convertPxToSp((float) heightBtnTest / 3.0f, itemView.getContext()));
            LinearLayout.LayoutParams layoutParamsLock = (LinearLayout.LayoutParams) ivLockTest.getLayoutParams();
            // With a 44 px button the lock icon is 26 px square, placed with its margin on the
            // trailing side, mirroring the key.
            layoutParamsLock.height = layoutParamsLock.width = heightBtnTest * 6 / 10;
            layoutParamsLock.setMargins(isRTL ? heightBtnTest / 10 : 0, 0, isRTL ? 0 : heightBtnTest / 10, 0);
            ivLockTest.setLayoutParams(layoutParamsLock);
            ivLockTest.setBackgroundResource(R.drawable.bg_button_white_12);
            ivLockTest.setPadding(heightBtnTest / 8, heightBtnTest / 8, heightBtnTest / 8, heightBtnTest / 8);
            ivLockTest.setImageResource(themeID == 0 ? R.drawable.ic_lock_3 : R.drawable.ic_lock_unit);
            ivLockTest.setColorFilter(themeID == 0 ? colorGray : colorBlack);
            // INVISIBLE rather than GONE keeps the text at the same position whether or not the
            // test is locked.
            ivLockTest.setVisibility(lessonTest.isLock() ? View.VISIBLE : View.INVISIBLE);
            btnTest.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    // The first argument is 0 for a passed test and 1 otherwise, and the id counts
                    // are sent as one digit string built by getIdsCount.
                    itemClickListener.testOutExecute(
                            lessonTest.isPass() ? 0 : 1,
                            lessonTest.isLock(),
                            lessonTest.getIds(),
                            getIdsCount(lessonTest.getIdsCountList()),
                            lessonTest.getIdCountLesson()
                    );
                }
            });
        } else {
            this.btnTest.setVisibility(View.GONE);
            // The listener is removed along with hiding, so a recycled holder cannot fire a click
            // for the previous row's test.
            this.btnTest.setOnClickListener(null);
        }
    }

    /**
     * index 0 addresses slot 0 and 1 slot 1; a null lessonItem clears the slot.
     * isLastLessonInThisUnit and isLastIndex both hide this slot's path, since no icon follows it
     * in the unit or row.
     */
    private void setupDataItem(
            LessonListJSONObject.Lesson lessonItem,
            int index,
            boolean isLeftToRight,
            int idCountCurrent,
            List<Integer> lanmelixGamePlayed,
            boolean isLastLessonInThisUnit,
            boolean isLastIndex
    ) {
        // The icon keeps its size with zero margins so the invisible slot still takes up the same
        // room.
        if (lessonItem == null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (index == 0 ? viewIcon1 : viewIcon2).getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.setMargins(0, 0, 0, 0);
            (index == 0 ? viewIcon1 : viewIcon2).setLayoutParams(layoutParams);
            (index == 0 ? item1 : item2).setVisibility(View.INVISIBLE);
            (index == 0 ? viewRoadmap1 : viewRoadmap2).show(null);
            (index == 0 ? viewIcon1 : viewIcon2).setOnClickListener(null);
            (index == 0 ? ivWordSearch1 : ivWordSearch2).setOnClickListener(null);
            // A gameId of 0 makes a later showWordSearch hide the game button for this slot.
            if (index == 0) {
                idCountLesson1 = 0;
                keyId1 = "";
                gameId1 = 0;
                gameKeyId1 = "";
            } else {
                idCountLesson2 = 0;
                keyId2 = "";
                gameId2 = 0;
                gameKeyId2 = "";
            }
            return;
        }
        // The key and id count are stored first so the delayed progress update and performClick
        // see this lesson.
        if (index == 0) {
            idCountLesson1 = lessonItem.getIdCountLesson();
            keyId1 = lessonItem.getKeyId();
        } else {
            idCountLesson2 = lessonItem.getIdCountLesson();
            keyId2 = lessonItem.getKeyId();
        }
        (index == 0 ? item1 : item2).setVisibility(View.VISIBLE);
        // The marker is a quarter of the icon, centred in half an icon width; with size 120 it is
        // 30 px with 15 px margins each side and 5 px padding.
        LinearLayout.LayoutParams layoutParamsPoint = (LinearLayout.LayoutParams) (index == 0 ? ivPoint1 : ivPoint2).getLayoutParams();
        layoutParamsPoint.width = layoutParamsPoint.height = size / 4;
        layoutParamsPoint.setMargins(size / 4 - layoutParamsPoint.width / 2, 0, size / 4 - layoutParamsPoint.width / 2, 0);
        (index == 0 ? ivPoint1 : ivPoint2).setLayoutParams(layoutParamsPoint);
        (index == 0 ? ivPoint1 : ivPoint2).setPadding(layoutParamsPoint.width / 6, layoutParamsPoint.height / 6, layoutParamsPoint.width / 6, layoutParamsPoint.height / 6);

        LinearLayout.LayoutParams layoutParamsViewIcon = (LinearLayout.LayoutParams) (index == 0 ? viewIcon1 : viewIcon2).getLayoutParams();
        layoutParamsViewIcon.width = size;
        layoutParamsViewIcon.height = size;
        // The 4dp gap goes on the right only when the row runs left to right and the layout is not
        // RTL; in every other case it goes on the left. The quarter-size top and bottom margins
        // space icons vertically.
        layoutParamsViewIcon.setMargins((isLeftToRight && !isRTL) ? 0 : dp4, size / 4, (isLeftToRight && !isRTL) ? dp4 : 0, size / 4);
        (index == 0 ? viewIcon1 : viewIcon2).setLayoutParams(layoutParamsViewIcon);

        LinearLayout.LayoutParams layoutParamsLockIcon = (LinearLayout.LayoutParams) (index == 0 ? ivLock1 : ivLock2).getLayoutParams();
        layoutParamsLockIcon.width = size / 4;
        layoutParamsLockIcon.height = size / 4;
        (index == 0 ? ivLock1 : ivLock2).setLayoutParams(layoutParamsLockIcon);

        (index == 0 ? ivLock1 : ivLock2).setColorFilter(themeID == 0 ? colorBlack : colorWhite);

        FrameLayout.LayoutParams layoutParamsImage = (FrameLayout.LayoutParams) (index == 0 ? ivLesson1 : ivLesson2).getLayoutParams();

        // A null type is handled like "conversation": no progress ring and a larger image padding.
        if (lessonItem.getType() != null && !lessonItem.getType().equals("conversation")) {
            layoutParamsImage.setMargins(size / 9, size / 9, size / 9, size / 9);
            (index == 0 ? ivLesson1 : ivLesson2).setPadding(size / 8, size / 8, size / 8, size / 8);
            (index == 0 ? pbLesson1 : pbLesson2).setVisibility(View.VISIBLE);
            (index == 0 ? pbLesson1 : pbLesson2).setmProgressBgColor(ColorUtils.setAlphaComponent(Color.WHITE, themeID == 0 ? 255 : 60));
            (index == 0 ? pbLesson1 : pbLesson2).setProgressWidth(size / 16);
            (index == 0 ? pbLesson1 : pbLesson2).setProgressColor(colorRed, colorYellow, colorGreen);
        } else {
            // Without the ring the image fills the frame, so margins are removed and the padding
            // is raised to a sixth of size.
            layoutParamsImage.setMargins(0, 0, 0, 0);
            (index == 0 ? ivLesson1 : ivLesson2).setPadding(size / 6, size / 6, size / 6, size / 6);
            (index == 0 ? pbLesson1 : pbLesson2).setVisibility(View.GONE);
        }
        (index == 0 ? tvLesson1 : tvLesson2).setTextSize(GlobalHelper.convertPxToSp((float) size / 6.0f, itemView.getContext()));
        (index == 0 ? tvLesson1 : tvLesson2).setTextColor(themeID == 0 ? colorTextBlack : colorPrimary);
        (index == 0 ? tvLesson1 : tvLesson2).setText(lessonItem.getLessonName());
        (index == 0 ? tvLesson1 : tvLesson2).setVisibility(View.INVISIBLE);
        if (index == 0) isPass1 = lessonItem.isPass();
        else isPass2 = lessonItem.isPass();
        // The lesson whose key equals the R.string.id_bang_chu_cai resource gets gameId -1 and is
        // always marked active, so its game button shows the alphabet image and stays usable.
        if (lessonItem.getKeyId().equals(itemView.getContext().getResources().getString(R.string.id_bang_chu_cai))) {
            if (index == 0) {
                gameId1 = -1;
                gameKeyId1 = "";
                isWordSearchActive1 = true;
            } else {
                gameId2 = -1;
                gameKeyId2 = "";
                isWordSearchActive2 = true;
            }
        } else {
            if (index == 0) {
                gameId1 = lessonItem.getGameId();
                gameKeyId1 = lessonItem.getGameKeyId();
                // A game is active only when it has a positive id that appears in lanmelixGamePlayed.
                // The list must therefore be non-null whenever a slot holds a lesson.
                isWordSearchActive1 = gameId1 > 0 && lanmelixGamePlayed.contains(gameId1);
            } else {
                gameId2 = lessonItem.getGameId();
                gameKeyId2 = lessonItem.getGameKeyId();
                isWordSearchActive2 = gameId2 > 0 && lanmelixGamePlayed.contains(gameId2);
            }
        }
        // The game button's height is two thirds of size and the width stays as the layout
        // declares.
        LinearLayout.LayoutParams layoutParamsBtnWordSearch = (LinearLayout.LayoutParams) (index == 0 ? ivWordSearch1 : ivWordSearch2).getLayoutParams();
        layoutParamsBtnWordSearch.height = size * 2 / 3;
        layoutParamsBtnWordSearch.setMargins(size / 8, 0, size / 8, 0);
        (index == 0 ? ivWordSearch1 : ivWordSearch2).setLayoutParams(layoutParamsBtnWordSearch);

        // Lock state must be stored before setShowContent, which reads it for font, image,
        // progress and the game button.
        setLockLesson(lessonItem.isLock(), index);
        setShowContent(lessonItem, index, isLeftToRight);
        setCurrentItem(lessonItem.getIdCountLesson(), idCountCurrent, index);

        // No path is drawn after the last lesson of the unit or row; otherwise the path's side
        // follows the direction, and its done variant is used once idCountCurrent is past this
        // lesson's id count.
        if (isLastLessonInThisUnit || isLastIndex)
            (index == 0 ? viewRoadmap1 : viewRoadmap2).show(null);
        else if (isLeftToRight)
            (index == 0 ? viewRoadmap1 : viewRoadmap2).show(idCountCurrent > lessonItem.getIdCountLesson() ? bitmapObject.getBitmapPathLeftDone() : bitmapObject.getBitmapPathLeft());
        else
            (index == 0 ? viewRoadmap1 : viewRoadmap2).show(idCountCurrent > lessonItem.getIdCountLesson() ? bitmapObject.getBitmapPathRightDone() : bitmapObject.getBitmapPathRight());

        (index == 0 ? viewIcon1 : viewIcon2).setOnClickListener(view -> {
            // The listener is rebuilt on every bind, so the captured lessonItem always belongs to
            // this slot's current lesson.
            if (itemClickListener != null) {
                // Pass state is read from the field at click time, and the lock state sent in both
                // branches is likewise the field's current value.
                if (index == 0 ? isPass1 : isPass2) {
                    // A tagFree of 0 is sent as 3, the same default group that setShowContent uses
                    // for its percentage.
                    itemClickListener.execute(
                            lessonItem.getIdCountLesson(),
                            lessonItem.getId(),
                            lessonItem.getKeyId(),
                            lessonItem.getLessonName(),
                            lessonItem.getCurrentUnit(),
                            index == 0 ? isLockLesson1 : isLockLesson2,
                            lessonItem.getLinkData() != null ? lessonItem.getLinkData() : "",
                            lessonItem.getVersion(),
                            lessonItem.getTagFree() != 0 ? lessonItem.getTagFree() : 3,
                            lessonItem.getType(),
                            lessonItem.getBackground()
                    );
                } else {
                    // For a lesson not yet passed, identifying fields are replaced by -1, "" and
                    // 0, while the lock state, group, type and background are still sent.
                    itemClickListener.execute(
                            -1,
                            "",
                            "",
                            "",
                            0,
                            index == 0 ? isLockLesson1 : isLockLesson2,
                            "",
                            -1,
                            lessonItem.getTagFree() != 0 ? lessonItem.getTagFree() : 3,
                            lessonItem.getType(),
                            lessonItem.getBackground()
                    );
                }
            }
        });
    }

    /**
     * isAnimateRightToLeft receives the row's direction; true slides the label in from the right
     * and false from the left.
     */
    private void setShowContent(LessonListJSONObject.Lesson lessonItem, int index, boolean isAnimateRightToLeft) {
        // The bold font marks a slot that is both passed and unlocked.
        Typeface typeface = ResourcesCompat.getFont(itemView.getContext(), (index == 0 ? (isPass1 && !isLockLesson1) : (isPass2 && !isLockLesson2)) ? R.font.svn_avo_bold : R.font.svn_avo);
        (index == 0 ? tvLesson1 : tvLesson2).setTypeface(typeface);
        if (lessonItem.getType() != null && !lessonItem.getType().equals("conversation")) {
            String keyId = lessonItem.getKeyId();
            if (keyId.equals(itemView.getContext().getResources().getString(R.string.id_bang_chu_cai))) {
                (index == 0 ? ivLesson1 : ivLesson2).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_alphabet_on));
            } else {
                // The icon is loaded from a path under the app's files directory, built from the
                // key and the pass state, so passed and unpassed lessons can show different files.
                Glide.with(itemView.getContext())
                        .load(itemView.getContext().getFilesDir() + GlobalHelper.getUrlIconTest(keyId, index == 0 ? isPass1 : isPass2))
                        .into((index == 0 ? ivLesson1 : ivLesson2));
            }
        } else {
            (index == 0 ? ivLesson1 : ivLesson2).setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), (index == 0 ? (isPass1 && !isLockLesson1) : (isPass2 && !isLockLesson2)) ? R.drawable.ic_con_show : R.drawable.ic_con_hide));
        }
        // getUnitsCount is the total and getCurrentUnit the passed count; the last group units are
        // left out of the denominator. With 10 units and group 3, passing 5 gives 5 * 100 / 7 = 71
        // and passing 7 or more stays at 100; with 2 units and group 3, passing 1 gives 50.
        int currentUnit = lessonItem.getUnitsCount();
        int currentPassed = lessonItem.getCurrentUnit();
        int group = lessonItem.getTagFree() != 0 ? lessonItem.getTagFree() : 3;
        int percent = 0;
        // Progress stays 0 for a lesson that is locked, not passed, or has no units.
        if (currentUnit != 0 && (index == 0 ? isPass1 : isPass2) && !(index == 0 ? isLockLesson1 : isLockLesson2)) {
            percent = 100;
            if (currentUnit < group) {
                percent = currentPassed * 100 / currentUnit;
            } else {
                if (currentPassed < (currentUnit - group)) {
                    percent = currentPassed * 100 / (currentUnit - group);
                }
            }
        }
        // The percentage is copied to a final local so the delayed lambda can use it.
        int finalPercent = percent;
        if (index == 0) {
            // The first bind starts from an empty ring and animates to the percentage after 200
            // ms.
            if (!didAnimateWhenStart1) {
                didAnimateWhenStart1 = true;
                pbLesson1.setProgress(0, false);
                if (percent > 0) {
                    // The ring is updated only if the slot still shows the same key; a holder
                    // rebound to another lesson within those 200 ms skips the stale value.
                    new Handler().postDelayed(() -> {
                        if (lessonItem.getKeyId().equals(keyId1)) pbLesson1.setProgress(finalPercent, true);
                    }, 200);
                }
                Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), isAnimateRightToLeft ? R.anim.slide_in_right_3 : R.anim.slide_in_left_2);
                tvLesson1.setVisibility(View.VISIBLE);
                tvLesson1.startAnimation(animation);
                showWordSearch(true, 0);
            } else {
                // Later binds set the progress directly without animation and show the label right
                // away.
                pbLesson1.setProgress(percent, false);
                tvLesson1.setVisibility(View.VISIBLE);
                showWordSearch(false, 0);
            }
        } else {
            if (!didAnimateWhenStart2) {
                didAnimateWhenStart2 = true;
                pbLesson2.setProgress(0, false);
                if (percent > 0) {
                    new Handler().postDelayed(() -> {
                        if (lessonItem.getKeyId().equals(keyId2)) pbLesson2.setProgress(finalPercent, true);
                    }, 200);
                }
                Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), isAnimateRightToLeft ? R.anim.slide_in_right_3 : R.anim.slide_in_left_2);
                tvLesson2.setVisibility(View.VISIBLE);
                tvLesson2.startAnimation(animation);
                showWordSearch(true, 1);
            } else {
                pbLesson2.setProgress(percent, false);
                tvLesson2.setVisibility(View.VISIBLE);
                showWordSearch(false, 1);
            }
        }
    }

    /**
     * Only the lesson whose id count equals idCountCurrent gets the marker; others are cleared and
     * left INVISIBLE, so the layout does not shift.
     */
    private void setCurrentItem(int idCountLesson, int idCountCurrent, int index) {
        if (idCountLesson == idCountCurrent) {
            (index == 0 ? ivPoint1 : ivPoint2).setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_point_1));
            (index == 0 ? ivPoint1 : ivPoint2).setImageResource(R.drawable.img_character_line_point);
            (index == 0 ? ivPoint1 : ivPoint2).setVisibility(View.VISIBLE);
        } else {
            (index == 0 ? ivPoint1 : ivPoint2).setBackground(null);
            (index == 0 ? ivPoint1 : ivPoint2).setImageResource(android.R.color.transparent);
            (index == 0 ? ivPoint1 : ivPoint2).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the lock state for later reads, and hides the lock icon with GONE when the lesson is
     * unlocked.
     */
    private void setLockLesson(boolean isLockLesson, int index) {
        if (index == 0) {
            isLockLesson1 = isLockLesson;
            ivLock1.setVisibility(isLockLesson ? View.VISIBLE : View.GONE);
        } else {
            isLockLesson2 = isLockLesson;
            ivLock2.setVisibility(isLockLesson ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * withAnim fades the button in; setShowContent passes true only on a slot's first bind. It is
     * public, so outside code can refresh the button after the lock or game fields change.
     */
    public void showWordSearch(boolean withAnim, int index) {
        // A slot with no game has its listener removed as well, so the hidden button cannot fire
        // for a previous lesson.
        if (index == 0 ? (gameId1 == 0) : gameId2 == 0) {
            (index == 0 ? ivWordSearch1 : ivWordSearch2).setVisibility(View.GONE);
            (index == 0 ? ivWordSearch1 : ivWordSearch2).setOnClickListener(null);
            return;
        }
        (index == 0 ? ivWordSearch1 : ivWordSearch2).setVisibility(View.VISIBLE);
        // The alphabet game always shows its own image; other games show the unlocked image only
        // when they are active and the lesson is unlocked.
        if (index == 0 ? gameId1 == -1 : gameId2 == -1) {
            (index == 0 ? ivWordSearch1 : ivWordSearch2).setImageResource(R.drawable.img_alphabet_game);
        } else {
            (index == 0 ? ivWordSearch1 : ivWordSearch2).setImageResource((index == 0 ? (isWordSearchActive1 && !isLockLesson1) : (isWordSearchActive2 && !isLockLesson2)) ? R.drawable.img_word_search : R.drawable.img_word_search_lock);
        }
        if (withAnim) {
            Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_in_2);
            (index == 0 ? ivWordSearch1 : ivWordSearch2).setVisibility(View.VISIBLE);
            (index == 0 ? ivWordSearch1 : ivWordSearch2).startAnimation(animation);
        } else {
            (index == 0 ? ivWordSearch1 : ivWordSearch2).setVisibility(View.VISIBLE);
        }
        (index == 0 ? ivWordSearch1 : ivWordSearch2).setOnClickListener(view -> {
            if (itemClickListener == null) return;
            // For the alphabet lesson gameId is -1 and the game key is "", so both branches send
            // the same arguments.
            if (index == 0 ? isWordSearchActive1 : isWordSearchActive2) {
                itemClickListener.gameExecute(
                        index == 0 ? gameId1 : gameId2,
                        index == 0 ? gameKeyId1 : gameKeyId2,
                        index == 0 ? isLockLesson1 : isLockLesson2
                );
            } else {
                itemClickListener.gameExecute(
                        -1,
                        "",
                        index == 0 ? isLockLesson1 : isLockLesson2
                );
            }
        });
    }

    /**
     * Joins the numbers with no separator, so [1, 12, 3] becomes "1123" and an empty list gives
     * "".
     */
    private String getIdsCount(List<Integer> idsCount) {
        StringBuilder result = new StringBuilder();
        for (Integer i : idsCount) {
            result.append(i);
        }
        return result.toString();
    }

    /**
     * Slot 0 is checked first and wins if both slots hold the same key; a null key matches neither
     * slot.
     */
    public void performClick(String keyId) {
        if (keyId1 != null && keyId1.equals(keyId)) {
            if (viewIcon1 != null) {
                viewIcon1.performClick();
                return;
            }
        }
        if (keyId2 != null && keyId2.equals(keyId)) {
            if (viewIcon2 != null)
                viewIcon2.performClick();
        }
    }

    /**
     * After 300 ms on the main thread, clicks the game button of the first slot with a positive
     * game id; the alphabet game (-1) and slots without a game (0) are never clicked.
     */
    public void lanmelixGamePerformClick() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (gameId1 > 0 && ivWordSearch1 != null)
                ivWordSearch1.performClick();
            else if (gameId2 > 0 && ivWordSearch2 != null)
                ivWordSearch2.performClick();
        }, 300);
    }

    /**
     * If neither slot holds the id count, slot 0's icon is returned, so callers always get a view.
     */
    public View getFocusOn(int idCountLesson) {
        if (idCountLesson1 == idCountLesson && viewIcon1 != null) {
            return viewIcon1;
        }
        if (idCountLesson2 == idCountLesson && viewIcon2 != null) {
            return viewIcon2;
        }
        return viewIcon1;
    }

    /**
     * Returns the button even when it is GONE for a row with fewer than two items.
     */
    public View getFocusTest() {
        return btnTest;
    }
}

/*
 * Binds one lesson of the home roadmap into a RecyclerView row. setupData takes the first lesson
 * of a LessonHomeItemObject and sizes the point marker, icon frame, lock, word-search badge and
 * roadmap from the single size value. It then calls setLockLesson, setShowContent and
 * setCurrentItem, in that order, because setShowContent and showWordSearch read the isLockLesson,
 * isPass and gameId fields set just before them. Taps on the icon and on the badge go to the
 * shared UnitClickCallback, and performClick and lanmelixGamePerformClick trigger those taps from
 * code.
 */
package com.belmevex.heyjapan.adapter.home;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class LessonHomeSingleHolder extends RecyclerView.ViewHolder {

    /**
     * With isRTL set, the start-row point margin and the wide icon margin move to the opposite
     * side.
     */
    private final boolean isRTL;
    /**
     * 4dp converted to pixels once; used as the narrow side margin of the icon frame.
     */
    private final int dp4;
    /**
     * Icon edge length in pixels; every dimension in setupData is a fraction or multiple of it.
     */
    private final int size;
    /**
     * 0 selects the black lock tint, white icon disc, text-black label and opaque progress track;
     * any other value selects white, colorBlack_9, colorPrimary and a track with alpha 60.
     */
    private final int themeID;
    private final LessonHomeBitmapObject bitmapObject;
    private final UnitClickCallback itemClickListener;
    /**
     * Set during setupData and read again inside the click lambdas, so a click reports the state
     * of the last bound lesson.
     */
    private boolean isLockLesson, isPass;
    /**
     * keyId is empty when the row has no lesson; gameKeyId is empty for the alphabet lesson.
     */
    private String keyId, gameKeyId;
    /**
     * Kept per holder, not per lesson: only the first bind of this holder animates the label and
     * badge, and later rebinds show them directly.
     */
    private boolean didAnimateWhenStart = false;
    /**
     * -1 marks the alphabet game, 0 hides the badge, and a positive value is the lesson's game id.
     */
    private int gameId;
    private boolean isWordSearchActive = false;

    @BindColor(R.color.colorBlack)
    int colorBlack;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.colorRed)
    int colorRed;
    @BindColor(R.color.colorYellow)
    int colorYellow;
    @BindColor(R.color.colorGreen)
    int colorGreen;

    @BindView(R.id.view_content)
    LinearLayout viewContent;
    @BindView(R.id.view_icon)
    FrameLayout viewIcon;
    @BindView(R.id.pb_lesson)
    CircularProgressBar pbLesson;
    @BindView(R.id.iv_lesson)
    ImageView ivLesson;
    @BindView(R.id.tv_lesson)
    TextView tvLesson;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_word_search)
    ImageView ivWordSearch;
    @BindView(R.id.view_roadmap)
    LessonHomeRoadmapView viewRoadmap;

    public LessonHomeSingleHolder(View itemView, int size, int themeID, boolean isRTL,
                                  LessonHomeBitmapObject bitmapObject, UnitClickCallback itemClickListener) {
        super(itemView);
        // Views must be bound first, because the ivLesson background below uses the bound field.
        ButterKnife.bind(this, itemView);
        this.dp4 = (int) GlobalHelper.convertDpToPixel(4, itemView.getContext());
        this.isRTL = isRTL;
        this.size = size;
        this.themeID = themeID;
        this.bitmapObject = bitmapObject;
        this.itemClickListener = itemClickListener;

        // The disc behind the lesson icon depends only on the theme, so it is set once here rather
        // than on every bind.
        ivLesson.setBackground(DrawableHelper.oval(
                itemView.getContext(),
                themeID == 0 ? R.color.colorWhite : R.color.colorBlack_9
        ));
    }

    /**
     * idCountNowComplete is compared with each lesson's idCountLesson. A higher value draws the
     * Done roadmap, and an equal one shows the point marker. lessonWordSearchIDs is only read for
     * lessons other than the alphabet one. isShowContent makes the roadmap show no bitmap.
     */
    public void setupData(LessonHomeItemObject item, int idCountNowComplete, List<Integer> lessonWordSearchIDs, boolean isShowContent) {
        List<LessonListJSONObject.Lesson> items = item.getItems();
        // With no lesson, the icon loses its click handler and keyId becomes empty, so
        // performClick matches no non-empty key.
        if (items == null || items.isEmpty()) {
            viewIcon.setOnClickListener(null);
            keyId = "";
            return;
        }
        LessonListJSONObject.Lesson lesson = items.get(0);
        keyId = lesson.getKeyId();

        boolean itemLeft = item.isItemLeft();
        boolean itemStart = item.isItemStart();

        //set point
        LinearLayout.LayoutParams paramPoint = ((LinearLayout.LayoutParams) ivPoint.getLayoutParams());
        // Worked for size 96: the point is 24px. Start rows get a start margin of 84 (96-12) and a
        // bottom margin of -12; other rows get 12 on both sides. Padding is width/6, which is 4.
        paramPoint.width = size / 4;
        paramPoint.height = size / 4;
        if (itemStart) {
            paramPoint.setMargins(
                    isRTL ? 0 : ((size) - (size) / 8),
                    0,
                    isRTL ? size - (size) / 8 : 0,
                    -(size) / 8
            );
        } else {
            paramPoint.setMargins(
                    size / 4 - size / 8,
                    0,
                    size / 4 - size / 8,
                    0
            );
        }
        ivPoint.setLayoutParams(paramPoint);
        ivPoint.setPadding(paramPoint.width / 6, paramPoint.height / 6, paramPoint.width / 6, paramPoint.height / 6);

        //set frame layout
        LinearLayout.LayoutParams paramFrameLayout = ((LinearLayout.LayoutParams) viewIcon.getLayoutParams());
        paramFrameLayout.width = size;
        paramFrameLayout.height = size;
        // Start rows push the frame by size/2 (48 for size 96): on the left when itemLeft in LTR,
        // otherwise on the right, with dp4 on the other side. They also get 12px vertical margins
        // and a 12px top padding on viewContent. Other rows use 0 and dp4 at the sides and 24px
        // vertically. The padding is reset because holders are reused.
        if (itemStart) {
            paramFrameLayout.setMargins(
                    (itemLeft && !isRTL) ? size / 2 : dp4,
                    size / 4 - size / 8,
                    itemLeft && !isRTL ? dp4 : size / 2,
                    size / 4 - size / 8
            );
            viewContent.setPadding(0, size / 8, 0, 0);
        } else {
            paramFrameLayout.setMargins(
                    itemLeft && !isRTL ? 0 : dp4,
                    size / 4,
                    itemLeft && !isRTL ? dp4 : 0,
                    size / 4
            );
            viewContent.setPadding(0, 0, 0, 0);
        }
        viewIcon.setLayoutParams(paramFrameLayout);

        //set lock
        LinearLayout.LayoutParams paramLock = ((LinearLayout.LayoutParams) ivLock.getLayoutParams());
        paramLock.width = size / 4;
        paramLock.height = size / 4;
        ivLock.setLayoutParams(paramLock);
        ivLock.setColorFilter(themeID == 0 ? colorBlack : colorWhite);

        //set content
        FrameLayout.LayoutParams paramIvLesson = (FrameLayout.LayoutParams) ivLesson.getLayoutParams();
        // A null type or "conversation" takes the else branch, with no progress ring and a size/6
        // inset. Other types get margins of size/9 (10 for size 96), padding of size/8 (12) and a
        // ring size/16 wide (6).
        if (lesson.getType() != null && !lesson.getType().equals("conversation")) {
            paramIvLesson.setMargins(
                    size / 9,
                    size / 9,
                    size / 9,
                    size / 9
            );
            ivLesson.setPadding(size / 8, size / 8, size / 8, size / 8);
            pbLesson.setVisibility(View.VISIBLE);
            // The track is white: fully opaque on theme 0, and 60 of 255 otherwise.
            int alpha = themeID == 0 ? 255 : 60;
            pbLesson.setmProgressBgColor(
                    ColorUtils.setAlphaComponent(
                            Color.WHITE,
                            alpha
                    )
            );
            pbLesson.setProgressWidth(size / 16);
            pbLesson.setProgressColor(colorRed, colorYellow, colorGreen);
        } else {
            paramIvLesson.setMargins(0, 0, 0, 0);
            ivLesson.setPadding(size / 6, size / 6, size / 6, size / 6);
            pbLesson.setVisibility(View.GONE);
        }
        // The label is sized to size/6 pixels, converted to sp for setTextSize; that is 16px for
        // size 96.
        tvLesson.setTextSize(GlobalHelper.convertPxToSp(size / 6f, itemView.getContext()));
        tvLesson.setTextColor(themeID == 0 ? colorTextBlack : colorPrimary);
        tvLesson.setText(lesson.getLessonName());
        // Stays invisible until setShowContent reveals it, with or without the slide-in.
        tvLesson.setVisibility(View.INVISIBLE);

        isPass = lesson.isPass();

        //setup word search
        if (keyId.equals(itemView.getContext().getResources().getString(R.string.id_bang_chu_cai))) {
            gameId = -1;
            gameKeyId = "";
            isWordSearchActive = true;
        } else {
            gameId = lesson.getGameId();
            gameKeyId = lesson.getGameKeyId();
            // A non-positive gameId is never active, even when the list contains it.
            isWordSearchActive = gameId > 0 && lessonWordSearchIDs.contains(gameId);
        }
        LinearLayout.LayoutParams paramIvWordSearch = (LinearLayout.LayoutParams) ivWordSearch.getLayoutParams();
        // The badge is two thirds of size tall, 64px for size 96.
        paramIvWordSearch.height = (int) (size * 0.6666666666667);
        paramIvWordSearch.setMargins(size / 8, 0, size / 8, 0);
        ivWordSearch.setLayoutParams(paramIvWordSearch);

        // setLockLesson must run before setShowContent, because isLockLesson decides the font, the
        // icon, the percent and the badge image.
        setLockLesson(lesson.isLock());
        setShowContent(lesson, itemLeft);
        setCurrentItem(lesson.getIdCountLesson(), idCountNowComplete);

        FrameLayout.LayoutParams paramRoadmap = (FrameLayout.LayoutParams) viewRoadmap.getLayoutParams();
        // The roadmap is 1.5 times size tall and moved down by 0.75 times size, with an equal
        // negative bottom margin: for size 96 it is 144px tall and shifted 72px.
        paramRoadmap.height = (int) (size * 1.5);
        paramRoadmap.setMargins(
                0,
                (int) (size * 0.75),
                0,
                -(int) (size * 0.75)
        );
        viewRoadmap.setLayoutParams(paramRoadmap);
        if (isShowContent) {
            viewRoadmap.show(null);
        } else {
            // Picks the start, left or right bitmap by row type, and the Done variant once
            // idCountNowComplete exceeds this lesson's idCountLesson: 5 against 4 draws Done, 4
            // against 4 does not.
            if (itemStart) {
                viewRoadmap.show(idCountNowComplete > lesson.getIdCountLesson() ? bitmapObject.getBitmapPathStartDone() : bitmapObject.getBitmapPathStart());
            } else if (itemLeft) {
                viewRoadmap.show(idCountNowComplete > lesson.getIdCountLesson() ? bitmapObject.getBitmapPathLeftDone() : bitmapObject.getBitmapPathLeft());
            } else {
                viewRoadmap.show(idCountNowComplete > lesson.getIdCountLesson() ? bitmapObject.getBitmapPathRightDone() : bitmapObject.getBitmapPathRight());
            }
        }

        // isPass, keyId and isLockLesson are read when the click happens. A lesson that is not
        // passed sends placeholders (-1, empty strings, unit 0, version -1) but still sends the
        // lock flag, core unit count, type and background. A tagFree of 0 is sent as 3, the same
        // default setShowContent uses.
        viewIcon.setOnClickListener(view -> {
            if (itemClickListener != null) {
                if (isPass) {
                    itemClickListener.execute(
                            lesson.getIdCountLesson(),
                            lesson.getId(),
                            keyId,
                            lesson.getLessonName(),
                            lesson.getCurrentUnit(),
                            isLockLesson,
                            lesson.getLinkData() != null ? lesson.getLinkData() : "",
                            lesson.getVersion(),
                            lesson.getTagFree() == 0 ? 3 : lesson.getTagFree(),
                            lesson.getType(),
                            lesson.getBackground());
                } else {
                    itemClickListener.execute(
                            -1,
                            "",
                            "",
                            "",
                            0,
                            isLockLesson,
                            "",
                            -1,
                            lesson.getTagFree() == 0 ? 3 : lesson.getTagFree(),
                            lesson.getType(),
                            lesson.getBackground());
                }
            }
        });
    }

    /**
     * The alphabet key uses a bundled drawable. Other non-conversation lessons load an icon file
     * from the app's files directory, with the path chosen by GlobalHelper.getUrlIconTest from
     * keyId and isPass. Conversations switch between the show and hide drawables.
     */
    private void setShowContent(LessonListJSONObject.Lesson lesson, boolean isItemLeft) {
        tvLesson.setTypeface(ResourcesCompat.getFont(
                itemView.getContext(),
                isPass && !isLockLesson ? R.font.svn_avo_bold : R.font.svn_avo));
        if (lesson.getType() != null && !lesson.getType().equals("conversation")) {
            if (keyId.equals(itemView.getContext().getResources().getString(R.string.id_bang_chu_cai))) {
                ivLesson.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_alphabet_on));
            } else {
                Glide.with(itemView.getContext())
                        .load(itemView.getContext().getFilesDir() + GlobalHelper.getUrlIconTest(keyId, isPass))
                        .into(ivLesson);
            }
        } else {
            ivLesson.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), isPass && !isLockLesson ? R.drawable.ic_con_show : R.drawable.ic_con_hide));
        }

        // Percent stays 0 unless the lesson has units, is passed and is unlocked. With at least
        // countUnitCore units, the core units leave the denominator: 10 units, core 3 and 4
        // complete give 400/7 = 57, and 7 or more complete give 100. With fewer units the full
        // count is used, so 2 units and 1 complete give 50. When units equal core, unitCount is 0,
        // and a non-negative complete count lands on 100, not on a division.
        int percent;
        int countUnitLesson = lesson.getUnitsCount();
        int countUnitComplete = lesson.getCurrentUnit();
        int countUnitCore = lesson.getTagFree() == 0 ? 3 : lesson.getTagFree();

        if (countUnitLesson == 0) {
            percent = 0;
        } else {
            if (isPass && !isLockLesson) {
                if (countUnitLesson < countUnitCore) {
                    percent = 100 * countUnitComplete / countUnitLesson;
                } else {
                    int unitCount = countUnitLesson - countUnitCore;
                    if (countUnitComplete < unitCount) {
                        percent = 100 * countUnitComplete / unitCount;
                    } else {
                        percent = 100;
                    }
                }
            } else {
                percent = 0;
            }
        }

        // Both branches set the progress without animation. The first bind also slides the label
        // in, with the direction chosen by isItemLeft, and fades in the badge.
        if (!didAnimateWhenStart) {
            didAnimateWhenStart = true;
            pbLesson.setProgress(percent, false);
            Animation slide_in_left_2 = AnimationUtils.loadAnimation(itemView.getContext(),
                    isItemLeft ? R.anim.slide_in_right_3 : R.anim.slide_in_left_2);
            tvLesson.setVisibility(View.VISIBLE);
            tvLesson.startAnimation(slide_in_left_2);
            showWordSearch(true, lesson);
        } else {
            pbLesson.setProgress(percent, false);
            tvLesson.setVisibility(View.VISIBLE);
            showWordSearch(false, lesson);
        }
    }

    /**
     * Only the lesson matching idCountNowComplete shows the character marker. Other rows clear its
     * background and image so a recycled holder drops an old marker, and INVISIBLE keeps its space
     * in the layout.
     */
    private void setCurrentItem(int idCountLesson, int idCountNowComplete) {
        if (idCountLesson == idCountNowComplete) {
            ivPoint.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_point_1));
            ivPoint.setImageResource(R.drawable.img_character_line_point);
            ivPoint.setVisibility(View.VISIBLE);
        } else {
            ivPoint.setBackground(null);
            ivPoint.setImageResource(android.R.color.transparent);
            ivPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the flag that later reads depend on and shows the lock icon; GONE removes its space
     * when unlocked.
     */
    private void setLockLesson(boolean isLock) {
        this.isLockLesson = isLock;
        ivLock.setVisibility(isLock ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads gameId, isWordSearchActive and isLockLesson as left by setupData. A locked lesson or
     * an inactive game shows the locked badge, while the alphabet badge ignores both.
     */
    public void showWordSearch(boolean animate, LessonListJSONObject.Lesson lesson) {
        if (gameId == 0) {
            ivWordSearch.setVisibility(View.GONE);
            ivWordSearch.setOnClickListener(null);
        } else {
            ivWordSearch.setVisibility(View.VISIBLE);
            if (gameId == -1) {
                ivWordSearch.setImageResource(R.drawable.img_alphabet_game);
            } else {
                ivWordSearch.setImageResource(isWordSearchActive && !isLockLesson ? R.drawable.img_word_search : R.drawable.img_word_search_lock);
            }
            if (animate) {
                Animation fade_in_2 = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_in_2);
                ivWordSearch.setVisibility(View.VISIBLE);
                ivWordSearch.startAnimation(fade_in_2);
            } else {
                ivWordSearch.setVisibility(View.VISIBLE);
            }

            // The alphabet lesson opens its game with the lesson's details. An active game sends
            // its id and key, an inactive one sends -1 and an empty key, and both send the lock
            // flag.
            ivWordSearch.setOnClickListener(view -> {
                if (itemClickListener == null) {
                    return;
                }
                if (gameId == -1) {
                    itemClickListener.gameAlphabetExecute(
                            lesson.getIdCountLesson(),
                            lesson.getId(),
                            keyId,
                            lesson.getLessonName(),
                            lesson.getCurrentUnit(),
                            lesson.getLinkData() != null ? lesson.getLinkData() : "",
                            lesson.getVersion(),
                            lesson.getTagFree() == 0 ? 3 : lesson.getTagFree(),
                            lesson.getType(),
                            lesson.getBackground());
                } else {
                    if (isWordSearchActive) {
                        itemClickListener.gameExecute(gameId, gameKeyId, isLockLesson);
                    } else {
                        itemClickListener.gameExecute(-1, "", isLockLesson);
                    }
                }
            });
        }
    }

    /**
     * Simulates a tap on the icon, running the listener from setupData, only when _keyId equals
     * the bound key.
     */
    public void performClick(String _keyId) {
        if (keyId != null && keyId.equals(_keyId) && viewIcon != null)
            viewIcon.performClick();
    }

    /**
     * Taps the word-search badge 300ms later on the main thread, whatever lesson the holder shows
     * by then; the null check guards a holder whose views are not bound.
     */
    public void lanmelixGamePerformClick() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ivWordSearch != null) {
                ivWordSearch.performClick();
            }
        }, 300);
    }

    /**
     * Returns the icon frame as the view to focus, or null when it is not bound.
     */
    public View getFocusOn() {
        if (viewIcon != null)
            return viewIcon;
        else
            return null;
    }
}

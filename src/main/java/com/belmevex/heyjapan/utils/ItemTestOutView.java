/*
 * Builds in code a card row that offers a test-out ("unlock fast") for a group of lessons, with a
 * lock badge while the item's position is below the unlock threshold. Its state is three indexes:
 * indexMap is the current position, minIndex the position from which the item is unlocked, and
 * maxIndex the position from which the label reads "review". Every lock, icon and background
 * choice compares indexMap with these indexes. initUI builds the card, image, label and lock
 * badge. A click passes the lock state and the lesson data, serialized with Gson, to an
 * UnlockFastListener. setIndexMap can later move the item and, when withUI is true, repaint it.
 */
package com.belmevex.heyjapan.utils;

import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnlockFastListener;
import com.belmevex.heyjapan.model.IdsObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.google.gson.Gson;

import java.util.List;

public class ItemTestOutView extends RelativeLayout {
    private TextView textView;
    private ImageView imageView;
    private CardView cardView, card_lock;
    /**
     * Identifier given by the caller; it is only stored and returned by getIdItem.
     */
    private String idItem;
    private boolean isLockTestOut;
    /**
     * indexMap is compared with minIndex for the locked state and with maxIndex for the review
     * label.
     */
    private int indexMap, minIndex, maxIndex;
    private int idCountLessonEnd;

    /**
     * This constructor builds no children, so every view field stays null; setIndexMap and
     * setLockTestOut check views for null before touching them.
     */
    public ItemTestOutView(Context context) {
        super(context);
    }

    /**
     * Stores idItem, then initUI builds the whole view tree from the given lists, indexes and
     * listener.
     */
    public ItemTestOutView(Context context, String idItem, int sizeImg, List<String> idsString, List<Integer> idsInt, List<LessonListJSONObject.Lesson> lessonJsonArray,
                           int minIndex, int maxIndex, int indexMap, UnlockFastListener mListener, boolean isLockTestOut, int idCountLesson,
                           int style) {
        super(context);
        this.idItem = idItem;
        initUI(context, sizeImg, idsString, idsInt, lessonJsonArray, minIndex, maxIndex, indexMap, mListener, isLockTestOut, idCountLesson, style);
    }

    private void initUI(Context context, int sizeImg, List<String> idsString, List<Integer> idsInt, List<LessonListJSONObject.Lesson> lessonJsonArray,
                        int minIndex, int maxIndex, int indexMap, UnlockFastListener mListener, boolean isLockTestOut, int idCountLesson, int style) {
        // One unit is 4dp in pixels, so all margins scale with screen density. At density 2 a unit
        // is 8 px, and the ten-unit side margins are 80 px.
        int unit = (int) GlobalHelper.convertDpToPixel( 4, context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These are LinearLayout params, giving the row ten units of side margin inside a
        // LinearLayout parent.
        layoutParams.setMargins(10 * unit, 0, 10 * unit, 0);
        setLayoutParams(layoutParams);

        // Card view
        cardView = new CardView(context);
        LayoutParams layoutParamsCardView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsCardView.setMargins(0, 3 * unit, 0, 10 * unit);
        layoutParamsCardView.addRule(CENTER_HORIZONTAL);
        cardView.setLayoutParams(layoutParamsCardView);
        // Gray background while locked (indexMap below minIndex), green otherwise.
        cardView.setBackground(indexMap < minIndex ? context.getResources().getDrawable(R.drawable.bg_button_gray):
                context.getResources().getDrawable(R.drawable.bg_button_green_4));
        // The id is needed for the lock badge's ALIGN_BOTTOM and ALIGN_RIGHT rules below.
        cardView.setId(R.id.iv_unit);
        addView(cardView);
        cardView.setVisibility(VISIBLE);

        // minIndex must be set before setIndexMap, which compares against it to decide the lock
        // flag. card_lock is still null here, so only the flag changes and no view is touched.
        setIdsList(idsString);
        setMinIndex(minIndex);
        setMaxIndex(maxIndex);
        setIndexMap(indexMap, false);
        setIdCountLesson(idCountLesson);

        // Relative test out
        RelativeLayout relativeTestOut = new RelativeLayout(context);

        FrameLayout.LayoutParams layoutParamsRelativeTestOut = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeTestOut.setLayoutParams(layoutParamsRelativeTestOut);
        relativeTestOut.setPadding(unit / 2, unit / 2, unit / 2, unit / 2);
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        // Resolving selectableItemBackground from the theme gives the clickable area the
        // platform's touch feedback.
        relativeTestOut.setBackgroundResource(typedValue.resourceId);
        cardView.addView(relativeTestOut);


        // Image VIew Test Out
        imageView = new ImageView(context);
        // The image is sizeImg pixels square and padded two units on each side.
        LayoutParams layoutParamsImageTestOut = new LayoutParams(sizeImg, sizeImg);
        imageView.setLayoutParams(layoutParamsImageTestOut);
        imageView.setPadding(2 * unit, 2 * unit, 2 * unit, 2 * unit);
        imageView.setImageDrawable(indexMap < minIndex ? context.getResources().getDrawable(R.drawable.ic_key_lock) :
                context.getResources().getDrawable(R.drawable.ic_key));
        imageView.setBackground(context.getResources().getDrawable(style == 0 ? R.drawable.bg_button_white_12: R.drawable.bg_button_gray_6));
        // The id lets the label below sit RIGHT_OF the image.
        imageView.setId(R.id.iv_key);
        relativeTestOut.addView(imageView);

        // Text View Test Out
        textView = new TextView(context);
        LayoutParams layoutParamsTxtTestOut = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTxtTestOut.addRule(RIGHT_OF, imageView.getId());
        layoutParamsTxtTestOut.addRule(CENTER_VERTICAL);
        layoutParamsTxtTestOut.setMargins(3 * unit, 0, 4 * unit, 0);
        textView.setLayoutParams(layoutParamsTxtTestOut);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        // Positions at or beyond maxIndex read "review"; lower positions offer the fast unlock.
        if (indexMap >= maxIndex)
            textView.setText(R.string.txt_review);
        else
            textView.setText(context.getResources().getString(R.string.unlock_fast));
        Typeface typefaceTxtTestOut = ResourcesCompat.getFont(context, R.font.svn_avo_bold);
        textView.setTypeface(typefaceTxtTestOut);
        relativeTestOut.addView(textView);

        // CardView lock
        card_lock = new CardView(context);
        // The badge side is (3 × sizeImg − 50) / 4 in integer math, so a sizeImg of 100 gives 62
        // px.
        LayoutParams layoutParamsCardLock = new LayoutParams((sizeImg * 3 - 50) / 4, (sizeImg * 3 - 50) / 4);
        // The negative right margin pushes the badge one unit past the card's right edge. The
        // bottom margin 5 − 3·sizeImg/10 (−25 px for a sizeImg of 100) moves it below the card's
        // bottom edge.
        layoutParamsCardLock.setMargins(0, 0, -unit, 5 - (3 * sizeImg)/10);
        layoutParamsCardLock.addRule(ALIGN_BOTTOM, cardView.getId());
        layoutParamsCardLock.addRule(ALIGN_RIGHT, cardView.getId());
        card_lock.setLayoutParams(layoutParamsCardLock);
        card_lock.setBackground(context.getResources().getDrawable(style == 0 ? R.drawable.bg_button_white_12: R.drawable.bg_button_gray_6));
        ImageView imgViewLock = new ImageView(context);
        FrameLayout.LayoutParams layoutParamsImgLock = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imgViewLock.setLayoutParams(layoutParamsImgLock);
        imgViewLock.setPadding(3 * unit / 2, 3 * unit / 2, 3 * unit / 2, 3 * unit / 2);
        imgViewLock.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_3));
        card_lock.addView(imgViewLock);
        addView(card_lock);
        // The badge shows only while indexMap is below minIndex.
        card_lock.setVisibility(indexMap < minIndex? VISIBLE: GONE);

        // Replaces the flag set by setIndexMap with the caller's isLockTestOut. Badge visibility
        // is still worked out from the indexes, not from this flag.
        setLockTestOut(isLockTestOut);

        // The first argument is 1 while the current indexMap is below the minIndex passed to the
        // constructor, and 0 otherwise. The string ids are wrapped in IdsObject before Gson
        // serializes them, and the integer ids are joined by getIdsCount.
        relativeTestOut.setOnClickListener(v -> {
            mListener.execute(getIndexMap() < minIndex ? 1 : 0,
                    isLockTestOut(),
                    new Gson().toJson(new IdsObject(idsString)),
                    getIdsCount(idsInt),
                    new Gson().toJson(lessonJsonArray),
                    idCountLesson);
        });
    }

    public int getMinIndex() {
        return minIndex;
    }

    public void setMinIndex(int minIndex) {
        this.minIndex = minIndex;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public int getIndexMap() {
        return indexMap;
    }

    /**
     * Sets the position and recomputes the lock flag from minIndex; when withUI is true it also
     * repaints the card background, the key icon and the label. Here the label only ever switches
     * to "review" and is never set back to "unlock fast".
     */
    public void setIndexMap(int indexMap, boolean withUI) {
        this.indexMap = indexMap;
        setLockTestOut(indexMap < minIndex);
        if (withUI) {
            if (cardView != null) {
                if (indexMap >= getMaxIndex()) textView.setText(R.string.txt_review);
                cardView.setVisibility(VISIBLE);
                cardView.setBackground(indexMap < getMinIndex() ?
                        getResources().getDrawable(R.drawable.bg_button_gray): getResources().getDrawable(R.drawable.bg_button_green_4));
            }
            if (imageView != null) {
                imageView.setImageDrawable(indexMap < getMinIndex() ? getResources().getDrawable(R.drawable.ic_key_lock) :
                        getResources().getDrawable(R.drawable.ic_key));
            }
        }
    }

    public boolean isLockTestOut() {
        return isLockTestOut;
    }

    public void setLockTestOut(boolean lockTestOut) {
        // The flag is stored as given, but the badge follows indexMap and minIndex, so the two can
        // differ.
        isLockTestOut = lockTestOut;
        if (card_lock != null) {
            card_lock.setVisibility(indexMap < minIndex? VISIBLE: GONE);
        }
    }

    private String getIdsCount(List<Integer> idsInt) {
        // Ids are appended with no separator, so [3, 12, 5] becomes "3125".
        StringBuilder result = new StringBuilder();
        for (Integer id : idsInt) {
            result.append(id);
        }
        return result.toString();
    }

    public void setIdsList(List<String> idsList) {
    }

    public int getIdCountLesson() {
        return idCountLessonEnd;
    }

    /**
     * Stores the count passed to the constructor as idCountLesson; getIdCountLesson reads it back.
     */
    public void setIdCountLesson(int idCountLessonEnd) {
        this.idCountLessonEnd = idCountLessonEnd;
    }

    public String getIdItem() {
        return idItem;
    }
}

/*
 * Builds a tappable word chip: a rounded card holding one bold, centered word whose colors follow
 * the theme. A tap passes the width given at construction to a callback, setSelect switches the
 * chip between a green selected look and its theme look, and updateTextSize shifts the word's size
 * using the same step rule as the image question card.
 */
package com.belmevex.heyjapan.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class ItemTextView extends RelativeLayout {

    private TextView tv_word;

    private Context context;

    /**
     * Stored so that setSelect can restore the theme's background and text color when a chip is
     * deselected.
     */
    private int themeID;

    private CardView cardView;

    public ItemTextView(Context context) {
        super(context);
    }

    public ItemTextView(Context context, String word, int width, IntergerCallback callback, int themeID) {
        super(context);

        initUI(context, word, width, callback, themeID);
    }

    private void initUI(Context context, String word, int width, IntergerCallback callback, int themeID) {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.context = context;
        this.themeID = themeID;

        int dp2 = (int) GlobalHelper.convertDpToPixel(2, context);
        int dp8 = (int) GlobalHelper.convertDpToPixel(8, context);
        int dp16 = (int) GlobalHelper.convertDpToPixel(16, context);

        cardView = new CardView(context);
        RelativeLayout.LayoutParams cardViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardViewParams.setMargins(dp2, dp2, dp2, dp2);
        cardView.setLayoutParams(cardViewParams);
        addView(cardView);

        cardView.setBackground(context.getResources().getDrawable(themeID == 0 ? R.drawable.bg_button_white_28_light : R.drawable.bg_button_white_28_night));

        tv_word = new TextView(context);
        tv_word.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_word.setPadding(dp16, dp8, dp16, dp8);

        tv_word.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        tv_word.setTypeface(tv_word.getTypeface(), Typeface.BOLD);

        tv_word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_word.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_word.setText(word);
        cardView.addView(tv_word);

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        tv_word.setBackgroundResource(outValue.resourceId);
        // The ripple and the click listener sit on the text view, so taps reach the callback only
        // through the word's padded area. The callback receives the constructor's width argument,
        // not a measured width, and a null callback makes the tap do nothing.
        tv_word.setOnClickListener(v -> {
            if (callback != null){
                callback.execute(width);
            }
        });
    }

    /**
     * Selected chips get the green drawable with white text. Deselecting restores the light or
     * night drawable and text color chosen by themeID. Both steps skip missing views, as on a chip
     * built with the single-argument constructor.
     */
    public void setSelect(boolean select) {
        if (cardView != null){
            cardView.setBackground(select ? context.getResources().getDrawable(R.drawable.bg_button_green_6) : context.getResources().getDrawable(themeID == 0 ? R.drawable.bg_button_white_28_light : R.drawable.bg_button_white_28_night));
        }
        if (tv_word != null){
            tv_word.setTextColor(select ? context.getResources().getColor(R.color.colorWhite) : context.getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        }
    }

    /**
     * The pixel size for increaseSize sp is taken off when isUp is nonzero, and then the size for
     * increaseSize + isUp sp is added. The result is converted to sp because setTextSize expects
     * sp. Unlike the image card, no lower or upper size limit is checked here.
     */
    public void updateTextSize(int isUp, int increaseSize){
        if (context == null) { return; }

        if (tv_word != null){
            float textSize = tv_word.getTextSize();
            if (isUp != 0){
                textSize -= GlobalHelper.convertSpToPx(increaseSize, context);
            }
            textSize += GlobalHelper.convertSpToPx(increaseSize + isUp, context);
            tv_word.setTextSize(GlobalHelper.convertPxToSp(textSize, context));
        }
    }
}

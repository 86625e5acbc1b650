/*
 * Builds one rounded, tappable word chip: a card holding a bold Japanese-font label of the answer
 * on a theme-based background, which reports its index when the label is tapped. setSelect
 * switches the card to a green background with white text and back again. updateTextSize shifts
 * the label size by the same sp rule that the image question card uses.
 */
package com.belmevex.heyjapan.view.item_question;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class ItemTextView extends RelativeLayout {
    private Context context;
    private CardView cardView;
    private TextView tv_word;
    private int themeID;

    /**
     * Leaves cardView, tv_word and context null, so setSelect and updateTextSize do nothing on a
     * chip built this way.
     */
    public ItemTextView(Context context) {
        super(context);
    }

    public ItemTextView(Context context, String answer, int index, IntegerCallback returnSelected, int themeID) {
        super(context);
        initUI(context, answer, index, returnSelected, themeID);
    }

    private void initUI(Context context, String answer, int index, IntegerCallback returnSelected, int themeID) {
        // These params make the chip wrap its content; the mParams variable is reused below for
        // the card.
        RelativeLayout.LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(mParams);
        this.context = context;
        this.themeID = themeID;
        int dp_2 = (int) GlobalHelper.convertDpToPixel(2, context);
        int dp_8 = (int) GlobalHelper.convertDpToPixel(8, context);
        int dp_16 = (int) GlobalHelper.convertDpToPixel(16, context);

        cardView = new CardView(context);
        mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParams.setMargins(dp_2, dp_2, dp_2, dp_2);
        cardView.setLayoutParams(mParams);
        addView(cardView);
        // Theme 0 picks the light background and any other value the night one, and setSelect
        // restores the same choice on deselect.
        cardView.setBackground(context.getResources().getDrawable(themeID == 0 ? R.drawable.bg_button_white_28_light : R.drawable.bg_button_white_28_night));

        tv_word = new TextView(context);
        tv_word.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_word.setPadding(dp_16, dp_8, dp_16, dp_8);
        tv_word.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        Typeface typeface_kanji = ResourcesCompat.getFont(context, R.font.droid_sans_japanese);
        tv_word.setTypeface(typeface_kanji, Typeface.BOLD);
        // The label starts at 16 sp, and updateTextSize adjusts from there.
        tv_word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_word.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_word.setText(answer);
        cardView.addView(tv_word);

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        // The ripple and the click both sit on the label, so only taps on the label register.
        tv_word.setBackgroundResource(outValue.resourceId);

        tv_word.setOnClickListener(v -> {
            if (returnSelected != null) returnSelected.execute(index);
        });
    }

    /**
     * Selected means a green background with white text; deselected means the theme background
     * with the theme text colour, which is white on the night theme.
     */
    public void setSelect(boolean select) {
        if (cardView != null)
            cardView.setBackground(select ? context.getResources().getDrawable(R.drawable.bg_button_green_6) : context.getResources().getDrawable(themeID == 0 ? R.drawable.bg_button_white_28_light : R.drawable.bg_button_white_28_night));
        if (tv_word != null)
            tv_word.setTextColor(select ? context.getResources().getColor(R.color.colorWhite) : context.getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
    }

    /**
     * With size 0 the label grows by oldSize sp; otherwise it loses oldSize sp and gains size plus
     * oldSize sp. For example, size 2 with oldSize 4 raises 16 sp to 18 sp. The px result is
     * converted back to sp for setTextSize.
     */
    public void updateTextSize(int size, int oldSize) {
        if (context == null) return;
        if (tv_word != null) {
            float textSize = tv_word.getTextSize();
            if (size != 0) textSize -= GlobalHelper.convertSpToPx(oldSize, context);

            textSize += GlobalHelper.convertSpToPx(size + oldSize, context);
            tv_word.setTextSize(GlobalHelper.convertPxToSp(textSize, context));
        }
    }
}

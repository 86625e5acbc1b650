/*
 * Builds a pill-shaped test-out button in code and reports taps through UnitClickCallback. The
 * button is a rounded card that holds a key icon, a label and a lock badge, all sized from one
 * unit width. The constructor stores the flags and hands off to initUI, which stores the index
 * fields, builds the views and wires the click. Later, setLockTestOut and setIsPassItemTestOut
 * rewrite the card color, key icon, label and badge from the shared pass, lock and threshold
 * fields. The tap handler reads pass and lock state at tap time but uses the lesson-end count
 * captured at build time.
 */
package com.belmevex.heyjapan.view.item_unit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.List;

public class ItemTestOutView extends RelativeLayout {

    private String idItem;
    /**
     * The label shows the review text while idCountLessonEnd is below idCountCompleteForNewUIHome.
     * typeScreenHome 0 selects one set of margins and lock icon, and any other value selects the
     * other.
     */
    private int maxIndex, minIndex, idCountLessonEnd, typeScreenHome, idCountCompleteForNewUIHome;
    private boolean isLockTestOut = false;
    private ImageView imageView;
    private TextView textView;
    private CardView cardView, card_lock;
    /**
     * Boxed, but assigned here only from boolean values, so the unboxing in the click handler and
     * color checks does not meet null.
     */
    private Boolean isPassItemTestOut;
    private boolean isRTL;

    /**
     * Leaves every view unbuilt, so the refreshing setters skip their view work on an instance
     * made this way.
     */
    public ItemTestOutView(Context context) {
        super(context);
    }

    public ItemTestOutView(@NonNull Context context, @NonNull String idItem, boolean isPassItemTestOut, int widthUnit, @NonNull List<String> idsUnit,
                           @NonNull List<Integer> idsCount, int minIndex, int maxIndex, UnitClickCallback callback,
                           boolean isLockTestOut, int idCountLessonEnd, int typeScreenHome, int idCountCompleteForNewUIHome, boolean isRTL) {
        super(context);
        this.idItem = idItem;
        this.isLockTestOut = isLockTestOut;
        this.isPassItemTestOut = isPassItemTestOut;
        this.typeScreenHome = typeScreenHome;
        this.isRTL = isRTL;
        // Card width is twice the unit and height is the unit divided by 2.7. A unit of 300 px
        // gives a 600 x 111 px card.
        initUI(context, widthUnit * 2, (int) (widthUnit / 2.7f),
                idsUnit, idsCount, minIndex, maxIndex, callback, idCountLessonEnd, idCountCompleteForNewUIHome);
    }

    private void initUI(Context context, int width, int height, List<String> idsUnit, List<Integer> idsCount, int minIndex, int maxIndex,
                        UnitClickCallback callback, int idCountLessonEnd, int idCountCompleteForNewUIHome) {
        setIdCountLessonEnd(idCountLessonEnd);
        setMinIndex(minIndex);
        setMaxIndex(maxIndex);

        // Runs before any view exists and with isSetBackground false, so it only stores the pass
        // flag and the review threshold read by the label check below.
        setIsPassItemTestOut(this.isPassItemTestOut, false, idCountCompleteForNewUIHome);

        int margin = (int) GlobalHelper.convertDpToPixel(4, context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        cardView = new CardView(context);
        LayoutParams lp = new LayoutParams(width, height);

        // Only home type 0 gets vertical space: four 4 dp steps above (16 dp) and ten below (40
        // dp).
        if(typeScreenHome == 0) {
            lp.setMargins(0, margin * 4, 0, margin * 10);
        }

        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardView.setLayoutParams(lp);
        // A radius of half the height rounds the ends fully, e.g. 55.5 px for a 111 px card.
        cardView.setRadius(height / 2f);
        cardView.setCardElevation(2f);
        // Green only when passed and not locked; a locked item stays gray even when passed.
        cardView.setCardBackgroundColor(ContextCompat.getColor(context,
                (this.isPassItemTestOut && !this.isLockTestOut) ? R.color.colorGreen : R.color.colorGray));
        cardView.setId(R.id.iv_unit);
        addView(cardView);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        cardView.addView(linearLayout);

        imageView = new ImageView(context);
        // The key icon square is 80% of the card height, with a tenth of the height as margin on
        // the start side. The sides are swapped by hand for right-to-left because setMargins takes
        // left and right, not start and end.
        int margin_img = height * 8 / 10;
        LinearLayout.LayoutParams params_img = new LinearLayout.LayoutParams(margin_img, margin_img);
        params_img.setMargins(isRTL ? 0 : height / 10, 0, isRTL ? height / 10 : 0, 0);
        imageView.setLayoutParams(params_img);
        imageView.setPadding(height / 6, height / 6, height / 6, height / 6);
        imageView.setImageDrawable((this.isPassItemTestOut && !this.isLockTestOut) ? context.getResources().getDrawable(R.drawable.ic_key) : context.getResources().getDrawable(R.drawable.ic_key_lock));
        imageView.setBackgroundResource(R.drawable.bg_button_white_12);
        imageView.setId(R.id.iv_key);
        linearLayout.addView(imageView);

        textView = new TextView(context);
        // Weight 1 lets the label take all the width left between the key icon and the lock badge.
        LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
        params_tv.setMargins(height / 4, 0, height / 4, 0);
        textView.setLayoutParams(params_tv);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setGravity(Gravity.CENTER);

        // End 3 with threshold 5 shows the review text; end 5 with threshold 5 shows the unlock
        // text.
        if(idCountLessonEnd < idCountCompleteForNewUIHome) {
            textView.setText(R.string.txt_review);
        } else {
            textView.setText(R.string.unlock_fast);
        }
        // Text height is a third of the card height, converted from pixels to sp because
        // setTextSize takes sp by default.
        textView.setTextSize(GlobalHelper.convertPxToSp(height / 3f, getContext()));
        Typeface myCustomFont = ResourcesCompat.getFont(context, R.font.svn_avo_bold);
        textView.setTypeface(myCustomFont);
        linearLayout.addView(textView);

        card_lock = new CardView(context);
        card_lock.setBackgroundResource(R.drawable.bg_button_white_12);
        // The lock badge is 60% of the card height, with a tenth of the height as margin on the
        // end side, mirrored for right-to-left like the key icon.
        int margin_go = height * 6 / 10;
        LayoutParams lp_card = new LayoutParams(margin_go, margin_go);
        lp_card.setMargins(isRTL ? height / 10 : 0, 0, isRTL ? 0 : height / 10, 0);
        card_lock.setLayoutParams(lp_card);
        ImageView img_card = new ImageView(context);
        img_card.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        img_card.setPadding(height / 8, height / 8, height / 8, height / 8);
        // Home type 0 uses ic_lock_3 tinted with a fixed parsed color; other types use
        // ic_lock_unit tinted black.
        img_card.setImageDrawable(context.getResources().getDrawable(typeScreenHome == 0 ? R.drawable.ic_lock_3 : R.drawable.ic_lock_unit));
        img_card.setColorFilter(typeScreenHome == 0 ? Color.parseColor("#cbcbcb") : ContextCompat.getColor(context, R.color.colorBlack));
        card_lock.addView(img_card);
        linearLayout.addView(card_lock);

        // At build time an unlocked badge is INVISIBLE and keeps its slot in the row. Later
        // refreshes through setIsPassItemTestOut use GONE, which drops the slot and lets the label
        // widen.
        card_lock.setVisibility(this.isLockTestOut ? View.VISIBLE : View.INVISIBLE);

        // The first argument is 0 when passed and 1 otherwise, read from the field at tap time.
        // idsUnit, idsCount and idCountLessonEnd are the values captured at build, so
        // setIdCountLessonEnd does not change what a tap reports.
        cardView.setOnClickListener(view -> {
            if (callback != null)
                callback.testOutExecute(isPassItemTestOut ? 0 : 1, isLockTestOut(), idsUnit, getIdsCount(idsCount), idCountLessonEnd);
        });

    }

    /**
     * Changes the lock flag, then refreshes all state views with the stored pass flag and
     * threshold.
     */
    public void setLockTestOut(boolean isLockTestOut) {
        this.isLockTestOut = isLockTestOut;
        setIsPassItemTestOut(this.isPassItemTestOut, true, this.idCountCompleteForNewUIHome);
    }

    /**
     * Stores pass state and threshold, then sets badge visibility. The label, card color and key
     * icon are rewritten only when isSetBackground is true. Each view is null-checked, so a call
     * made before the views are built just records the values.
     */
    public void setIsPassItemTestOut (boolean isPassItemTestOut, boolean isSetBackground, int idCountCompleteForNewUIHome) {
        this.isPassItemTestOut = isPassItemTestOut;
        this.idCountCompleteForNewUIHome = idCountCompleteForNewUIHome;

        if(card_lock != null) {
            card_lock.setVisibility(this.isLockTestOut ? View.VISIBLE : View.GONE);
        }

        if(isSetBackground) {
            if (cardView != null) {
                // setup textview title
                if(textView != null) {
                    // Same rule as at build time; end 4 with threshold 5 shows the review
                    // label.
                    if(this.idCountLessonEnd < this.idCountCompleteForNewUIHome) {
                        textView.setText(R.string.txt_review);
                    } else {
                        textView.setText(R.string.unlock_fast);
                    }
                }

                int bg;
                if (this.isPassItemTestOut && !this.isLockTestOut)
                    bg = ContextCompat.getColor(getContext(), R.color.colorGreen);
                else
                    bg = ContextCompat.getColor(getContext(), R.color.colorGray);

                cardView.setCardBackgroundColor(bg);
            }

            if (imageView != null) {
                imageView.setImageDrawable((this.isPassItemTestOut && !this.isLockTestOut) ? getResources().getDrawable(R.drawable.ic_key) : getResources().getDrawable(R.drawable.ic_key_lock));
            }
        }

    }

    /**
     * Joins the counts at tap time with no separator: [3, 12, 5] gives "3125", and an empty list
     * gives an empty string.
     */
    private String getIdsCount(List<Integer> ids) {
        StringBuilder temp = new StringBuilder();
        for (Integer i: ids) {
            temp.append(i);
        }
        return temp.toString();
    }

    public int getIdCountLessonEnd() { return idCountLessonEnd; }

    public String getIdItem() { return idItem; }

    public int getMaxIndex() { return maxIndex; }

    public int getMinIndex() { return minIndex; }

    /**
     * Returns the rounded card that carries the click listener, not this outer layout.
     */
    public CardView getView() { return cardView; }

    public boolean isLockTestOut() { return isLockTestOut; }

    /**
     * Affects only the label check on the next refresh; the tap callback keeps the build-time
     * count.
     */
    public void setIdCountLessonEnd(int idCountLessonEnd) { this.idCountLessonEnd = idCountLessonEnd; }

    public void setMaxIndex(int maxIndex) { this.maxIndex = maxIndex; }

    public void setMinIndex(int minIndex) { this.minIndex = minIndex; }
}

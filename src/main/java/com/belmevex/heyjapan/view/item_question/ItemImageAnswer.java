/*
 * Builds one tappable image answer tile for a question. The tile is a card sized from the given
 * width that holds a center-cropped image loaded by Glide from a URL, plus a dark overlay and a
 * tick icon that both start hidden. A transparent view stacked on top takes every tap and hands
 * the tile's index to the callback, so the owner decides what counts as selected. The owner then
 * calls setSelect, setSelectCorrect, setSelectWrong or showViewSelect to swap the card background
 * and toggle the overlay and icon, and these rely on the views built by the full constructor.
 */
package com.belmevex.heyjapan.view.item_question;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class ItemImageAnswer extends CardView {
    private int themeID;
    private View view_select;
    private ImageView iv_select;

    /**
     * Builds an empty card in which view_select and iv_select stay null, so the select methods
     * need the other constructor.
     */
    public ItemImageAnswer(Context context) {
        super(context);
    }

    public ItemImageAnswer(Context context, int index, int width, String imageUrl, IntegerCallback returnIndexImage, int themeID) {
        super(context);
        this.themeID = themeID;
        initUI(context, index, width, imageUrl, returnIndexImage);
    }

    private void initUI(Context context, int index, int width, String imageUrl, IntegerCallback returnIndexImage) {
        // The card size comes from the width: for width 300 the card is 276 wide (width minus 24)
        // and 200 tall (two thirds of the width).
        FrameLayout.LayoutParams paramsView = new FrameLayout.LayoutParams(width - 24, width * 2 / 3);

        int dp_6 = (int) GlobalHelper.convertDpToPixel(6, context);
        int dp_8 = (int) GlobalHelper.convertDpToPixel(8, context);
        paramsView.setMargins(dp_6, dp_6, dp_6, dp_6);
        setLayoutParams(paramsView);
        // Theme 0 picks the light background and any other value the night one.
        setBackground(context.getResources().getDrawable(themeID == 0 ? R.drawable.bg_button_white_5_light : R.drawable.bg_button_white_5_night));

        //Image viewbox
        RelativeLayout rlContainer = new RelativeLayout(context);
        FrameLayout.LayoutParams paramsRL = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rlContainer.setLayoutParams(paramsRL);
        addView(rlContainer);

        //Image
        ImageView ivImage = new ImageView(context);
        RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ivImage.setLayoutParams(paramsImage);

        Glide.with(context)
                .load(imageUrl)
                .into(ivImage);

        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rlContainer.addView(ivImage);

        //View Select
        view_select = new View(context);
        RelativeLayout.LayoutParams paramsView1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view_select.setLayoutParams(paramsView1);
        view_select.setBackground(context.getResources().getDrawable(R.drawable.bg_button_black_4));
        rlContainer.addView(view_select);
        // The overlay stays hidden until a selection call shows it.
        view_select.setVisibility(View.GONE);

        //Icon Select
        iv_select = new ImageView(context);
        // The tick icon is a square one eighth of the width on each side, e.g. 37 by 37 for width
        // 300, pinned to the bottom-right corner with 8 dp margins.
        RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(width / 8, width / 8);
        paramsIcon.setMargins(dp_8, dp_8, dp_8, dp_8);
        paramsIcon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_select.setLayoutParams(paramsIcon);
        iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick));
        rlContainer.addView(iv_select);
        iv_select.setVisibility(View.GONE);


        // Added last, so it lies above the image, overlay and icon, receives the taps and shows
        // the theme's selectableItemBackground ripple.
        View viewClick = new View(context);
        RelativeLayout.LayoutParams paramsViewClick = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewClick.setLayoutParams(paramsViewClick);
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        viewClick.setBackgroundResource(outValue.resourceId);
        rlContainer.addView(viewClick);

        viewClick.setOnClickListener(v -> {
            // With a null callback the tile still ripples but reports nothing.
            if (returnIndexImage != null)
                returnIndexImage.execute(index);
        });
    }

    /**
     * Shows the overlay and icon together or hides both, and leaves the icon's drawable as it is.
     */
    public void setSelect(Drawable background, boolean isShowIcon) {
        setBackground(background);
        view_select.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
        iv_select.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
    }

    /**
     * Correct state: the overlay is always hidden, and the icon is reset to the tick but shown
     * only when isShowIcon is true; this reset undoes the cross set by setSelectWrong.
     */
    public void setSelectCorrect(Context context, Drawable background, boolean isShowIcon) {
        setBackground(background);
        view_select.setVisibility(View.GONE);
        iv_select.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
        iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick));
    }

    /**
     * Wrong state: works like setSelectCorrect but sets the icon to ic_cancel_3, which stays until
     * setSelectCorrect resets it, because setSelect does not change the drawable.
     */
    public void setSelectWrong(Context context, Drawable background, boolean isShowIcon) {
        setBackground(background);
        view_select.setVisibility(View.GONE);
        iv_select.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
        iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel_3));
    }

    /**
     * Toggles only the overlay and leaves the background and icon untouched.
     */
    public void showViewSelect(boolean isShowIcon) {
        view_select.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
    }
}

/*
 * Shows one picture choice in an image quiz as a card, with a tap reporting the card's index. The
 * image is loaded by Glide and center-cropped. A gray overlay and a tick icon sit above it and
 * stay hidden until setSelect shows them. Children are added in drawing order, so a transparent
 * ripple view is on top and takes every tap.
 */
package com.belmevex.heyjapan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class ItemImageAnswer extends CardView {
    /**
     * 0 selects the light card background; any other value selects the night one.
     */
    private int themeID;
    private View view_select;
    private ImageView iv_select;

    public ItemImageAnswer(Context context) {
        super(context);
    }

    public ItemImageAnswer(Context context, int index, int widthParent, String link_img, IntergerCallback intergerCallback, int themeID) {
        super(context);
        this.themeID = themeID;
        initUI(context, index, widthParent, link_img, intergerCallback);
    }

    private void initUI(Context context, int index, int widthParent, String link_img, IntergerCallback intergerCallback) {
        // Width is the parent width minus 24 pixels, and height is two thirds of the parent width.
        // For a 900px parent the card is 876x600, with a 112x112 tick, since 900/8 rounds down.
        FrameLayout.LayoutParams root_params = new FrameLayout.LayoutParams(widthParent - 24, widthParent * 2 / 3);
        int margin = (int) GlobalHelper.convertDpToPixel(6, context);
        int padding = (int) GlobalHelper.convertDpToPixel(8, context);
        root_params.setMargins(margin, margin, margin, margin);
        setLayoutParams(root_params);
        setBackground(context.getResources().getDrawable(themeID == 0 ? R.drawable.bg_button_white_5_light : R.drawable.bg_button_white_5_night));

        RelativeLayout layout_parent = new RelativeLayout(context);
        FrameLayout.LayoutParams layout_parent_LP = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_parent.setLayoutParams(layout_parent_LP);
        addView(layout_parent);

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageLP);
        Glide.with(context).load(link_img).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout_parent.addView(imageView);

        view_select = new View(context);
        RelativeLayout.LayoutParams selectLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view_select.setLayoutParams(selectLP);
        view_select.setBackground(context.getResources().getDrawable(R.drawable.bg_button_gray_4));
        layout_parent.addView(view_select);
        view_select.setVisibility(View.GONE);

        iv_select = new ImageView(context);
        RelativeLayout.LayoutParams iv_selectLP = new RelativeLayout.LayoutParams(widthParent / 8, widthParent / 8);
        iv_selectLP.setMargins(padding, padding, padding, padding);
        iv_selectLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iv_selectLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_select.setLayoutParams(iv_selectLP);
        iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick));
        layout_parent.addView(iv_select);
        iv_select.setVisibility(View.GONE);

        // Added last so it draws over the image, overlay and tick, and its
        // selectableItemBackground gives tap feedback while passing index to intergerCallback.
        View background = new View(context);
        RelativeLayout.LayoutParams backgroundLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        background.setLayoutParams(backgroundLP);
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        background.setBackgroundResource(outValue.resourceId);
        layout_parent.addView(background);
        background.setOnClickListener(v -> intergerCallback.execute(index));
    }

    /**
     * Replaces the card's own background with the given drawable, and shows or hides the overlay
     * and tick together so they never disagree.
     */
    public void setSelect(Drawable drawable, boolean isSelect) {
        this.setBackground(drawable);
        view_select.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        iv_select.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }
}

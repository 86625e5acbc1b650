/*
 * Builds one tile of the user menu in code: a tinted circle with an icon over it and a label
 * below, all sized from a width handed in by the caller. The full constructor stores the context,
 * theme, type and click callback before building, because the layout step reads type to pick the
 * icon and label and reads themeID to pick the text colour. A tap plays a short shrink animation
 * and then hands the tile's type number to the callback, so one callback can serve a whole row of
 * tiles.
 */
package com.belmevex.heyjapan.view.user;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class ItemNavigateUser extends RelativeLayout {

    /**
     * Set only by the five-argument constructor; the one-argument constructor leaves it null and
     * builds no children, so such a tile stays empty.
     */
    private Context context;
    /**
     * themeID 0 gives dark label text and any other value white; type selects the icon and label
     * and is the number sent on click.
     */
    private int themeID = 0, type;
    private IntegerCallback itemCLick;

    public ItemNavigateUser(Context context) {
        super(context);
    }

    public ItemNavigateUser(Context context, int themeID, int width, int type, IntegerCallback itemCLick) {
        super(context);
        this.context = context;
        this.themeID = themeID;
        this.type = type;
        this.itemCLick = itemCLick;

        iniUI(width);
    }

    private void iniUI(int width) {
        // Each tile takes a quarter of the given width, and the circle and icon take half of that:
        // a width of 1080 px gives 270 px tiles with 135 px circles.
        int widthItem = width / 4;
        int margin = (int) GlobalHelper.convertDpToPixel(8, context);

        LayoutParams param = new LayoutParams(widthItem, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, margin, 0, margin);
        setLayoutParams(param);

        View viewCircle = new View(context);
        int size = widthItem / 2;
        LayoutParams paramsCircle = new LayoutParams(size, size);
        paramsCircle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The circle sits margin/2 below the top while the icon is pushed down by a full margin,
        // so the same-sized icon lands half a margin lower than the circle.
        paramsCircle.setMargins(0, margin / 2, 0, 0);
        viewCircle.setLayoutParams(paramsCircle);
        viewCircle.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_green_v2_20_light));
        addView(viewCircle);

        ImageView iv_navigate = new ImageView(context);
        LayoutParams param_iv = new LayoutParams(size, size);
        param_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param_iv.setMargins(margin, margin, margin, margin);
        iv_navigate.setLayoutParams(param_iv);
        // The fixed id gives the label's BELOW rule an anchor; without it the label would not be
        // placed under the icon.
        iv_navigate.setId(R.id.iv_navigate_user);
        iv_navigate.setImageDrawable(getImageView());
        iv_navigate.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iv_navigate);

        Typeface font = ResourcesCompat.getFont(context, R.font.svn_avo);
        TextView tv_name = new TextView(context);
        LayoutParams param_name = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param_name.setMargins(margin, 0, margin, 0);
        param_name.addRule(RelativeLayout.BELOW, iv_navigate.getId());
        param_name.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_name.setLayoutParams(param_name);
        tv_name.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        tv_name.setTypeface(font);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_name.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_name.setText(getName());
        addView(tv_name);

        // The callback runs after the 0.96 scale animation rather than on touch, and is skipped
        // when null.
        this.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
            if (itemCLick != null)
                itemCLick.execute(type);
        }, 0.96f));
    }

    /**
     * Maps type 0–8 to its icon; any other type falls back to the tips icon.
     */
    private Drawable getImageView() {
        Drawable img;

        if (type == 0) {
            img = context.getResources().getDrawable(R.drawable.ic_process_personal_150);
        } else if (type == 1) {
            img = context.getResources().getDrawable(R.drawable.ic_achieve_personal_150);
        } else if (type == 2) {
            img = context.getResources().getDrawable(R.drawable.ic_notebook_personal_150);
        } else if (type == 3) {
            img = context.getResources().getDrawable(R.drawable.ic_tips_personal_150);
        } else if (type == 4) {
            img = context.getResources().getDrawable(R.drawable.ic_exam_personal_150);
        } else if (type == 5) {
            img = context.getResources().getDrawable(R.drawable.ic_update_personal_150);
        } else if (type == 6) {
            img = context.getResources().getDrawable(R.drawable.ic_setting_personal_150);
        } else if (type == 7) {
            img = context.getResources().getDrawable(R.drawable.ic_cong_dong_150);
        } else if (type == 8) {
            img = context.getResources().getDrawable(R.drawable.ic_rank_user_150);
        } else {
            img = context.getResources().getDrawable(R.drawable.ic_tips_personal_150);
        }

        return img;
    }

    /**
     * Maps type 0–8 to its label; any other type keeps the empty default, so such a tile shows the
     * tips icon with no text.
     */
    private String getName() {
        String name = "";

        if (type == 0) {
            name = context.getResources().getString(R.string.process_learning);
        } else if (type == 1) {
            name = context.getResources().getString(R.string.trophies_2);
        } else if (type == 2) {
            name = context.getResources().getString(R.string.notebook);
        } else if (type == 3) {
            name = context.getResources().getString(R.string.tips);
        } else if (type == 4) {
            name = context.getResources().getString(R.string.exam_jlpt);
        } else if (type == 5) {
            name = context.getResources().getString(R.string.update_2);
        } else if (type == 6) {
            name = context.getResources().getString(R.string.setting);
        } else if (type == 7) {
            name = context.getResources().getString(R.string.community);
        } else if (type == 8) {
            name = context.getResources().getString(R.string.charts);
        }

        return name;
    }

    public int getType() {
        return type;
    }

}

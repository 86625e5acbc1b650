/*
 * Builds one tile of a profile menu as a RelativeButton: a background view, an icon and a centered
 * label stacked vertically, with the tile one quarter of the given width. The type picks both the
 * icon and the label text, and the theme can replace the icon with an image file and the
 * background with a solid color. The index only changes the label color. The constructor stores
 * the handler and finally applies a style through an ActionDispatcher built from this button.
 */
package profile2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks3.IndexListener;
import fonts.FontLoader;
import app.profile.ProfileMenuHandler;
import app.util2.ColorCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.AppTheme;

public final class ProfileMenuButton extends RelativeButton {
    public final Context context;
    /**
     * Values 0 to 8 each map to their own icon and label. Any other value falls back to the tips
     * icon and an empty label.
     */
    public final int type;
    /**
     * Holds the handler passed to the constructor. Because it is declared as IndexListener,
     * ProfileMenuHandler must be assignable to that type.
     */
    public final IndexListener callback;

    public ProfileMenuButton(Context context, int index, int width, final int type, ProfileMenuHandler listener) {
        super(context);
        this.context = context;
        this.type = type;
        this.callback = listener;
        // Four tiles fit across the given width, and integer division drops the remainder: width
        // 1000 gives 250, and width 1003 also gives 250.
        final int itemWidth = (width / 4);
        // 8dp converted to pixels and truncated to int. It is used for vertical tile margins and
        // icon margins, and halved for the background's top margin.
        int m8dp = (int) GlobalHelper.dpToPx(context, 8f);
        LayoutParams itemParam = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        itemParam.setMargins(0, m8dp, 0, m8dp);
        setLayoutParams(itemParam);

        // The background is half the tile in each dimension, for example 125x125 when itemWidth is
        // 250. It is centered horizontally and sits m8dp / 2 below the top.
        View rip_temp = new View(context);
        LayoutParams lp_rip_temp = new LayoutParams(itemWidth / 2, itemWidth / 2);
        lp_rip_temp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_rip_temp.setMargins(0, m8dp / 2, 0, 0);
        rip_temp.setLayoutParams(lp_rip_temp);
        // A themed section color wins over the default oval background
        int res = AppTheme.getInstance().getColor2("color_user_section_bg");
        // A return value of 0 is taken to mean the theme defines no section color.
        if (res != 0)
            rip_temp.setBackground(DrawableHelper.createSolidDrawable(res));
        else
            rip_temp.setBackground(DrawableHelper.createShapeDrawable("OVAL", Color.parseColor(DrawableHelper.toHexColor("#9fc181")), null, null, 0));
        addView(rip_temp);


        // The icon has the same size as the background but an m8dp margin on every side, so it
        // starts m8dp down while the background starts half that.
        final ImageView top_img_init = new ImageView(context);
        LayoutParams params = new LayoutParams(itemWidth / 2, itemWidth / 2);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(m8dp, m8dp, m8dp, m8dp);
        top_img_init.setLayoutParams(params);
        // The fixed id gives the label's RELATIVE BELOW rule an anchor. Without an id the rule
        // could not place the label under the icon.
        top_img_init.setId(R.id.ll_im);
        top_img_init.setImageDrawable(getImageView());
        top_img_init.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(top_img_init);

        Typeface typeface = FontLoader.loadTypeface(R.font.be_vietnam_medium, context);
        final TextView tv_init = new TextView(context);
        LayoutParams config = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        config.setMargins(m8dp, 0, m8dp, 0);
        config.addRule(RelativeLayout.BELOW, top_img_init.getId());
        config.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_init.setLayoutParams(config);
        // Only the first tile (index 0) uses white text. Every other index uses cl_6d83af.
        tv_init.setTextColor(getResources().getColor(index == 0 ? R.color.white : R.color.cl_6d83af));
        tv_init.setTypeface(typeface);
        tv_init.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_init.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_init.setText(getName());
        addView(tv_init);

        // Runs after all three children have been added, passing this button with code 22 to the
        // dispatcher.
        applyStyle(new app.listener.ActionDispatcher(this, 22));
    }

    // A themed image file takes precedence over the bundled drawable
    private Drawable getImageView() {
        Context context = this.context;
        int type = this.type;
        // Each type pairs one theme image key with one bundled drawable. Any type outside 0 to 8
        // reuses the tips key and icon of type 3.
        if (type == 0) {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_process_personal");
            // When the theme returns a path, the drawable is decoded from that file. The bundled
            // resource is used only when the path is null.
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_process_personal_4);
        } else if (type == 1) {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_achieve_personal");
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_achieve_5);
        } else if (type == 2) {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_notebook_personal");
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_note_book_2);
        } else if (type == 3) {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_tips_personal");
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_tips_5);
        } else if (type == 4) {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_exam_personal");
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_dethi);
        } else if (type == 5) {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_update_personal");
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_update);
        } else if (type == 6) {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_setting_personal");
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_setting);
        } else if (type == 7) {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_cong_dong");
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_cuer);
        } else if (type == 8) {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_rank_user");
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_rank_user);
        } else {
            String path = AppTheme.getInstance().getImagePath(context, "src_user_tips_personal");
            return path != null ? Drawable.createFromPath(path) : ColorCompat.getDrawable(context, R.drawable.ic_tips_5);
        }
    }

    /**
     * Resolves the label from string resources per type. Unlike getImageView, an unknown type
     * yields an empty label instead of the tips entry.
     */
    private String getName() {
        Context context = this.context;
        int type = this.type;
        if (type == 0) {
            return context.getResources().getString(R.string.title_section_learning_progress);
        } else if (type == 1) {
            return context.getResources().getString(R.string.home_achievement);
        } else if (type == 2) {
            return context.getResources().getString(R.string.home_notebook);
        } else if (type == 3) {
            return context.getResources().getString(R.string.japanese_learning_tips);
        } else if (type == 4) {
            return context.getResources().getString(R.string.exam_2);
        } else if (type == 5) {
            return context.getResources().getString(R.string.title_section_update);
        } else if (type == 6) {
            return context.getResources().getString(R.string.title_menu_setting);
        } else if (type == 7) {
            return context.getResources().getString(R.string.cai_dat_jl_1);
        } else if (type == 8) {
            return context.getResources().getString(R.string.cai_dat_jl);
        } else {
            return "";
        }
    }

    public int getType() {
        return type;
    }
}

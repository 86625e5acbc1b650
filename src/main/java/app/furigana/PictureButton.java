/*
 * Shows a rounded picture tile whose image fills it with center crop. It stacks a dim overlay and
 * a result icon in the bottom-right corner above the image, in that drawing order, and both start
 * GONE. A tap fires a CallbackAction of type 1 with the tile's position to the
 * QuestionEventHandler.
 */
package app.furigana;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.fragment.question.QuestionEventHandler;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class PictureButton extends RelativeButton {
    public final ImageView imgResult;
    public final View v_overlay;

    public PictureButton(Context context, int position, int screenWidth, String picture, QuestionEventHandler questionEventHandler) {
        super(context);
        int mAR = (int) HeyJapanHelper.dpToPx(context, 6.0f);
        int mARs = (int) HeyJapanHelper.dpToPx(context, 8.0f);
        // The tile is screenWidth less two margins wide and two-thirds of that high. For example,
        // a 6 px margin and a screenWidth of 720 give 708 by 472.
        RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(screenWidth - (mAR * 2), ((screenWidth - (mAR * 2)) * 2) / 3);
        lParam.setMargins(mAR, mAR, mAR, mAR);
        setLayoutParams(lParam);
        int theme = AppPreferences.getInstance().getThemeValue();
        setBackground(DrawableHelper.rectangle(context, theme == 0 ? R.color.colorDark2 : R.color.colorLight2, Float.valueOf(20.0f)));
        // Clipping keeps the image and overlay inside the 20-radius rounded corners.
        setClipToOutline(true);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        com.bumptech.glide.Glide.with(context).load(picture).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
        this.v_overlay = new View(context);
        this.v_overlay.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // The overlay uses the same 20 radius as the tile so that it matches the clipped shape.
        this.v_overlay.setBackground(DrawableHelper.rectangle(context, "#63000000", Float.valueOf(20.0f)));
        addView(this.v_overlay);
        this.v_overlay.setVisibility(View.GONE);
        this.imgResult = new ImageView(context);
        // The icon is a square one-eighth of screenWidth wide. Rules 12 and 11 pin it to the
        // parent's bottom and right, with an 8dp margin.
        RelativeLayout.LayoutParams icBorderLayoutParams = new RelativeLayout.LayoutParams(screenWidth / 8, screenWidth / 8);
        icBorderLayoutParams.setMargins(mARs, mARs, mARs, mARs);
        icBorderLayoutParams.addRule(12);
        icBorderLayoutParams.addRule(11);
        this.imgResult.setLayoutParams(icBorderLayoutParams);
        this.imgResult.setImageResource(R.drawable.ic_border_transparent);
        addView(this.imgResult);
        this.imgResult.setVisibility(View.GONE);
        applyStyle(new CallbackAction(position, 1, questionEventHandler));
    }
}

/*
 * Wraps one text button that shows a meaning choice inside a wrap-content RelativeLayout. A tap
 * fires a CallbackAction with the option's index, type 2 and the IndexListener. Style 0 picks dark
 * colors and any other value light ones. setSelect switches between the selected color and those
 * style colors, and updateTextSize reapplies the preference-based size.
 */
package app.furigana;

import app.helpers.StringHelpers;

import android.content.Context;
import android.widget.RelativeLayout;

import app.callbacks3.IndexListener;
import fonts.FontLoader;
import app.support3.AppHelpers;
import app.util2.ColorCompat;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class OptionButton extends RelativeLayout {
    public final TextButton button;
    public final Context context;
    public final int style;

    public OptionButton(Context context, String meaning, int index, IndexListener listener, int style) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        this.context = context;
        this.style = style;
        // The button gets 2dp margins, with 16dp horizontal and 8dp vertical padding inside it.
        int m = (int) HeyJapanHelper.dpToPx(context, 2.0f);
        int mA = (int) HeyJapanHelper.dpToPx(context, 8.0f);
        int mAR = (int) HeyJapanHelper.dpToPx(context, 16.0f);
        this.button = new TextButton(context);
        RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(-2, -2);
        lParam.setMargins(m, m, m, m);
        this.button.setPadding(mAR, mA, mAR, mA);
        this.button.setLayoutParams(lParam);
        addView(this.button);
        this.button.setBackground(DrawableHelper.rectangle(context, style == 0 ? R.color.colorDark2 : R.color.colorLight2, Float.valueOf(8.0f)));
        this.button.setTextColor(getResources().getColor(style == 0 ? R.color.tv_text : R.color.tv_text_light));
        this.button.setTypeface(FontLoader.getFont(R.font.monte_bold, context), 1);
        // The base size of 16 goes through offsetByCounter, and updateTextSize repeats it after a
        // preference change.
        this.button.setTextSize(StringHelpers.offsetByCounter(16));
        this.button.setText(meaning);
        this.button.applyStyle(new CallbackAction(index, 2, listener));
    }

    public final void updateTextSize() {
        if (this.button != null) {
            this.button.setTextSize(StringHelpers.offsetByCounter(16));
        }
    }

    public void setSelect(boolean selected) {
        if (this.button != null) {
            // When selected, the button uses the selected color with light text. When unselected,
            // style 0 returns to the dark background with dark-theme text, and other styles to the
            // light background with light text, which matches the constructor's colors.
            this.button.setBackground(DrawableHelper.rectangle(this.context, selected ? R.color.selected_color : this.style == 0 ? R.color.colorDark2 : R.color.colorLight2, Float.valueOf(8.0f)));
            this.button.setTextColor(ColorCompat.getColor(this.context, (selected || this.style != 0) ? R.color.tv_text_light : R.color.tv_text));
        }
    }
}

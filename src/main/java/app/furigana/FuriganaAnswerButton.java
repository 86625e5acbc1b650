/*
 * Builds a rounded answer card from top to bottom: a picture, a Japanese text block and an
 * optional romaji line. The Japanese block holds a furigana view and a plain text view, and only
 * one of them is shown at a time. The constructor keeps def, kana and romaji so that
 * refreshContent can rebuild the block with the same rules when the display toggles change. A tap
 * sends the screen index and the audio text through an AnswerClickTask of type 0. updateTextSizes
 * reapplies preference-based sizes, and applyColors repaints the background and all text.
 */
package app.furigana;

import android.view.View;
import app.helpers.StringHelpers;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks3.IdTextListener;
import fonts.FontLoader;
import app.util2.ColorCompat;
import app.support3.AppHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class FuriganaAnswerButton extends LinearButton {
    /**
     * Holds the def argument; refreshContent reads it back through getAnswer as the base text when
     * showRomaji is on or kana is empty.
     */
    public String answer;
    public Context context;
    public final FuriganaTextView furiganaView;
    public final RelativeLayout japaneseLayout;
    public final TextView kanaView;
    public String kana;
    public String romaji;
    public final TextView romajiView;
    /**
     * Set to 16dp in pixels. It is used as the top padding of the Japanese block and the bottom
     * padding of the card when exactly one display option is on.
     */
    public final int topPadding;

    private String getAnswer() {
        return this.answer;
    }

    private String getKana() {
        return this.kana;
    }

    private String getRomaji() {
        return this.romaji;
    }

    private void setAnswer(String answer) {
        this.answer = answer;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setKana(String kana) {
        this.kana = kana;
    }

    private void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    /**
     * numberScreenShow is the position reported on a tap, and screenWidth sizes the card and
     * picture. audio becomes the text sent with the tap unless it is replaced below.
     */
    public FuriganaAnswerButton(Context context, int numberScreenShow, int screenWidth, String def, String romaji, String kana, IdTextListener listener, String picture, String audio, boolean showRomaji, boolean showFurigana, boolean hidePicture, int genderTTS) {
        super(context);
        int mA = (int) HeyJapanHelper.dpToPx(context, 4.0f);
        int mAR = (int) HeyJapanHelper.dpToPx(context, 6.0f);
        this.topPadding = (int) HeyJapanHelper.dpToPx(context, 16.0f);
        int mARs = (int) HeyJapanHelper.dpToPx(context, 8.0f);
        setContext(context);
        setAnswer(def);
        setKana(kana);
        setRomaji(romaji);
        String ttsText = audio;
        // This word has its own audio file, picked by the voice gender
        if (audio.contains("[お] 酒")) {
            if (genderTTS == 1) {
                ttsText = HeyJapanHelper.getAudioFileOrDefault(context, "male_お酒", audio);
            } else {
                ttsText = HeyJapanHelper.getAudioFileOrDefault(context, "お酒", audio);
            }
        }
        // The width is screenWidth less 8dp and the height is -2 (wrap content), with a 6dp margin
        // on every side.
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(screenWidth - mARs, -2);
        lParam.setMargins(mAR, mAR, mAR, mAR);
        setLayoutParams(lParam);
        // Orientation 1 is vertical, so children stack in the order they are added: picture,
        // Japanese block, romaji line.
        setOrientation(1);
        int theme = AppPreferences.getInstance().getThemeValue();
        // Theme 0 picks the dark background color and any other value the light one, with a corner
        // radius of 16.
        setBackground(DrawableHelper.rectangle(getContext(), theme == 0 ? R.color.colorDark2 : R.color.colorLight2, Float.valueOf(16.0f)));
        // Clipping to the rounded outline keeps the square picture inside the card's corners.
        setClipToOutline(true);
        ImageView imageView = new ImageView(context);
        // The picture fills the width, and its height is two-thirds of screenWidth; for example,
        // 720 px wide gives 480 px high.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, (screenWidth * 2) / 3));
        // Both caches are off, so each card loads its picture again.
        com.bumptech.glide.Glide.with(context.getApplicationContext()).load(picture)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setId(R.id.iv_cat1);
        addView(imageView);
        this.japaneseLayout = new RelativeLayout(context);
        this.japaneseLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        addView(this.japaneseLayout);
        this.furiganaView = new FuriganaTextView(context);
        RelativeLayout.LayoutParams fParam = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 centers the furigana view inside the Japanese block.
        fParam.addRule(13);
        fParam.setMargins(mARs, 0, mARs, 0);
        this.furiganaView.setLayoutParams(fParam);
        // If neither toggle is on, text stays empty and the block is hidden. If kana is empty, def
        // is shown as given. Otherwise the base is def when romaji is on, else kana, and kana is
        // passed as the reading only when both toggles are on. For example, romaji on and furigana
        // off gives stringToFurigana(def, "").
        String text = "";
        if (showRomaji || showFurigana) {
            if (kana.isEmpty()) {
                text = def;
            } else {
                text = StringHelper.stringToFurigana((showRomaji ? def.trim() : kana.trim()), (showRomaji && showFurigana) ? kana.trim() : "");
            }
        }
        // This initial size is replaced by updateTextSizes at the end of the constructor.
        this.furiganaView.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.font_size_schedule));
        this.furiganaView.setTextColor(ColorCompat.getColor(context, AppPreferences.getInstance().getThemeValue() == 0 ? R.color.tv_text : R.color.tv_text_light));
        this.japaneseLayout.addView(this.furiganaView);
        this.kanaView = new TextView(context);
        RelativeLayout.LayoutParams fParamTv = new RelativeLayout.LayoutParams(-1, -2);
        fParamTv.addRule(13);
        this.kanaView.setLayoutParams(fParamTv);
        this.kanaView.setTextColor(ColorCompat.getColor(context, AppPreferences.getInstance().getThemeValue() == 0 ? R.color.tv_text : R.color.tv_text_light));
        this.kanaView.setTypeface(FontLoader.getFont(R.font.monte_bold, context), 1);
        this.kanaView.setPadding(mARs, mAR, mARs, mA);
        // Gravity 17 centers the text both ways.
        this.kanaView.setGravity(17);
        this.kanaView.setTextSize(15.0f);
        this.japaneseLayout.addView(this.kanaView);
        if (text.isEmpty()) {
            this.japaneseLayout.setVisibility(View.GONE);
        } else {
            this.japaneseLayout.setVisibility(View.VISIBLE);
            // The furigana view is used only when both toggles are on. Every other non-empty case
            // puts the result as plain text in kanaView.
            if (!showRomaji || !showFurigana) {
                this.furiganaView.setVisibility(View.GONE);
                this.kanaView.setVisibility(View.VISIBLE);
                this.kanaView.setText(text);
            } else {
                this.furiganaView.setVisibility(View.VISIBLE);
                this.kanaView.setVisibility(View.GONE);
                AppHelpers.appendFuriganaText(text, new StringBuilder("<b>"), "</b>", this.furiganaView);
            }
        }
        this.romajiView = new TextView(context);
        LinearLayout.LayoutParams fParamTv2 = new LinearLayout.LayoutParams(-1, -2);
        fParamTv2.gravity = 17;
        this.romajiView.setLayoutParams(fParamTv2);
        this.romajiView.setTextColor(ColorCompat.getColor(context, AppPreferences.getInstance().getThemeValue() == 0 ? R.color.tv_text : R.color.tv_text_light));
        this.romajiView.setTypeface(FontLoader.getFont(R.font.roboto_regular, context));
        this.romajiView.setPadding(mARs, mA, mARs, mA);
        this.romajiView.setGravity(17);
        this.romajiView.setTextSize(13.0f);
        // The romaji line depends only on hidePicture, not on showRomaji.
        if (hidePicture) {
            this.romajiView.setVisibility(View.VISIBLE);
            this.romajiView.setText(romaji);
        } else {
            this.romajiView.setVisibility(View.GONE);
        }
        addView(this.romajiView);
        // Extra padding when exactly one of the three display options is on
        if ((hidePicture && !showRomaji && !showFurigana) || ((!hidePicture && showRomaji && !showFurigana) || (!hidePicture && !showRomaji && showFurigana))) {
            this.japaneseLayout.setPadding(0, this.topPadding, 0, 0);
            setPadding(0, 0, 0, this.topPadding);
        } else {
            this.japaneseLayout.setPadding(0, 0, 0, 0);
            setPadding(0, 0, 0, 0);
        }
        // Type 0 makes a tap report numberScreenShow together with ttsText, which is the possibly
        // replaced audio name.
        applyStyle(new AnswerClickTask(listener, numberScreenShow, ttsText, 0));
        // This runs last, so the preference-based sizes override the fixed 15 and 13 sizes set
        // above.
        updateTextSizes();
    }

    /**
     * Replaces the theme background and gives all three text views one shared color.
     */
    public final void applyColors(GradientDrawable background, int textColor) {
        setBackground(background);
        this.furiganaView.setTextColor(textColor);
        this.kanaView.setTextColor(textColor);
        this.romajiView.setTextColor(textColor);
    }

    /**
     * Rebuilds the Japanese text from the stored def and kana using the constructor's rules, so a
     * toggle change does not need a new card.
     */
    public final void refreshContent(boolean showRomaji, boolean showFurigana, boolean hidePicture) {
        String text = "";
        if (showRomaji || showFurigana) {
            if (getKana().isEmpty()) {
                text = getAnswer();
            } else {
                text = StringHelper.stringToFurigana((showRomaji ? getAnswer() : getKana()).trim(), (showRomaji && showFurigana) ? getKana().trim() : "");
            }
        }
        if (!(this.furiganaView == null || this.japaneseLayout == null)) {
            if (text.isEmpty()) {
                this.japaneseLayout.setVisibility(View.GONE);
            } else {
                this.japaneseLayout.setVisibility(View.VISIBLE);
                if (!showRomaji || !showFurigana) {
                    this.furiganaView.setVisibility(View.GONE);
                    this.kanaView.setVisibility(View.VISIBLE);
                    this.kanaView.setText(text);
                } else {
                    this.furiganaView.setVisibility(View.VISIBLE);
                    this.kanaView.setVisibility(View.GONE);
                    AppHelpers.appendFuriganaText(text, new StringBuilder("<b>"), "</b>", this.furiganaView);
                }
            }
        }
        if (this.romajiView != null) {
            if (hidePicture) {
                this.romajiView.setVisibility(View.VISIBLE);
                // Uses the stored romaji, because this method takes no text arguments.
                this.romajiView.setText(this.romaji);
            } else {
                this.romajiView.setVisibility(View.GONE);
            }
        }
        if (this.japaneseLayout != null) {
            // This test is the negation of the constructor's "exactly one option on" test. Padding
            // is cleared here in every other case, and the method returns before the padded
            // branch.
            if ((!hidePicture || showRomaji || showFurigana) && ((hidePicture || !showRomaji || showFurigana) && (hidePicture || showRomaji || !showFurigana))) {
                this.japaneseLayout.setPadding(0, 0, 0, 0);
                setPadding(0, 0, 0, 0);
                return;
            }
            this.japaneseLayout.setPadding(0, this.topPadding, 0, 0);
            setPadding(0, 0, 0, this.topPadding);
        }
    }

    /**
     * Japanese text sizes come from offsetByCounter with a base of 15, and romaji with a base of
     * 13. furiganaView gets pixels through spToPx, while the TextViews take the counter value
     * directly. The reading is half the main size. Line spacing is 10 plus half the spacing level,
     * and letter spacing is 6 plus twice the level; for example, level 4 gives 12 and 14.
     */
    public final void updateTextSizes() {
        // context is set near the start of the constructor, so the call at its end always runs
        // these steps.
        if (this.context != null) {
            float japaneseTextSize = HeyJapanHelper.spToPx(StringHelpers.offsetByCounter(15), this.context);
            this.furiganaView.setTextSize(japaneseTextSize);
            this.furiganaView.setmFuriganaSize(japaneseTextSize / 2.0f);
            this.furiganaView.setLineSpacing(10.0f + (((float) AppPreferences.getInstance().getTextSpacingLevel()) / 2.0f));
            this.furiganaView.setTextSpacing((float) (6 + (AppPreferences.getInstance().getTextSpacingLevel() * 2)));
            this.kanaView.setTextSize(StringHelpers.offsetByCounter(15));
            this.romajiView.setTextSize(StringHelpers.offsetByCounter(13));
            this.romajiView.requestLayout();
            this.kanaView.requestLayout();
            this.furiganaView.requestLayout();
        }
    }

    public RelativeLayout getRelative_japanese() {
        return this.japaneseLayout;
    }

    public TextView getTv_romaji() {
        return this.romajiView;
    }
}

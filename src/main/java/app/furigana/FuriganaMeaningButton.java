/*
 * Builds a rounded answer card with no picture: a Japanese text block, an optional romaji line and
 * a meaning line below them. It uses the same text choice, visibility and padding rules as the
 * picture card, and the meaning line appears only when mean is not empty. The constructor keeps
 * def, kana and romaji so that refreshContent can rebuild the Japanese block and romaji line when
 * the toggles change; the meaning line keeps its constructor state. A tap sends the screen index
 * and audio text through an AnswerClickTask of type 1.
 */
package app.furigana;

import android.view.View;
import app.helpers.StringHelpers;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks3.IdTextListener;
import fonts.FontLoader;
import app.support3.AppHelpers;
import app.util2.ColorCompat;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class FuriganaMeaningButton extends LinearButton {
    public String answer;
    public Context context;
    public final FuriganaTextView furiganaView;
    public final RelativeLayout japaneseLayout;
    public final TextView kanaView;
    public String kana;
    /**
     * Set through setMean in the constructor. Changing it later does not update meaningView's
     * text.
     */
    public String mean;
    public final TextView meaningView;
    public String romaji;
    public final TextView romajiView;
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
     * Compared with the picture card, this takes no screenWidth or picture, and adds mean for the
     * bottom line.
     */
    public FuriganaMeaningButton(Context context, int numberScreenShow, String def, String romaji, String kana, String mean, IdTextListener listener, String audio, boolean showRomaji, boolean showFurigana, boolean hidePicture, int genderTTS) {
        super(context);
        int mA = (int) HeyJapanHelper.dpToPx(context, 4.0f);
        int mAR = (int) HeyJapanHelper.dpToPx(context, 6.0f);
        this.topPadding = (int) HeyJapanHelper.dpToPx(context, 16.0f);
        int mARs = (int) HeyJapanHelper.dpToPx(context, 8.0f);
        setContext(context);
        setAnswer(def);
        setKana(kana);
        setRomaji(romaji);
        setMean(mean);
        String ttsText = audio;
        // This word has its own audio file, picked by the voice gender
        if (audio.contains("[お] 酒")) {
            if (genderTTS == 1) {
                ttsText = HeyJapanHelper.getAudioFileOrDefault(context, "male_お酒", audio);
            } else {
                ttsText = HeyJapanHelper.getAudioFileOrDefault(context, "お酒", audio);
            }
        }
        // Width 0 with weight 1 and height -1 (match parent) lets sibling cards in a horizontal
        // parent split its width by weight.
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(0, -1, 1.0f);
        lParam.setMargins(mAR, mAR, mAR, mAR);
        setLayoutParams(lParam);
        setOrientation(1);
        int theme = AppPreferences.getInstance().getThemeValue();
        setBackground(DrawableHelper.rectangle(getContext(), theme == 0 ? R.color.colorDark2 : R.color.colorLight2, Float.valueOf(16.0f)));
        setClipToOutline(true);
        this.japaneseLayout = new RelativeLayout(context);
        this.japaneseLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        addView(this.japaneseLayout);
        this.furiganaView = new FuriganaTextView(context);
        RelativeLayout.LayoutParams fParam = new RelativeLayout.LayoutParams(-2, -2);
        fParam.addRule(13);
        fParam.setMargins(mARs, 0, mARs, 0);
        this.furiganaView.setLayoutParams(fParam);
        String str = "";
        // Same choice as the picture card. If neither toggle is on, the result is empty. If kana
        // is empty, def is used. Otherwise stringToFurigana is called on def (romaji on) or kana,
        // with kana as the reading only when both toggles are on.
        String text = (showRomaji || showFurigana) ? kana.isEmpty() ? def : StringHelper.stringToFurigana((showRomaji ? def.trim() : kana.trim()), (showRomaji && showFurigana) ? kana.trim() : str) : str;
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
        this.kanaView.setGravity(17);
        this.kanaView.setTextSize(15.0f);
        this.japaneseLayout.addView(this.kanaView);
        // 8 is View.GONE. It changes to 0, which is VISIBLE, below if mean is not empty.
        int meaningVisibility = 8;
        if (text.isEmpty()) {
            this.japaneseLayout.setVisibility(View.GONE);
        } else {
            this.japaneseLayout.setVisibility(View.VISIBLE);
            // This is the positive form of the picture card's test: the furigana view for both
            // toggles on, and plain text in kanaView otherwise.
            if (showRomaji && showFurigana) {
                this.furiganaView.setVisibility(View.VISIBLE);
                this.kanaView.setVisibility(View.GONE);
                AppHelpers.appendFuriganaText(text, new StringBuilder("<b>"), "</b>", this.furiganaView);
            } else {
                this.furiganaView.setVisibility(View.GONE);
                this.kanaView.setVisibility(View.VISIBLE);
                this.kanaView.setText(text);
            }
        }
        this.romajiView = new TextView(context);
        LinearLayout.LayoutParams fParamTv2 = new LinearLayout.LayoutParams(-1, -2);
        fParamTv2.gravity = 17;
        this.romajiView.setLayoutParams(fParamTv2);
        this.romajiView.setTextColor(ColorCompat.getColor(context, AppPreferences.getInstance().getThemeValue() == 0 ? R.color.tv_text : R.color.tv_text_light));
        // One loaded typeface serves both the romaji and meaning lines.
        Typeface krFont = FontLoader.getFont(R.font.roboto_regular, context);
        this.romajiView.setTypeface(krFont);
        this.romajiView.setPadding(mARs, mA, mARs, mA);
        this.romajiView.setGravity(17);
        this.romajiView.setTextSize(13.0f);
        // The romaji line depends only on hidePicture, even though this card has no picture.
        if (hidePicture) {
            this.romajiView.setVisibility(View.VISIBLE);
            this.romajiView.setText(romaji);
        } else {
            this.romajiView.setVisibility(View.GONE);
        }
        addView(this.romajiView);
        this.meaningView = new TextView(context);
        LinearLayout.LayoutParams fParamTv3 = new LinearLayout.LayoutParams(-1, -2);
        fParamTv3.gravity = 17;
        this.meaningView.setLayoutParams(fParamTv3);
        this.meaningView.setTextColor(ColorCompat.getColor(context, AppPreferences.getInstance().getThemeValue() == 0 ? R.color.tv_text : R.color.tv_text_light));
        this.meaningView.setTypeface(krFont);
        // The meaning line has 8dp padding on every side.
        this.meaningView.setPadding(mARs, mARs, mARs, mARs);
        this.meaningView.setGravity(17);
        this.meaningView.setTextSize(15.0f);
        this.meaningView.setText(mean);
        addView(this.meaningView);
        TextView textView = this.meaningView;
        // An empty meaning keeps the line GONE, so it takes no space in the card.
        if (!mean.isEmpty()) {
            meaningVisibility = 0;
        }
        textView.setVisibility(meaningVisibility);
        // Extra padding when exactly one of the three display options is on
        if ((hidePicture && !showRomaji && !showFurigana) || ((!hidePicture && showRomaji && !showFurigana) || (!hidePicture && !showRomaji && showFurigana))) {
            this.japaneseLayout.setPadding(0, this.topPadding, 0, 0);
            setPadding(0, 0, 0, this.topPadding);
        } else {
            this.japaneseLayout.setPadding(0, 0, 0, 0);
            setPadding(0, 0, 0, 0);
        }
        // Type 1 distinguishes this card's tap from the picture card's type 0, but both report
        // numberScreenShow and ttsText.
        applyStyle(new AnswerClickTask(listener, numberScreenShow, ttsText, 1));
        updateTextSizes();
    }

    /**
     * Applies the background and one text color to all four text views, including the meaning
     * line.
     */
    public final void applyColors(GradientDrawable background, int textColor) {
        setBackground(background);
        this.furiganaView.setTextColor(textColor);
        this.kanaView.setTextColor(textColor);
        this.romajiView.setTextColor(textColor);
        this.meaningView.setTextColor(textColor);
    }

    /**
     * Recomputes only the Japanese block, romaji line and padding. The meaning line's text and
     * visibility stay as set in the constructor.
     */
    public final void refreshContent(boolean showRomaji, boolean showFurigana, boolean hidePicture) {
        String str = "";
        String text = (showRomaji || showFurigana) ? getKana().isEmpty() ? getAnswer() : StringHelper.stringToFurigana((showRomaji ? getAnswer() : getKana()).trim(), (showRomaji && showFurigana) ? getKana().trim() : "") : str;
        if (this.furiganaView != null && this.japaneseLayout != null) {
            if (text.isEmpty()) {
                this.japaneseLayout.setVisibility(View.GONE);
            } else {
                this.japaneseLayout.setVisibility(View.VISIBLE);
                if (showRomaji && showFurigana) {
                    this.furiganaView.setVisibility(View.VISIBLE);
                    this.kanaView.setVisibility(View.GONE);
                    AppHelpers.appendFuriganaText(text, new StringBuilder("<b>"), "</b>", this.furiganaView);
                } else {
                    this.furiganaView.setVisibility(View.GONE);
                    this.kanaView.setVisibility(View.VISIBLE);
                    this.kanaView.setText(text);
                }
            }
        }
        TextView textView = this.romajiView;
        if (textView != null) {
            if (hidePicture) {
                textView.setVisibility(View.VISIBLE);
                this.romajiView.setText(this.romaji);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        RelativeLayout relativeLayout = this.japaneseLayout;
        if (relativeLayout != null) {
            // This is the negation of the "exactly one option on" test, so padding is cleared in
            // all other cases and set otherwise.
            if ((!hidePicture || showRomaji || showFurigana) && ((hidePicture || !showRomaji || showFurigana) && (hidePicture || showRomaji || !showFurigana))) {
                relativeLayout.setPadding(0, 0, 0, 0);
                setPadding(0, 0, 0, 0);
                return;
            }
            relativeLayout.setPadding(0, this.topPadding, 0, 0);
            setPadding(0, 0, 0, this.topPadding);
        }
    }

    public String getMean() {
        return this.mean;
    }

    /**
     * Uses the same sizing as the picture card, with the meaning line also based on 15 through
     * offsetByCounter.
     */
    public final void updateTextSizes() {
        if (this.context != null) {
            float japaneseTextSize = HeyJapanHelper.spToPx(StringHelpers.offsetByCounter(15), this.context);
            this.furiganaView.setTextSize(japaneseTextSize);
            this.furiganaView.setmFuriganaSize(japaneseTextSize / 2.0f);
            this.furiganaView.setLineSpacing(10.0f + (((float) AppPreferences.getInstance().getTextSpacingLevel()) / 2.0f));
            this.furiganaView.setTextSpacing((float) (6 + (AppPreferences.getInstance().getTextSpacingLevel() * 2)));
            this.kanaView.setTextSize(StringHelpers.offsetByCounter(15));
            this.romajiView.setTextSize(StringHelpers.offsetByCounter(13));
            this.meaningView.setTextSize(StringHelpers.offsetByCounter(15));
            this.kanaView.requestLayout();
            this.romajiView.requestLayout();
            this.furiganaView.requestLayout();
            this.meaningView.requestLayout();
        }
    }

    public RelativeLayout getRelative_japanese() {
        return this.japaneseLayout;
    }

    public TextView getTv_romaji() {
        return this.romajiView;
    }

    /**
     * Only stores the value; meaningView's text is set once in the constructor.
     */
    public void setMean(String mean) {
        this.mean = mean;
    }
}

/*
 * Builds a quiz answer card in code: a rounded image on top, then a Japanese text row and a romaji
 * line, all stacked in one vertical layout that reports a click with its index and audio link. The
 * constructor decides from three visibility flags whether the Japanese row shows furigana markup,
 * plain text or nothing, and whether romaji shows; setScript reapplies the same rules later to the
 * stored answer, kana and romaji. setBackgroundView and updateTextSize then restyle the same three
 * text views, so they need the views built by the full constructor.
 */
package com.belmevex.heyjapan.view;

import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;

public class ItemImageQuestion extends CardView {

    /**
     * Holds both Japanese views, fv_answer for furigana markup and tv_answer for plain text;
     * exactly one of them is visible whenever this row is shown.
     */
    private RelativeLayout relative_japanese;

    private FuriganaTextView fv_answer;

    private TextView tv_answer;

    private TextView tv_romaji;

    /**
     * Stays null when the single-argument constructor is used, which makes updateTextSize return
     * without doing anything.
     */
    private Context context;

    private String answer;

    private String romaji;

    private String kana;

    /**
     * Cached pixel sizes, kept in fields because setScript and updateTextSize reuse them after
     * construction.
     */
    private int dp_4;

    private int dp_16;

    private LinearLayout lineParent;

    public ItemImageQuestion(Context context) {
        super(context);
    }

    public ItemImageQuestion(Context context, int index, int width, String answer, String romaji, String kana, ImageCallback imageCallback, String linkImage, String linkAudio, boolean isAnswerVisible, boolean isKanaVisible, boolean isRomajiVisible, int themeID) {
        super(context);

        // Every child view is created here, so a card made with the single-argument constructor
        // has no children and its view fields stay null.
        initUI(context, index, width, answer, romaji, kana, imageCallback, linkImage, linkAudio, isAnswerVisible, isKanaVisible, isRomajiVisible, themeID);
    }

    private void initUI(Context context, int index, int width, String answer, String romaji, String kana, ImageCallback imageCallback, String linkImage, String linkAudio, boolean isAnswerVisible, boolean isKanaVisible, boolean isRomajiVisible, int themeID) {
        dp_4 = (int) GlobalHelper.convertDpToPixel(4, context);
        dp_16 = (int) GlobalHelper.convertDpToPixel(16, context);
        int dp8 = (int) GlobalHelper.convertDpToPixel(8, context);

        setContext(context);
        setAnswer(answer);
        setKana(kana);
        setRomaji(romaji);

        // this word's audio link is looked up separately
        if (linkAudio.contains("[お] 酒")) {
            linkAudio = GlobalHelper.checkUrlAudio(context, "お酒", linkAudio);
        }
        // Copied into an effectively final local so the click lambda at the end of initUI can
        // capture the possibly rewritten link.
        String finalLinkAudio = linkAudio;

        // The card is dp8 narrower than the given width and takes dp_4 margins on each side, so
        // its total footprint is exactly width. For example, with a width of 300 px and dp8 at 16
        // px, the card is 284 px wide and the margins add 16 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - dp8, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp_4, dp_4, dp_4, dp_4);
        setLayoutParams(layoutParams);

        setBackground(context.getResources().getDrawable(themeID == 0 ? R.drawable.bg_button_white_5_light : R.drawable.bg_button_white_5_night));

        lineParent = new LinearLayout(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParent.setLayoutParams(frameParams);
        lineParent.setOrientation(LinearLayout.VERTICAL);
        addView(lineParent);

        CardView cardView_image = new CardView(context);
        // The image height is two thirds of the given width using integer division, so a width of
        // 300 gives 200 and a width of 100 gives 66.
        cardView_image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 2 / 3));
        cardView_image.setRadius(8);
        cardView_image.setId(R.id.iv_question);

        lineParent.addView(cardView_image);

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide is told to skip both disk and memory caching, so every card loads its image again
        // from linkImage.
        Glide.with(context)
                .load(linkImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardView_image.addView(imageView);

        relative_japanese = new RelativeLayout(context);
        LinearLayout.LayoutParams relative_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relative_japanese.setLayoutParams(relative_layoutParams);
        lineParent.addView(relative_japanese);

        fv_answer = new FuriganaTextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textParams.setMargins(dp8, 0, dp8, 0);
        fv_answer.setLayoutParams(textParams);
        String furiString = "";

        // If neither answer nor kana is visible, furiString stays empty and the whole Japanese row
        // is hidden below. If kana is empty, the raw answer is used even when only kana is meant
        // to be visible. Otherwise the visible text is the answer when shown, or else the kana,
        // and the kana is passed as furigana only when both are shown.
        if (isAnswerVisible || isKanaVisible) {
            if (kana.isEmpty()) {
                furiString = answer;
            } else {
                String text = isAnswerVisible ? answer.trim() : kana.trim();
                String furi = "";
                if (isAnswerVisible && isKanaVisible) {
                    furi = kana.trim();
                }
                furiString = StringHelper.stringToFurigana(text, furi);
            }
        }
        Log.d("CHECK_FURI", furiString);
        fv_answer.setLineSpacing(10);

        // The size comes from a pixel dimension, and updateTextSize later reads it back with
        // getTextSize and sets it again in the same pixel terms.
        fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.textSize18));
        fv_answer.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        fv_answer.setTextSpacing(dp_4);
        relative_japanese.addView(fv_answer);

        tv_answer = new TextView(context);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_answer.setLayoutParams(textViewParams);
        tv_answer.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        tv_answer.setTypeface(tv_answer.getTypeface(), Typeface.BOLD);
        tv_answer.setPadding(dp8, dp8, dp8, 0);
        tv_answer.setGravity(Gravity.CENTER);
        relative_japanese.addView(tv_answer);

        if (furiString.isEmpty()) {
            relative_japanese.setVisibility(GONE);
        } else {
            relative_japanese.setVisibility(VISIBLE);
            // Only the answer-plus-kana case needs the furigana view, which gets the converted
            // string wrapped in bold tags. Every other case shows furiString as plain text in the
            // bold tv_answer.
            if (isAnswerVisible && isKanaVisible) {
                fv_answer.setVisibility(VISIBLE);
                tv_answer.setVisibility(GONE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(furiString) + "</b>");
            } else {
                fv_answer.setVisibility(GONE);
                tv_answer.setVisibility(VISIBLE);
                tv_answer.setText(furiString);
            }
        }

        tv_romaji = new TextView(context);
        LinearLayout.LayoutParams romaji_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        romaji_layoutParams.gravity = Gravity.CENTER;
        tv_romaji.setLayoutParams(romaji_layoutParams);
        tv_romaji.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        Typeface typeface = ResourcesCompat.getFont(context, R.font.svn_avo);
        tv_romaji.setTypeface(typeface);
        tv_romaji.setPadding(dp8, dp_4, dp8, dp_4);
        tv_romaji.setGravity(Gravity.CENTER);
        if (isRomajiVisible) {
            tv_romaji.setVisibility(VISIBLE);
            tv_romaji.setText(romaji);
        } else {
            tv_romaji.setVisibility(GONE);
        }

        lineParent.addView(tv_romaji);

        // The three clauses together mean that exactly one of the three flags is set. A lone line
        // of text then gets dp_16 above the Japanese row and below the whole stack; with zero, two
        // or three lines shown, both paddings are reset to zero.
        if ((isRomajiVisible && !isAnswerVisible && !isKanaVisible) || (!isRomajiVisible && isAnswerVisible && !isKanaVisible) || (!isRomajiVisible && !isAnswerVisible && isKanaVisible)) {
            relative_japanese.setPadding(0, dp_16, 0, 0);
            lineParent.setPadding(0, 0, 0, dp_16);
        } else {
            relative_japanese.setPadding(0, 0, 0, 0);
            lineParent.setPadding(0, 0, 0, 0);
        }

        // The theme's selectableItemBackground gives the whole stack a touch feedback background.
        // A click reports the card's index and the audio link as rewritten above.
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        lineParent.setBackgroundResource(outValue.resourceId);
        lineParent.setOnClickListener(v -> {
            imageCallback.execute(index, finalLinkAudio);
        });
    }

    /**
     * Replaces the card background and sets one color on all three text views, overriding the
     * theme colors chosen in initUI.
     */
    public void setBackgroundView(Drawable background, int textColor) {
        setBackground(background);

        fv_answer.setTextColor(textColor);
        tv_answer.setTextColor(textColor);
        tv_romaji.setTextColor(textColor);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public TextView getTv_romaji() {
        return tv_romaji;
    }

    public RelativeLayout getRelative_japanese() {
        return relative_japanese;
    }

    private String getAnswer() {
        return answer;
    }

    private void setAnswer(String answer) {
        this.answer = answer;
    }

    private String getRomaji() {
        return romaji;
    }

    private void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    private String getKana() {
        return kana;
    }

    private void setKana(String kana) {
        this.kana = kana;
    }

    /**
     * Recomputes the Japanese row and romaji visibility with the same rules initUI uses. Here the
     * second flag plays the kana role and the third the romaji role. A null kana leaves furiString
     * empty, so the row is hidden, and the null checks make this do nothing beyond that on a card
     * built with the single-argument constructor.
     */
    public void setScript(boolean isVisibleAnswer, boolean isVisibleVocab1, boolean isVisibleVocab2) {
        String furiString = "";

        if ((isVisibleAnswer || isVisibleVocab1) && getKana() != null) {
            if (getKana().isEmpty()) {
                furiString = getAnswer();
            } else {
                String text = isVisibleAnswer ? getAnswer().trim() : getKana().trim();
                String furi = "";
                if (isVisibleAnswer && isVisibleVocab1) {
                    furi = getKana().trim();
                }
                furiString = StringHelper.stringToFurigana(text, furi);
            }
        }

        if (fv_answer != null && relative_japanese != null) {
            if (furiString.isEmpty()) {
                relative_japanese.setVisibility(GONE);
            } else {
                relative_japanese.setVisibility(VISIBLE);
                if (isVisibleAnswer && isVisibleVocab1) {
                    fv_answer.setVisibility(VISIBLE);
                    tv_answer.setVisibility(GONE);
                    fv_answer.setText("<b>" + StringHelper.htlm2Furigana(furiString) + "</b>");
                } else {
                    fv_answer.setVisibility(GONE);
                    tv_answer.setVisibility(VISIBLE);
                    tv_answer.setText(furiString);
                }
            }
        }

        if (tv_romaji != null) {
            if (isVisibleVocab2) {
                tv_romaji.setVisibility(VISIBLE);
                tv_romaji.setText(romaji);
            } else {
                tv_romaji.setVisibility(GONE);
            }
        }

        if (relative_japanese != null) {
            if ((isVisibleVocab2 && !isVisibleAnswer && !isVisibleVocab1) || (!isVisibleVocab2 && isVisibleAnswer && !isVisibleVocab1) || (!isVisibleVocab2 && !isVisibleAnswer && isVisibleVocab1)) {
                relative_japanese.setPadding(0, dp_16, 0, 0);
                lineParent.setPadding(0, 0, 0, dp_16);
            } else {
                relative_japanese.setPadding(0, 0, 0, 0);
                lineParent.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Each view's size is read in pixels. When isUp is nonzero, the pixel size for increaseSize sp
     * is taken off and the size for increaseSize + isUp sp is added. When isUp is zero,
     * increaseSize sp is added in full. With isUp 1 and increaseSize 2, the net change is about 1
     * sp in pixels.
     */
    public void updateTextSize(int isUp, int increaseSize){
        if (context == null){ return; }

        float textSize = fv_answer.getTextSize();
        if (isUp != 0){
            textSize -= GlobalHelper.convertSpToPx(increaseSize, context);
        }
        textSize += GlobalHelper.convertSpToPx(increaseSize + isUp, context);

        // The range check uses only the furigana view's new pixel size, and it returns before any
        // view changes, so the three views either all resize or none does.
        if (textSize < 33 || textSize > 108){
            Log.d("TASK_TEXT_SIZE", "khong giam duoc nua");
            return;
        }
        float spacingAll = 0;
        // Letter spacing grows by one dp_4 step per unit of n = increaseSize + isUp within each
        // block of four. For n = 0 it is dp_4, for n = 3 it is 3 * dp_4, for n = 4 it is 2 * dp_4
        // and for n = 5 it is 2 * dp_4. Any negative n gives half of dp_4 in integer division.
        int c = (increaseSize + isUp) / 4;
        int d = (increaseSize + isUp) % 4;
        if (d == 0){
            spacingAll = (1 + c) * dp_4;
        } else {
            spacingAll = (d + c) * dp_4;
        }
        if (increaseSize + isUp < 0){
            spacingAll = dp_4 / 2;
        }
        fv_answer.setTextSize(textSize);
        fv_answer.setTextSpacing(spacingAll);
        // The furigana size is kept at half the main text size.
        fv_answer.setmFuriganaSize(textSize / 2);

        float textSize1 = tv_answer.getTextSize();
        if (isUp != 0){
            textSize1 -= GlobalHelper.convertSpToPx(increaseSize, context);
        }
        textSize1 += GlobalHelper.convertSpToPx(increaseSize + isUp, context);
        // TextView.setTextSize(float) takes sp, so the pixel result is converted back before it is
        // applied; the romaji view below does the same.
        tv_answer.setTextSize(GlobalHelper.convertPxToSp(textSize1, context));

        float textSize2 = isUp == 0 ? tv_romaji.getTextSize() : tv_romaji.getTextSize() - GlobalHelper.convertSpToPx(increaseSize, context);
        textSize2 += GlobalHelper.convertSpToPx(increaseSize + isUp, context);
        tv_romaji.setTextSize(GlobalHelper.convertPxToSp(textSize2, context));

        tv_romaji.requestLayout();
        tv_answer.requestLayout();
        fv_answer.requestLayout();
    }
}

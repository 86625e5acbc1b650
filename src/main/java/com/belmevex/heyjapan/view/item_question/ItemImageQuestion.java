/*
 * Builds one image question card: a rounded image loaded by Glide with caching off, then the
 * Japanese answer shown either as bold furigana or as a plain bold line, then a romaji line. The
 * kanji, hiragana and romaji flags decide which of these parts are shown. A tap anywhere on the
 * inner layout passes the index and a resolved audio link to the ImageCallback. The answer, kana
 * and romaji strings are kept in fields so that setScript can rebuild the text with new flags by
 * the same rules as initUI. updateTextSize rescales all three text views, and setBackgroundView
 * recolours the card and its text together.
 */
package com.belmevex.heyjapan.view.item_question;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;

public class ItemImageQuestion extends CardView {
    /**
     * Raw strings kept so that setScript can rebuild the shown text later.
     */
    private String answer, kana, romaji;
    private Context context;
    /**
     * Set in the selection callback's onCreateActionMode, and finished by closeActionMode.
     */
    private ActionMode myActionMode = null;
    private ActionShowDetailWord showDialogDetailWord;
    private LinearLayout lineParent;
    private TextView tv_romaji, tv_answer;
    private FuriganaTextView fv_answer;
    private RelativeLayout relative_japanese;
    /**
     * Pixel values for 4 dp and 16 dp, kept as fields because setScript and updateTextSize reuse
     * them.
     */
    private int dp_4, dp_16;

    /**
     * Leaves every view null; setScript skips null views, but the other public methods need the
     * full constructor.
     */
    public ItemImageQuestion(Context context) {
        super(context);
    }

    public ItemImageQuestion(Context context, int index, int width, String answer, String romaji, String kana, ImageCallback returnAudio, String link_image, String link_audio, boolean isShowKanji, boolean isShowHiragana, boolean isShowRomaji, int themeID, int voice) {
        super(context);
        initUI(context, index, width, answer, romaji, kana, returnAudio, link_image, link_audio, isShowKanji, isShowHiragana, isShowRomaji, themeID, voice);
    }

    private void initUI(Context context, int index, int width, String answer, String romaji, String kana, ImageCallback returnAudio, String link_image, String link_audio, boolean isShowKanji, boolean isShowHiragana, boolean isShowRomaji, int themeID, int voice) {
        dp_4 = (int) GlobalHelper.convertDpToPixel(4, context);
        dp_16 = (int) GlobalHelper.convertDpToPixel(16, context);
        int dp_8 = (int) GlobalHelper.convertDpToPixel(8, context);
        setContext(context);
        setAnswer(answer);
        setKana(kana);
        setRomaji(romaji);

        String audio = link_audio;
        // Only links that contain this marker are rewritten. checkUrlAudio receives the original
        // link and a key that has the male_ prefix when voice is 1 and no prefix for any other
        // value.
        if (link_audio.contains("[お] 酒")) {
            audio = voice == 1 ? GlobalHelper.checkUrlAudio(context, "male_お酒", link_audio) : GlobalHelper.checkUrlAudio(context, "お酒", link_audio);
        }

        // The width shrinks by 8 dp, which equals the 4 dp margins on the two sides, and the
        // height wraps the content.
        FrameLayout.LayoutParams paramsView = new FrameLayout.LayoutParams(width - dp_8, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsView.setMargins(dp_4, dp_4, dp_4, dp_4);
        setLayoutParams(paramsView);
        setBackground(context.getResources().getDrawable(themeID == 0 ? R.drawable.bg_button_white_5_light : R.drawable.bg_button_white_5_night));

        //Image viewbox
        lineParent = new LinearLayout(context);
        FrameLayout.LayoutParams paramsCard = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lineParent.setLayoutParams(paramsCard);
        lineParent.setOrientation(LinearLayout.VERTICAL);
        addView(lineParent);

        CardView viewCard = new CardView(context);
        // The image area is two thirds of the width tall, e.g. 200 px for width 300, and carries
        // the iv_question id.
        FrameLayout.LayoutParams paramsView1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width * 2 / 3);
        viewCard.setLayoutParams(paramsView1);
        viewCard.setRadius(8.0f);
        viewCard.setId(R.id.iv_question);
        lineParent.addView(viewCard);

        //Image
        ImageView ivImage = new ImageView(context);
        FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ivImage.setLayoutParams(paramsImage);

        // Disk and memory caching are both off, so each build loads the image afresh; the request
        // is bound to the application context.
        Glide.with(context.getApplicationContext())
                .load(link_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivImage);

        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewCard.addView(ivImage);

        //Hiragana, Kanji viewbox
        relative_japanese = new RelativeLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relative_japanese.setLayoutParams(linearParams);
        lineParent.addView(relative_japanese);

        //Kanji, Hiragana (2)
        fv_answer = new FuriganaTextView(context);
        RelativeLayout.LayoutParams paramsAnswer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsAnswer.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramsAnswer.setMargins(dp_8, 0, dp_8, 0);
        fv_answer.setLayoutParams(paramsAnswer);
        // The text stays empty when neither kanji nor hiragana is on, and an empty text later
        // hides the whole Japanese block.
        String text = "";
        if (isShowKanji || isShowHiragana) {
            // Empty kana means the answer is shown as it is, with no furigana pairing.
            if (kana.isEmpty()) {
                text = answer;
            } else {
                // The base text is the answer when kanji is on and the kana otherwise, and the
                // kana is passed as the reading only when both are on. For example, kanji alone
                // gives stringToFurigana(answer, ""), while hiragana alone gives
                // stringToFurigana(kana, "").
                String text1 = isShowKanji ? answer.trim() : kana.trim();
                String text2 = isShowKanji && isShowHiragana ? kana.trim() : "";
                text = StringHelper.stringToFurigana(text1, text2);
            }
        }

        fv_answer.setLineSpacing(10);
        // The starting size is the sp18 dimension read in pixels.
        fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp18));
        fv_answer.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        fv_answer.setTextSpacing(dp_4);
        relative_japanese.addView(fv_answer);

        //Kanji, Hiragana (1)
        tv_answer = new TextView(context);
        RelativeLayout.LayoutParams paramsKanji = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsKanji.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_answer.setLayoutParams(paramsKanji);
        tv_answer.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        Typeface typeface_kanji = ResourcesCompat.getFont(context, R.font.droid_sans_japanese);
        tv_answer.setTypeface(typeface_kanji, Typeface.BOLD);
        tv_answer.setPadding(dp_8, dp_8, dp_8, 0);
        tv_answer.setGravity(Gravity.CENTER);
        // Both Japanese views sit centred in the same layout, and only one of them is visible at a
        // time.
        relative_japanese.addView(tv_answer);

        if (text.isEmpty()) {
            relative_japanese.setVisibility(View.GONE);
        } else {
            relative_japanese.setVisibility(View.VISIBLE);
            // With both kanji and hiragana, the furigana view shows the htlm2Furigana result
            // wrapped in bold tags; any other case uses the plain bold TextView.
            if (isShowKanji && isShowHiragana) {
                fv_answer.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.GONE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(text) + "</b>");
            } else {
                fv_answer.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(text);
            }
        }

        //Romaji
        tv_romaji = new TextView(context);
        LinearLayout.LayoutParams paramsRomaji = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsRomaji.gravity = Gravity.CENTER;
        tv_romaji.setLayoutParams(paramsRomaji);
        tv_romaji.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        Typeface typeface_english = ResourcesCompat.getFont(context, R.font.svn_avo);
        tv_romaji.setTypeface(typeface_english);
        tv_romaji.setPadding(dp_8, dp_4, dp_8, dp_4);
        tv_romaji.setGravity(Gravity.CENTER);
        if (isShowRomaji) {
            tv_romaji.setVisibility(View.VISIBLE);
            tv_romaji.setText(romaji);
        } else {
            tv_romaji.setVisibility(View.GONE);
        }
        lineParent.addView(tv_romaji);

        // True when exactly one of the three flags is set, e.g. kanji alone. In that case 16 dp
        // goes above the Japanese block and below the card content; in every other case the
        // padding is zero.
        if (isShowRomaji && !isShowKanji && !isShowHiragana || !isShowRomaji && isShowKanji && !isShowHiragana || !isShowRomaji && !isShowKanji && isShowHiragana) {
            relative_japanese.setPadding(0, dp_16, 0, 0);
            lineParent.setPadding(0, 0, 0, dp_16);
        } else {
            relative_japanese.setPadding(0, 0, 0, 0);
            lineParent.setPadding(0, 0, 0, 0);
        }

        //On Click
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        // The ripple goes on the inner layout, which is also the view that takes the tap.
        lineParent.setBackgroundResource(outValue.resourceId);

        // A separate local is needed because audio is reassigned above, and a lambda can only
        // capture an effectively final variable.
        String audioLink = audio;
        lineParent.setOnClickListener(v -> {
            // Each tap sends the card's index and the audio link resolved at build time.
            returnAudio.execute(index, audioLink);
        });
    }

    /**
     * colorText is a resolved colour int and is applied to all three text views.
     */
    public void setBackgroundView(Drawable drawable, int colorText) {
        setBackground(drawable);
        fv_answer.setTextColor(colorText);
        tv_answer.setTextColor(colorText);
        tv_romaji.setTextColor(colorText);
    }

    /**
     * Applies the same text rules as initUI to the stored strings; a null kana leaves the text
     * empty and so hides the Japanese block.
     */
    public void setScript(boolean isKanji, boolean isHiragana, boolean isRomaji) {
        String text = "";
        if ((isKanji || isHiragana) && getKana() != null) {
            if (getKana().isEmpty()) {
                text = getAnswer();
            } else {
                String text1 = isKanji ? getAnswer().trim() : getKana().trim();
                String text2 = isKanji && isHiragana ? getKana().trim() : "";
                text = StringHelper.stringToFurigana(text1, text2);
            }
        }

        // The null checks let this run on a card built by the one-argument constructor, where it
        // changes nothing.
        if (fv_answer != null && relative_japanese != null) {
            if (text.isEmpty()) {
                relative_japanese.setVisibility(View.GONE);
            } else {
                relative_japanese.setVisibility(View.VISIBLE);
                if (isKanji && isHiragana) {
                    fv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.GONE);
                    fv_answer.setText("<b>" + StringHelper.htlm2Furigana(text) + "</b>");
                } else {
                    fv_answer.setVisibility(View.GONE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText(text);
                }
            }
        }

        if (tv_romaji != null) {
            if (isRomaji) {
                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText(getRomaji());
            } else {
                tv_romaji.setVisibility(View.GONE);
            }
        }

        if (relative_japanese != null) {
            // Same exactly-one-flag padding rule as in initUI.
            if (isRomaji && !isKanji && !isHiragana || !isRomaji && isKanji && !isHiragana || !isRomaji && !isKanji && isHiragana) {
                relative_japanese.setPadding(0, dp_16, 0, 0);
                lineParent.setPadding(0, 0, 0, dp_16);
            } else {
                relative_japanese.setPadding(0, 0, 0, 0);
                lineParent.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * size and oldSize are sp steps. With size 0 each view grows by oldSize sp converted to px;
     * otherwise it loses oldSize sp and gains size plus oldSize sp, a net change of size sp. For
     * example, size 2 with oldSize 4 adds 2 sp worth of pixels. A null context means the
     * one-argument constructor was used, and the method returns at once.
     */
    public void updateTextSize(int size, int oldSize) {
        if (context == null) return;
        float textSize = fv_answer.getTextSize();
        if (size != 0) textSize -= GlobalHelper.convertSpToPx(oldSize, context);
        textSize += GlobalHelper.convertSpToPx(size + oldSize, context);
        // The new furigana size is checked in px against the range 33 to 108; outside that range
        // the call returns before any view is changed.
        if (textSize < 33 || textSize > 108) return;

        // Letter spacing steps with the combined sp change. For a total of 6, 6/4 is 1 and 6%4 is
        // 2, giving 3 × dp_4. For 8, the values are 2 and 0, and the +1 branch also gives 3 ×
        // dp_4. Any negative total gives half of dp_4.
        float textSpacing = 0;
        int space = (size + oldSize) / 4;
        int space_1 = (size + oldSize) % 4;
        if (space_1 != 0)
            textSpacing = (size + oldSize < 0) ? dp_4 / 2 : dp_4 * (space + space_1);
        else
            textSpacing = (size + oldSize < 0) ? dp_4 / 2 : dp_4 * (space + 1);

        fv_answer.setTextSize(textSize);
        fv_answer.setTextSpacing(textSpacing);
        // The furigana reading is drawn at half the main text size.
        fv_answer.setmFuriganaSize(textSize / 2);

        float textSize_1 = tv_answer.getTextSize();
        if (size != 0) textSize_1 -= GlobalHelper.convertSpToPx(oldSize, context);
        textSize_1 += GlobalHelper.convertSpToPx(size + oldSize, context);
        // getTextSize returns px while TextView.setTextSize(float) takes sp, so the adjusted size
        // is converted back.
        tv_answer.setTextSize(GlobalHelper.convertPxToSp(textSize_1, context));

        float textSize_2 = tv_romaji.getTextSize();
        // Both branches come to the same adjustment as for tv_answer, because with size 0 the
        // added amount is simply oldSize.
        if (size == 0) {
            textSize_2 += GlobalHelper.convertSpToPx(size + oldSize, context);
        } else {
            textSize_2 -= GlobalHelper.convertSpToPx(oldSize, context);
            textSize_2 += GlobalHelper.convertSpToPx(size + oldSize, context);
        }
        tv_romaji.setTextSize(GlobalHelper.convertPxToSp(textSize_2, context));

        // Layout is requested on each view so the new sizes are measured again.
        tv_romaji.requestLayout();
        tv_answer.requestLayout();
        fv_answer.requestLayout();
    }

    /**
     * Finishes only a mode the selection callback created, and does nothing otherwise.
     */
    public void closeActionMode() {
        if (myActionMode != null) myActionMode.finish();
    }

    /**
     * Replaces the text view's selection menu with an empty one and reports each selection to the
     * detail-word listener.
     */
    private void setCustomSelection(TextView textView) {
        if (textView == null) return;
        textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                myActionMode = mode;
                menu.clear();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // When the selection ends, the listener receives "close_dialog" with 0.
                if (showDialogDetailWord != null) showDialogDetailWord.execute("close_dialog", 0);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.clear();
                // Without focus the whole text is taken. With focus the selection bounds are put
                // in order and clamped at 0, so a backwards selection still yields a valid range.
                int min = 0;
                int max = textView.getText().length();
                if (textView.isFocused()) {
                    final int selStart = textView.getSelectionStart();
                    final int selEnd = textView.getSelectionEnd();
                    min = Math.max(0, Math.min(selStart, selEnd));
                    max = Math.max(0, Math.max(selStart, selEnd));
                }
                final CharSequence selectedText = textView.getText().subSequence(min, max);

                // Selected text and its screen position go to the detail-word listener
                int location[] = new int[2];
                textView.getLocationOnScreen(location);
                // y is the view's top on screen, plus 50 dp whenever the context is set.
                float y = location[1];
                if (context != null) y += GlobalHelper.convertDpToPixel(50, context);

                if (showDialogDetailWord != null) showDialogDetailWord.execute(selectedText.toString(), (int) y);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // The menu is empty, so there is no item to handle.
                return false;
            }
        });
    }

    private String getAnswer() {
        return answer;
    }

    private String getKana() {
        return kana;
    }

    private String getRomaji() {
        return romaji;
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
     * Returns the Japanese block, which stays null unless the full constructor built it.
     */
    public RelativeLayout getRelative_japanese() {
        return relative_japanese;
    }

    public TextView getTv_romaji() {
        return tv_romaji;
    }

    public void setListener(ActionShowDetailWord callback) {
        showDialogDetailWord = callback;
    }
}

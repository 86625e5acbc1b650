/*
 * Builds one word chip for a conversation line: an outer RelativeLayout holding a vertical stack
 * with a furigana view and a plain TextView for the main script, plus a small romaji TextView
 * placed below the stack. initUI creates and styles these views once from the stored word, kana
 * and romaji strings and the three script flags. setScript later re-derives the visible text from
 * the same stored strings without rebuilding anything, so it depends on initUI having run first.
 * updateTextSize rescales all three views by a size step, and tapping an underlined chip hands the
 * grammar strings to one of two callbacks.
 */
package com.belmevex.heyjapan.view.item_question;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.GrammarCallback3;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

public class ItemFlowTextViewConversation_4 extends RelativeLayout {
    /**
     * The three grammar strings are set only by the grammar constructors and read by the click
     * listeners; while hiraGrammar is null, no listener is attached.
     */
    private String hiraGrammar;
    private String kanaGrammar;
    private String romajiGrammar;
    /**
     * word, kana and romaji are kept so that setScript can rebuild the displayed text later.
     */
    private String word;
    private String kana;
    private String romaji;
    /**
     * Assigned only through setContext from initUI, so the Context-only constructor leaves it null
     * and updateTextSize then does nothing.
     */
    private Context context;
    private FuriganaTextView fv_answer;
    private TextView tv_answer, tv_romaji;
    private WanaKanaJava wanaKanaJava;
    /**
     * Pixel equivalents of 2dp and 4dp, computed in initUI and reused for margins and furigana
     * spacing.
     */
    private int dp_2, dp_4;

    public ItemFlowTextViewConversation_4(Context context, String word, String kana, String romaji, boolean checkUnderline, GrammarCallback grammarCallback, boolean isWord, boolean isKana, boolean isRomaji, int colorModePref, String hiraGrammar, String kanaGrammar, String romajiGrammar) {
        super(context);
        setDataGrammar(hiraGrammar, kanaGrammar, romajiGrammar);
        initUI(context, word, kana, romaji, checkUnderline, grammarCallback, isWord, isKana, isRomaji, colorModePref, -1, -1, null, null);
    }

    /**
     * The grammar data is stored before initUI because initUI's listener check reads hiraGrammar;
     * a position other than -1 selects the grammarCallback3 path.
     */
    public ItemFlowTextViewConversation_4(Context context, String word, String kana, String romaji, boolean checkUnderline, GrammarCallback grammarCallback, boolean isWord, boolean isKana, boolean isRomaji, int colorModePref, String hiraGrammar, String kanaGrammar, String romajiGrammar, int position, int subPosition, Message.TypeMessage type, GrammarCallback3 grammarCallback3) {
        super(context);
        setDataGrammar(hiraGrammar, kanaGrammar, romajiGrammar);
        initUI(context, word, kana, romaji, checkUnderline, grammarCallback, isWord, isKana, isRomaji, colorModePref, position, subPosition, type, grammarCallback3);
    }

    /**
     * Creates no child views, so every view field and the stored strings stay null.
     */
    public ItemFlowTextViewConversation_4(Context context) {
        super(context);
    }

    /**
     * Without grammar data, hiraGrammar stays null and the chip never gets a click listener.
     */
    public ItemFlowTextViewConversation_4(Context context, String word, String kana, String romaji, boolean checkUnderline, GrammarCallback grammarCallback, boolean isWord, boolean isKana, boolean isRomaji, int colorModePref) {
        super(context);
        initUI(context, word, kana, romaji, checkUnderline, grammarCallback, isWord, isKana, isRomaji, colorModePref, -1, -1, null, null);
    }

    private void setDataGrammar(String hiraGrammar, String kanaGrammar, String romajiGrammar) {
        this.hiraGrammar = hiraGrammar;
        this.kanaGrammar = kanaGrammar;
        this.romajiGrammar = romajiGrammar;
    }

    private void setKana(String kana) {
        this.kana = kana;
    }

    private void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    private void setWord(String word) {
        this.word = word;
    }

    /**
     * _kana is dereferenced whenever isWord, isKana or isRomaji is true, and _word or _romaji
     * whenever their branch is reached, so those strings must not be null there.
     */
    private void initUI(Context context, String _word, String _kana, String _romaji, boolean checkUnderline, GrammarCallback grammarCallback,
                        boolean isWord, boolean isKana, boolean isRomaji, int colorModePref, int position, int subPosition, Message.TypeMessage type, GrammarCallback3 grammarCallback3) {
        dp_2 = (int) GlobalHelper.convertDpToPixel(2.0F, context);
        dp_4 = (int) GlobalHelper.convertDpToPixel(4.0F, context);
        wanaKanaJava = new WanaKanaJava(false);
        setContext(context);
        setWord(_word);
        setKana(_kana);
        setRomaji(_romaji);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Horizontal margins are added only to underlined chips; vertical margins of dp_4 apply to
        // every chip.
        params.setMargins(checkUnderline ? dp_2 : 0, dp_4, checkUnderline ? dp_2 : 0, dp_4);
        setLayoutParams(params);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p2.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.setLayoutParams(p2);
        addView(relativeLayout);

        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params_lear = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_lear.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(params_lear);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(linearLayout);
        // The id lets tv_romaji be positioned BELOW this stack further down.
        linearLayout.setId(R.id.iv_linear_answer);

        fv_answer = new FuriganaTextView(context);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        fv_answer.setLayoutParams(layoutParams1);

        fv_answer.setId(R.id.tv_answer);
        fv_answer.setLineSpacing(20);
        fv_answer.setTextSpacing(dp_4);
        fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp18));
        // Colour rule shared by all three views: underlined chips are red, otherwise colorModePref
        // 0 gives black and any other value gives white.
        int textColor = R.color.colorTextBlack;
        if (checkUnderline) {
            textColor = R.color.colorRed_3;
        } else {
            if (colorModePref != 0) {
                textColor = R.color.colorWhite;
            }
        }

        fv_answer.setTextColor(getResources().getColor(textColor));

        String answer = "";
        // With empty kana the raw word is shown. Otherwise the base is the word if isWord, else
        // the kana, and a reading is passed only when both flags are set. For example, isKana
        // alone gives the kana with an empty reading, and both flags false leave answer empty.
        if (isKana || isWord) {
            if (_kana.isEmpty()) {
                answer = _word;
            } else {
                answer = StringHelper.stringToFurigana(isWord ? _word.trim() : _kana.trim(), isWord && isKana ? _kana.trim() : "");
            }
        }
        linearLayout.addView(fv_answer);

        tv_answer = new TextView(context);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_answer.setLayoutParams(layoutParams11);
        tv_answer.setTextColor(getResources().getColor(checkUnderline ? R.color.colorRed_3 : (colorModePref == 0) ? R.color.colorTextBlack : R.color.colorWhite));
        tv_answer.setTypeface(ResourcesCompat.getFont(context, R.font.droid_sans_japanese));

        tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_answer.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(tv_answer);

        // An empty answer hides both main views; the romaji branch below may still show tv_answer.
        if (answer.isEmpty()) {
            fv_answer.setVisibility(GONE);
            tv_answer.setVisibility(GONE);
        } else {
            // The furigana view is used only when word and reading are both wanted; every other
            // case uses the plain TextView.
            if (isWord && isKana) {
                fv_answer.setVisibility(VISIBLE);
                tv_answer.setVisibility(GONE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(answer) + "</b>");
            } else {
                fv_answer.setVisibility(GONE);
                tv_answer.setVisibility(VISIBLE);
                tv_answer.setText(answer);
                // layoutParams11 is the same object already given to tv_answer, so changing it
                // here changes that view's margins.
                layoutParams11.setMargins(0, 0, 0, 0);
            }
        }

        tv_romaji = new TextView(context);

        LayoutParams params_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_tv.addRule(RelativeLayout.BELOW, linearLayout.getId());
        params_tv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_romaji.setLayoutParams(params_tv);

        tv_romaji.setTextColor(getResources().getColor(checkUnderline ? R.color.colorRed_3 : (colorModePref == 0) ? R.color.colorTextBlack : R.color.colorWhite));
        tv_romaji.setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
        tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv_romaji.setGravity(Gravity.CENTER_HORIZONTAL);

        if (!isRomaji) {
            tv_romaji.setVisibility(GONE);
        } else {
            String romajiStr = "";
            // With no romaji supplied, it is generated from the kana, or from the word when kana
            // is empty. Otherwise tag-like markup is stripped non-greedily, so "<b>ko</b>" becomes
            // "ko".
            if (_romaji.isEmpty()) {
                romajiStr = wanaKanaJava.toRomaji((_kana.isEmpty() ? _word : _kana));
            } else {
                romajiStr = _romaji.replaceAll("<.*?>", "");
            }

            // If a main script is visible, romaji goes underneath it; otherwise the romaji
            // replaces the main text in tv_answer.
            if (isWord || isKana) {
                tv_romaji.setVisibility(VISIBLE);
                // With a message type, a lone "。" is shown as is; without one, it is blanked.
                if (type != null) {
                    tv_romaji.setText(romajiStr);
                } else {
                    tv_romaji.setText(romajiStr.equals("。") ? "" : romajiStr);
                }
            } else {
                tv_romaji.setVisibility(GONE);
                tv_answer.setVisibility(VISIBLE);
                if (type != null) {
                    tv_answer.setText(romajiStr);
                } else {
                    tv_answer.setText(romajiStr.equals("。") ? "" : romajiStr);
                }
                // Side margins of dp_4 are applied only when kana is non-empty.
                layoutParams11.setMargins(_kana.isEmpty() ? 0 : dp_4, 0, _kana.isEmpty() ? 0 : dp_4, 0);
            }
        }

        relativeLayout.addView(tv_romaji);

        // Both paths require an underlined chip and non-null hiraGrammar. position == -1 (the
        // shorter constructors) uses grammarCallback, any other position uses grammarCallback3.
        // The kanaGrammar and romajiGrammar strings are trimmed at tap time.
        if (checkUnderline && grammarCallback != null && hiraGrammar != null && position == -1) {
            relativeLayout.setOnClickListener(v -> grammarCallback.execute(hiraGrammar.trim(), kanaGrammar.trim(), romajiGrammar.trim()));
        } else {
            if (checkUnderline && grammarCallback3 != null && hiraGrammar != null && position != -1) {
                relativeLayout.setOnClickListener(v -> grammarCallback3.execute(hiraGrammar.trim(), kanaGrammar.trim(), romajiGrammar.trim(), position, subPosition, type));
            }
        }
    }

    /**
     * Recomputes the text the same way initUI does, but from the stored fields. It clears the text
     * of views it hides, and it always blanks a lone "。", whatever the message type.
     */
    public void setScript(boolean isWord, boolean isKana, boolean isRomaji) {
        String answer = "";
        if (isWord || isKana) {
            if (getKana().isEmpty()) {
                answer = getWord();
            } else {
                answer = StringHelper.stringToFurigana((isWord ? getWord() : getKana()).trim(), isWord && isKana ? getKana().trim() : "");
            }
        }

        // Only fv_answer is null-checked; tv_answer and tv_romaji are used as if initUI had
        // created them.
        if (fv_answer != null) {
            if (answer.isEmpty()) {
                fv_answer.setVisibility(GONE);
                fv_answer.setText("");
                tv_answer.setVisibility(GONE);
            } else {
                if (isWord && isKana) {
                    fv_answer.setVisibility(VISIBLE);
                    tv_answer.setVisibility(GONE);
                    fv_answer.setText("<b>" + StringHelper.htlm2Furigana(answer) + "</b>");
                } else {
                    fv_answer.setVisibility(GONE);
                    fv_answer.setText("");
                    tv_answer.setVisibility(VISIBLE);
                    tv_answer.setText(answer);

                    // The cast holds because initUI gave tv_answer LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams params_lear = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                    params_lear.setMargins(0, 0, 0, 0);
                }
            }
        }

        if (!isRomaji) {
            tv_romaji.setVisibility(GONE);
            tv_romaji.setText("");
        } else {
            String romaji = "";
            if (getRomaji().isEmpty()) {
                romaji = wanaKanaJava.toRomaji((getKana().isEmpty() ? getWord() : getKana()));
            } else {
                romaji = getRomaji().replaceAll("<.*?>", "");
            }

            if (isWord || isKana) {
                tv_romaji.setVisibility(VISIBLE);
                tv_romaji.setText(romaji.equals("。") ? "" : romaji);
            } else {
                tv_romaji.setVisibility(GONE);
                tv_answer.setVisibility(VISIBLE);
                tv_answer.setText(romaji.equals("。") ? "" : romaji);

                LinearLayout.LayoutParams params_lear = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                // Reads the kana field directly, the same value getKana returns.
                params_lear.setMargins(kana.isEmpty() ? 0 : dp_4, 0, kana.isEmpty() ? 0 : dp_4, 0);
            }
        }
    }

    /**
     * Applies one colour int to all three views, overriding the resource colours chosen in initUI.
     */
    public void setTextColor(int color) {
        fv_answer.setTextColor(color);
        tv_answer.setTextColor(color);
        tv_romaji.setTextColor(color);
    }

    /**
     * type is a step offset on top of the base step pxSizeTextUtimate. When type is non-zero, the
     * pixels for the base step are removed and the pixels for the combined step are added. For
     * example, if the helper gives 6px for step 2 and 9px for step 3, a 54px size with base 2 and
     * type 1 becomes 54 - 6 + 9 = 57.
     */
    public void updateTextSize(int type, int pxSizeTextUtimate) {
        if (context == null) return;

        if (fv_answer != null) {
            float answerSize = fv_answer.getTextSize();
            if (type != 0) {
                answerSize -= GlobalHelper.convertSpToPx(pxSizeTextUtimate, context);
            }
            answerSize += GlobalHelper.convertSpToPx((pxSizeTextUtimate + type), context);
            // Outside 33 to 108 pixels the method returns at once, so tv_answer and tv_romaji are
            // left unchanged as well.
            if (answerSize < 33 || answerSize > 108) return;

            float spacing = 0;
            // With step s = pxSizeTextUtimate + type: a negative s gives dp_2. Otherwise,
            // multiples of 4 give (s/4 + 1) * dp_4 and other values give (s%4 + s/4) * dp_4. So
            // s=0 gives dp_4, s=3 gives 3*dp_4, s=4 gives 2*dp_4 and s=6 gives 3*dp_4.
            if ((pxSizeTextUtimate + type) < 0) {
                spacing = dp_2;
            } else {
                int mul = (((pxSizeTextUtimate + type) / 4));
                spacing = (((pxSizeTextUtimate + type) % 4) == 0) ? (mul + 1) * dp_4 : (((pxSizeTextUtimate + type) % 4) + (mul)) * dp_4;
            }
            fv_answer.setTextSize(answerSize);
            fv_answer.setTextSpacing(spacing);
            // The furigana is kept at half the main text size.
            fv_answer.setmFuriganaSize(answerSize / 2f);
        }

        // The plain views have no range check. getTextSize returns pixels and
        // TextView.setTextSize(float) takes sp, hence the conversion back to sp.
        if (tv_answer != null) {
            float answerSize = tv_answer.getTextSize();
            if (type != 0) {
                answerSize -= GlobalHelper.convertSpToPx(pxSizeTextUtimate, context);
            }
            answerSize += GlobalHelper.convertSpToPx((pxSizeTextUtimate + type), context);
            tv_answer.setTextSize(GlobalHelper.convertPxToSp(answerSize, context));
        }

        if (tv_romaji != null) {
            float romajiSize = tv_romaji.getTextSize();
            if (type != 0) {
                romajiSize -= GlobalHelper.convertSpToPx(pxSizeTextUtimate, context);
            }
            romajiSize += GlobalHelper.convertSpToPx((pxSizeTextUtimate + type), context);
            tv_romaji.setTextSize(GlobalHelper.convertPxToSp(romajiSize, context));
        }
    }

    public FuriganaTextView getFv_answer() {
        return fv_answer;
    }

    public String getKana() {
        return kana;
    }

    public String getRomaji() {
        return romaji;
    }

    public TextView getTv_answer() {
        return tv_answer;
    }

    public TextView getTv_romaji() {
        return tv_romaji;
    }

    public String getWord() {
        return word;
    }

    /**
     * updateTextSize relies on this field being set.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference; the new view is not added to the layout, but later calls to
     * setScript, setTextColor and updateTextSize act on it.
     */
    public void setTv_romaji(TextView tv_romaji) {
        this.tv_romaji = tv_romaji;
    }
}

/*
 * Builds one word tile for a flowing sentence: the word in furigana, kana or plain form, with an
 * optional small romaji line beneath it. A constructor stores the word, kana and romaji, builds a
 * nested layout of a furigana view and a plain text view stacked over a romaji view, and may
 * attach a grammar click handler. setScript later re-derives the visible text from the stored
 * strings when the script choice changes, and updateTextSize shifts every view's size by sp steps.
 * fv_answer, tv_answer and tv_romaji are created in initUI and reused by every later method.
 */
package com.belmevex.heyjapan.view;

import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.GrammarCallback3;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

public class ItemFlowTextView_4 extends RelativeLayout {

    /**
     * Set only through initUI or setContext; updateTextSize does nothing while it is null, as
     * after the one-argument constructor.
     */
    private Context context;
    /**
     * 4dp in pixels, kept for spacing in setScript and updateTextSize; 2dp is needed only during
     * initUI, so it stays local there.
     */
    private int dp_4;
    private String word, kana, romaji;
    private TextView tv_answer, tv_romaji;
    private FuriganaTextView fv_answer;
    /**
     * Grammar strings passed to the click callbacks; they stay null unless a grammar-taking
     * constructor calls setDataGrammar.
     */
    private String hiraGrammar, kanaGrammar, romajiGrammar;
    private WanaKanaJava wanaKanaJava;

    public ItemFlowTextView_4(Context context) {
        super(context);
    }

    /**
     * setDataGrammar runs before initUI because initUI checks hiraGrammar for null when it decides
     * whether to attach a click listener.
     */
    public ItemFlowTextView_4(Context context, String word, String kana, String romaji, boolean isAnswer, GrammarCallback grammarCallback, boolean isFurigana, boolean isKana, boolean isRomanji, int themeID, String hiraGrammar, String kanaGrammar, String transGrammar) {
        super(context);
        setDataGrammar(hiraGrammar, kanaGrammar, transGrammar);
        initUI(context, word, kana, romaji, isAnswer, grammarCallback, isFurigana, isKana, isRomanji, themeID, -1, -1, null, null);
    }

    /**
     * Unlike the shorter forms, passes a real indexGrammar, message type and GrammarCallback3, so
     * a tap reports the item's position and message kind.
     */
    public ItemFlowTextView_4(Context context, String word, String kana, String romaji, boolean isAnswer, GrammarCallback grammarCallback, boolean isFurigana, boolean isKana, boolean isRomanji, int themeID, String hiraGrammar, String kanaGrammar, String transGrammar, int indexGrammar, int typeMsg, Message.TypeMessage type, GrammarCallback3 grammarCallback3) {
        super(context);
        setDataGrammar(hiraGrammar, kanaGrammar, transGrammar);
        initUI(context, word, kana, romaji, isAnswer, grammarCallback, isFurigana, isKana, isRomanji, themeID, indexGrammar, typeMsg, type, grammarCallback3);
    }

    /**
     * Leaves the grammar fields null, so the tile never gets a click listener.
     */
    public ItemFlowTextView_4(Context context, String word, String kana, String romaji, boolean isAnswer, GrammarCallback grammarCallback, boolean isFurigana, boolean isKana, boolean isRomanji, int themeID) {
        super(context);
        initUI(context, word, kana, romaji, isAnswer, grammarCallback, isFurigana, isKana, isRomanji, themeID, -1, -1, null, null);
    }

    /**
     * An index of -1 and a null type mark a tile outside a message; the index chooses which
     * callback is wired, and a null type makes a lone "。" romaji show as empty text.
     */
    private void initUI(Context context, String word, String kana, String romaji, boolean isAnswer, GrammarCallback grammarCallback, boolean isFurigana, boolean isKana, boolean isRomanji, int themeID, int indexGrammar, int typeMsg, Message.TypeMessage type, GrammarCallback3 grammarCallback3) {
        int dp_2 = (int) GlobalHelper.convertDpToPixel((float) 2, context);
        dp_4 = (int) GlobalHelper.convertDpToPixel((float) 4, context);

        wanaKanaJava = new WanaKanaJava(false);
        setContext(context);
        setWord(word);
        setKana(kana);
        setRomaji(romaji);

        LayoutParams rootLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Answer tiles get 2dp on both sides; other tiles get none. All tiles get 4dp above and
        // below.
        rootLP.setMargins(isAnswer ? dp_2 : 0, dp_4, !isAnswer ? 0 : dp_2, dp_4);
        setLayoutParams(rootLP);

        RelativeLayout layout_text = new RelativeLayout(context);
        LayoutParams layout_textLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_textLP.addRule(CENTER_VERTICAL);
        layout_text.setLayoutParams(layout_textLP);
        addView(layout_text);

        LinearLayout linear_answer = new LinearLayout(context);
        LayoutParams linear_answerLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linear_answerLP.addRule(CENTER_HORIZONTAL);
        linear_answer.setLayoutParams(linear_answerLP);
        linear_answer.setOrientation(LinearLayout.VERTICAL);
        linear_answer.setGravity(Gravity.CENTER);
        layout_text.addView(linear_answer);
        // The id must be set before tv_romaji's BELOW rule reads it with getId().
        linear_answer.setId(R.id.iv_linear_answer);

        fv_answer = new FuriganaTextView(context);
        LinearLayout.LayoutParams answerLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fv_answer.setLayoutParams(answerLP);
        fv_answer.setId(R.id.tv_answer);
        fv_answer.setLineSpacing(20f);
        fv_answer.setTextSpacing(dp_4);
        int sizeFurigana = getResources().getDimensionPixelSize(R.dimen.textSize18);
        fv_answer.setTextSize(sizeFurigana);
        // Answer text is red; otherwise themeID 0 gives black text and any other theme gives
        // white.
        int answerColor = isAnswer ? getResources().getColor(R.color.colorRed_3) : getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite);
        fv_answer.setTextColor(answerColor);

        String furigana = "";
        String answer = "";
        // Picks the source: furigana only passes (word, ""), kana only passes (kana, ""), and both
        // pass (word, kana) to stringToFurigana. An empty kana skips conversion and shows the word
        // as is. With neither flag, answer stays "" and both answer views are hidden.
        if (isFurigana || isKana) {
            if (kana.isEmpty()) {
                answer = word;
            } else {
                String res_word = "";
                if (isFurigana) {
                    res_word = word.trim();
                } else {
                    res_word = kana.trim();
                }
                String kana_word = "";
                if (isFurigana && isKana) {
                    kana_word = kana.trim();
                }
                answer = StringHelper.stringToFurigana(res_word, kana_word);
            }
        }
        furigana = answer;

        linear_answer.addView(fv_answer);

        Typeface typefaceBold = ResourcesCompat.getFont(context, R.font.svn_avo);
        tv_answer = new TextView(context);
        LinearLayout.LayoutParams answerNoFuriLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_answer.setLayoutParams(answerNoFuriLP);
        tv_answer.setTextColor(isAnswer ? getResources().getColor(R.color.colorRed_3) : getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        tv_answer.setTypeface(typefaceBold);
        tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_answer.setGravity(Gravity.CENTER_HORIZONTAL);
        linear_answer.addView(tv_answer);

        if (furigana.isEmpty()) {
            fv_answer.setVisibility(View.GONE);
            tv_answer.setVisibility(View.GONE);
        } else {
            if (isFurigana && isKana) {
                fv_answer.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.GONE);
                // Only the combined furigana+kana mode uses the FuriganaTextView, with the
                // converted markup wrapped in bold tags; each other mode shows plain text in
                // tv_answer.
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(furigana) + "</b>");
            } else {
                fv_answer.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(furigana);
                LinearLayout.LayoutParams layoutParamsNoFuri = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                layoutParamsNoFuri.setMargins(0, 0, 0, 0);
            }
        }

        tv_romaji = new TextView(context);
        LayoutParams tv_romajiLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the romaji line under the answer stack inside layout_text, centered.
        tv_romajiLP.addRule(RelativeLayout.BELOW, linear_answer.getId());
        tv_romajiLP.addRule(CENTER_HORIZONTAL);
        tv_romaji.setLayoutParams(tv_romajiLP);
        int transColor = isAnswer ? getResources().getColor(R.color.colorRed_3) :
                getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite);
        tv_romaji.setTextColor(transColor);
        tv_romaji.setTypeface(typefaceBold);
        tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv_romaji.setGravity(Gravity.CENTER_HORIZONTAL);

        if (!isRomanji) {
            tv_romaji.setVisibility(View.GONE);
        } else {
            String roma = "";
            // With no romaji given, it is generated from the kana, or from the word when kana is
            // empty. A given romaji has each tag removed, since the non-greedy pattern stops at
            // the first '>' after each '<'.
            if (romaji.isEmpty()) {
                String word_rm = !kana.isEmpty() ? kana : word;
                roma = wanaKanaJava.toRomaji(word_rm);
            } else {
                roma = romaji.replaceAll("<.*?>", "");
            }
            if (!isFurigana && !isKana) {
                // Only romaji is shown: it takes the place of the answer text
                tv_romaji.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                // Inside a message, "。" is shown as is; elsewhere it is blanked so a lone full
                // stop gives no romaji text.
                if (type != null) {
                    tv_answer.setText(roma);
                } else
                    tv_answer.setText(roma.equals("。") ? "" : roma);

                LinearLayout.LayoutParams layoutParamsNoFuri = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                // When romaji stands in for the answer, it gets 4dp side margins only if kana
                // exists.
                layoutParamsNoFuri.setMargins(kana.isEmpty() ? 0 : dp_4, 0, kana.isEmpty() ? 0 : dp_4, 0);
            } else {
                tv_romaji.setVisibility(View.VISIBLE);
                if (type != null) {
                    tv_romaji.setText(roma);
                } else
                    tv_romaji.setText(roma.equals("。") ? "" : roma);
            }
        }

        layout_text.addView(tv_romaji);

        // Only answer tiles with grammar data react to taps: index -1 calls the three-string
        // GrammarCallback, and any other index calls GrammarCallback3, which also receives the
        // index, typeMsg and type. The lambdas read the grammar fields when tapped.
        if (isAnswer && grammarCallback != null && hiraGrammar != null && indexGrammar == -1)
            layout_text.setOnClickListener(v -> grammarCallback.execute(hiraGrammar.trim(), kanaGrammar.trim(), romajiGrammar.trim()));
        else {
            if (isAnswer && grammarCallback3 != null && hiraGrammar != null && indexGrammar != -1)
                layout_text.setOnClickListener(v -> grammarCallback3.execute(hiraGrammar.trim(), kanaGrammar.trim(), romajiGrammar.trim(), indexGrammar, typeMsg, type));
        }
    }

    /**
     * The third value is stored as romajiGrammar and is what both callbacks receive last.
     */
    private void setDataGrammar(String hiraGrammar, String kanaGrammar, String transGrammar) {
        this.hiraGrammar = hiraGrammar;
        this.kanaGrammar = kanaGrammar;
        this.romajiGrammar = transGrammar;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getWord() {
        return word;
    }

    private void setWord(String word) {
        this.word = word;
    }

    public String getRomaji() {
        return romaji;
    }

    private void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public String getKana() {
        return kana;
    }

    private void setKana(String kana) {
        this.kana = kana;
    }

    /**
     * Repeats initUI's text choice for new flags using the stored word, kana and romaji, so tiles
     * can switch scripts without being rebuilt. Hidden views also have their text cleared. A lone
     * "。" romaji always becomes empty here, whatever the message type.
     */
    public void setScript(boolean isFurigana, boolean isKana, boolean isRomanji) {
        String furigana = "";
        String answer = "";
        if (isFurigana || isKana) {
            if (getKana().isEmpty()) {
                answer = getWord();
            } else {
                String res_word = "";
                if (isFurigana) {
                    res_word = getWord().trim();
                } else {
                    res_word = getKana().trim();
                }
                String kana_word = "";
                if (isFurigana && isKana) {
                    kana_word = getKana().trim();
                }
                answer = StringHelper.stringToFurigana(res_word, kana_word);
            }
        }
        furigana = answer;

        // Skips the answer update when initUI never ran, as the one-argument constructor leaves
        // fv_answer null.
        if (fv_answer != null)
            if (furigana.isEmpty()) {
                fv_answer.setVisibility(View.GONE);
                fv_answer.setText("");
                tv_answer.setVisibility(View.GONE);
            } else {
                if (isFurigana && isKana) {
                    fv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.GONE);
                    fv_answer.setText("<b>" + StringHelper.htlm2Furigana(furigana) + "</b>");
                } else {
                    fv_answer.setVisibility(View.GONE);
                    fv_answer.setText("");
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText(furigana);
                    LinearLayout.LayoutParams layoutParamsNoFuri = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                    layoutParamsNoFuri.setMargins(0, 0, 0, 0);
                }
            }

        if (!isRomanji) {
            tv_romaji.setVisibility(View.GONE);
            tv_romaji.setText("");
        } else {
            String roma = "";
            if (getRomaji().isEmpty()) {
                String word_rm = getKana().isEmpty() ? getWord() : getKana();
                roma = wanaKanaJava.toRomaji(word_rm);
            } else {
                roma = getRomaji().replaceAll("<.*?>", "");
            }
            if (!isFurigana && !isKana) {
                tv_romaji.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(roma.equals("。") ? "" : roma);
                LinearLayout.LayoutParams layoutParamsNoFuri = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                layoutParamsNoFuri.setMargins(kana.isEmpty() ? 0 : dp_4, 0, kana.isEmpty() ? 0 : dp_4, 0);
            } else {
                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText(roma.equals("。") ? "" : roma);
            }
        }
    }

    /**
     * Overrides the red or theme colors chosen in initUI for all three views at once.
     */
    public void setTextColor(int color) {
        fv_answer.setTextColor(color);
        tv_answer.setTextColor(color);
        tv_romaji.setTextColor(color);
    }

    public TextView getTv_answer() {
        return tv_answer;
    }

    public TextView getTv_romaji() {
        return tv_romaji;
    }

    /**
     * Only swaps the reference that setScript, setTextColor and updateTextSize act on; it does not
     * add the new view to the layout.
     */
    public void setTv_romaji(TextView tv_romaji) {
        this.tv_romaji = tv_romaji;
    }

    public FuriganaTextView getFv_answer() {
        return fv_answer;
    }

    /**
     * Removes the pixel amount for size sp and adds the amount for size + type sp. With type 0,
     * the size sp amount is simply added. For size 2 and type 1, the current size loses px(2sp)
     * and gains px(3sp).
     */
    public void updateTextSize(int type, int size) {
        if (context == null)
            return;

        if (fv_answer != null) {
            float textSize = fv_answer.getTextSize();
            if (type != 0)
                textSize -= GlobalHelper.convertSpToPx(size, context);
            textSize += GlobalHelper.convertSpToPx(size + type, context);

            // The limits are checked on the furigana size only. When the result is out of range,
            // the method returns before tv_answer and tv_romaji change, so all three stay in step.
            if (textSize < 33 || textSize > 108) {
                Log.d("TASK_TEXT_SIZE", "khong giam duoc nua");
                return;
            }

            float sizeSpacing = 0f;
            // Spacing grows with the step: for size + type 5, div 1 and mod 1 give (1+1)*dp_4; for
            // 8, div 2 and mod 0 give 3*dp_4. Any negative total uses half of dp_4 instead.
            int divSpace = (size + type) / 4;
            int modeSpace = (size + type) % 4;
            if (modeSpace == 0)
                sizeSpacing = (divSpace + 1) * (float) dp_4;
            else
                sizeSpacing = (float) (modeSpace + divSpace) * (float) dp_4;
            if ((size + type) < 0)
                sizeSpacing = dp_4 / 2;

            fv_answer.setTextSize(textSize);
            fv_answer.setTextSpacing(sizeSpacing);
            // Furigana reading text is kept at half the main text size.
            fv_answer.setmFuriganaSize(textSize / 2);
        }

        if (tv_answer != null) {
            float textSize = tv_answer.getTextSize();
            if (type != 0)
                textSize -= GlobalHelper.convertSpToPx(size, context);
            textSize += GlobalHelper.convertSpToPx(size + type, context);
            // getTextSize returns pixels, while setTextSize(float) takes sp, so the sum is
            // converted back before it is applied.
            tv_answer.setTextSize(GlobalHelper.convertPxToSp(textSize, context));
        }

        if (tv_romaji != null) {
            float textSize = tv_romaji.getTextSize();
            if (type != 0)
                textSize -= GlobalHelper.convertSpToPx(size, context);
            textSize += GlobalHelper.convertSpToPx(size + type, context);
            tv_romaji.setTextSize(GlobalHelper.convertPxToSp(textSize, context));
        }
    }
}

/*
 * Builds a centered, tappable tile for one Japanese word, made of a column that holds either a
 * furigana view or a plain bold text view, with a small romaji line placed below it. The
 * constructor stores the word, kana and romaji and then builds the views. `setScript` reruns the
 * same choice of text and visibility from the stored strings when the display flags change.
 * `updateTextSize` rescales the three text views from their current pixel sizes. Both public
 * methods do nothing unless the full constructor has run, because only it sets `context`.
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
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;

public class ItemFlowTextView_2 extends RelativeLayout {
    /**
     * Converter used to derive romaji from kana, or from the word, when no romaji string was
     * supplied.
     */
    private WanaKanaJava wanaKanaJava;

    private TextView tv_answer, tv_romaji;
    private FuriganaTextView fv_answer;
    /**
     * Pixel sizes cached here so that `setScript` and `updateTextSize` can reuse the same spacing
     * after construction.
     */
    private int dp_16;
    private int dp_8;
    private int dp_4;
    private PreferenceHelper preferenceHelper;

    /**
     * Kept so that `setScript` can rebuild the display later without the caller passing the
     * strings again.
     */
    private String word, kana, romaji;
    private Context context;

    /**
     * Builds no child views and leaves `context` null, so `setScript` and `updateTextSize` return
     * at once on an instance made this way.
     */
    public ItemFlowTextView_2(Context context) {
        super(context);
    }

    public ItemFlowTextView_2(final Context context, final String word, final String kana, final String romaji, boolean isShowJL, boolean isShowHR, boolean isShowRomaji, int theme) {
        super(context);
        initUI(context, word, kana, romaji, isShowJL, isShowHR, isShowRomaji, theme);
    }

    /**
     * The order matters: the strings are stored and `wanaKanaJava` is created before the romaji
     * branch reads them, and the answer column gets its id before the romaji line refers to it.
     */
    private void initUI(final Context ctx, final String word, final String kana, final String romaji, boolean isShowJL, boolean isShowHR, boolean isShowRomaji, int theme) {
        dp_16 = (int) GlobalHelper.convertDpToPixel(16, ctx);
        int dp_10 = (int) GlobalHelper.convertDpToPixel(10, ctx);
        dp_8 = (int) GlobalHelper.convertDpToPixel(8, ctx);
        int dp_2 = (int) GlobalHelper.convertDpToPixel(2, ctx);
        dp_4 = (int) GlobalHelper.convertDpToPixel(4, ctx);

        context = ctx;
        setWord(word);
        setKana(kana);
        setRomaji(romaji);

        wanaKanaJava = new WanaKanaJava(false);

        RelativeLayout.LayoutParams paramsThis = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsThis.setMargins(0, dp_10, 0, dp_2);
        setLayoutParams(paramsThis);

        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(relativeLayout);

        TypedValue outValue = new TypedValue();
        // Resolves the theme's `selectableItemBackground` attribute to a drawable id, so the inner
        // layout shows the standard pressed feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        relativeLayout.setBackgroundResource(outValue.resourceId);

        LinearLayout linear_answer = new LinearLayout(ctx);
        RelativeLayout.LayoutParams paramsLinearAnswer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsLinearAnswer.addRule(RelativeLayout.CENTER_IN_PARENT);

        linear_answer.setLayoutParams(paramsLinearAnswer);
        linear_answer.setOrientation(LinearLayout.VERTICAL);
        linear_answer.setGravity(Gravity.CENTER);
        linear_answer.setId(R.id.iv_linear_answer);
        relativeLayout.addView(linear_answer);

        fv_answer = new FuriganaTextView(ctx);
        LinearLayout.LayoutParams paramsAnswer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsAnswer.setMargins(dp_16, dp_8, dp_16, 0);
        fv_answer.setLayoutParams(paramsAnswer);
        fv_answer.setId(R.id.tv_answer);
        fv_answer.setLineSpacing(10);
        fv_answer.setTextSpacing(dp_4);
        fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.textSize18));
        fv_answer.setTextColor(getResources().getColor(theme == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        String word_convert = "";
        // The text is chosen from the flags. For example, with `isShowJL` false, `isShowHR` true
        // and a non-empty kana, `jp` is the kana and `hr` is empty, so only the kana is passed on.
        // With both flags set, the word is paired with the kana as its reading. With neither flag
        // set, the text stays empty.
        if (isShowJL || isShowHR) {
            if (kana.isEmpty()) {
                word_convert = word;
            } else {
                String jp = isShowJL ? word : kana;
                jp = jp.trim();
                String hr = isShowJL && isShowHR ? kana : "";
                word_convert = StringHelper.stringToFurigana(jp, hr.trim());
            }
        }

        linear_answer.addView(fv_answer);

        tv_answer = new TextView(ctx);
        LinearLayout.LayoutParams paramsTvsw = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTvsw.setMargins(dp_16, 0, dp_16, 0);
        tv_answer.setLayoutParams(paramsTvsw);
        tv_answer.setTextColor(getResources().getColor(theme == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        tv_answer.setTypeface(tv_answer.getTypeface(), Typeface.BOLD);
        tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_answer.setGravity(Gravity.CENTER_HORIZONTAL);

        linear_answer.addView(tv_answer);

        // An empty text makes `fv_answer` `INVISIBLE`, so it still takes up space, while
        // `tv_answer` is `GONE`. The furigana view is used only when both the word and its reading
        // are shown, and every other case uses the plain text view.
        if (word_convert.isEmpty()) {
            fv_answer.setVisibility(View.INVISIBLE);
            tv_answer.setVisibility(View.GONE);
        } else {
            if (isShowJL && isShowHR) {
                fv_answer.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.GONE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(word_convert) + "</b>");
            } else {
                fv_answer.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(word_convert);
            }
        }


        tv_romaji = new TextView(ctx);
        RelativeLayout.LayoutParams paramsTvh = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTvh.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The `BELOW` rule added to these params on the next line depends on `linear_answer`
        // already having its id, which keeps the romaji under the answer column.
        tv_romaji.setLayoutParams(paramsTvh);
        ((LayoutParams) tv_romaji.getLayoutParams()).addRule(RelativeLayout.BELOW, linear_answer.getId());

        tv_romaji.setTextColor(getResources().getColor(theme == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        Typeface myTypeface = ResourcesCompat.getFont(ctx, R.font.svn_avo);
        tv_romaji.setTypeface(myTypeface);
        tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
        tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv_romaji.setGravity(Gravity.CENTER_HORIZONTAL);

        if (!isShowRomaji) {
            tv_romaji.setVisibility(View.INVISIBLE);
        } else {
            String roma = "";

            // Supplied romaji is stripped of markup with a non-greedy tag pattern, so "<b>ka</b>"
            // becomes "ka". Without supplied romaji, the text is converted from the kana, or from
            // the word when the kana is empty.
            if (romaji.isEmpty()) {
                roma = wanaKanaJava.toRomaji(kana.isEmpty() ? word : kana);
            } else {
                roma = romaji.replaceAll("<.*?>", "");
            }

            // When no Japanese text is shown, the romaji moves into `tv_answer` in the main
            // position, and the romaji line is made `INVISIBLE` so the tile keeps its height. A
            // romaji of only "。" is shown as empty text.
            if (isShowJL || isShowHR) {

                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText(roma.equals("。") ? "" : roma);
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);

            } else {

                tv_romaji.setVisibility(View.INVISIBLE);

                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(roma.equals("。") ? "" : roma);

                tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);

            }
        }
        relativeLayout.addView(tv_romaji);
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getRomaji() {
        return romaji;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public String getKana() {
        return kana;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    /**
     * Repeats the choices made in `initUI` against the stored strings. It also clears the text of
     * any view it hides, so stale text from an earlier call is not left behind.
     */
    public void setScript(boolean isShowJL, boolean isShowHR, boolean isShowRomaji) {
        if (context == null) return;
        String word_convert = "";
        if (isShowJL || isShowHR) {
            if (getKana().isEmpty()) {
                word_convert = getWord();
            } else {
                String jp = isShowJL ? getWord() : getKana();
                String hr = isShowJL && isShowHR ? getKana() : "";
                word_convert = StringHelper.stringToFurigana(jp.trim(), hr.trim());
            }
        }

        if (fv_answer != null) {
            if (word_convert.isEmpty()) {
                fv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("");
                tv_answer.setVisibility(View.GONE);
            } else {
                if (isShowJL && isShowHR) {
                    fv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.GONE);
                    fv_answer.setText("<b>" + StringHelper.htlm2Furigana(word_convert) + "</b>");
                } else {
                    fv_answer.setVisibility(View.GONE);
                    fv_answer.setText("");
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText(word_convert);
                }
            }
        }
        // When romaji is off, this branch only blanks the romaji line. `tv_answer` keeps whatever
        // the branch above set, and it stays hidden if both Japanese flags are off.
        if (!isShowRomaji) {
            tv_romaji.setVisibility(View.INVISIBLE);
            tv_romaji.setText("");
        } else {
            String roma = "";

            if (getRomaji().isEmpty()) {
                roma = wanaKanaJava.toRomaji(getKana().isEmpty() ? getWord() : getKana());
            } else {
                roma = getRomaji().replaceAll("<.*?>", "");
            }

            if (isShowJL || isShowHR) {
                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText(roma.equals("。") ? "" : roma);
                // Top padding of `dp_16` separates the romaji from the Japanese text above it. The
                // other branch drops it to 0.
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);
            } else {
                tv_romaji.setVisibility(View.INVISIBLE);

                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(roma.equals("。") ? "" : roma);

                tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
            }
        }
    }

    /**
     * Each size is computed from the view's current pixel size. When `increase` is 0, the method
     * adds `default_size_adder` sp once. Otherwise it takes away the old adder and adds
     * `default_size_adder + increase`: with an adder of 2 and an increase of 1, it subtracts 2 sp
     * and adds 3 sp, so the net change is 1 sp.
     */
    public void updateTextSize(int increase, int default_size_adder) {
        if (context == null) return;
        float size = 0;

        if (fv_answer != null) {
            size = fv_answer.getTextSize();
            if (increase != 0) {
                size -= GlobalHelper.convertSpToPx(default_size_adder, context);
            }
            size += GlobalHelper.convertSpToPx(default_size_adder + increase, context);
            // The bound is checked only on the furigana size in pixels. Returning here also leaves
            // `tv_answer` and `tv_romaji` unchanged.
            if (size < 33 || size > 108) {
                Log.d("TASK_TEXT_SIZE", "khong giam duoc nua");
                return;
            }
            // letter spacing grows in steps of dp_4 with the size adder
            float kerning_adder = 1;
            // The kerning multiple comes from the total adder. A total of 0 gives div 0 and mod 0,
            // so the multiple is 1. A total of 3 gives 0 + 3 = 3. A total of 4 gives div 1 and mod
            // 0, so the multiple is 2. A total of 5 gives 1 + 1 = 2. A negative total ignores this
            // result and uses half of `dp_4` with integer division.
            int div = (default_size_adder + increase) / 4;
            int mod = (default_size_adder + increase) % 4;
            if (mod == 0) {
                div++;
                kerning_adder = kerning_adder * div;
            } else {
                kerning_adder = (mod + div) * kerning_adder;
            }
            float kerning = kerning_adder * dp_4;
            if (default_size_adder + increase < 0)
                kerning = dp_4 / 2;
            fv_answer.setTextSize(size);
            fv_answer.setTextSpacing(kerning);
            // The furigana reading is kept at half the main text size.
            fv_answer.setmFuriganaSize(size / 2);
        }
        if (tv_answer != null) {
            size = tv_answer.getTextSize();
            if (increase != 0) {
                size -= GlobalHelper.convertSpToPx(default_size_adder, context);
            }
            size += GlobalHelper.convertSpToPx(default_size_adder + increase, context);
            // `setTextSize(float)` takes sp, so the pixel result is converted back before it is
            // applied. The same holds for the romaji line below.
            tv_answer.setTextSize(GlobalHelper.convertPxToSp(size, context));
        }
        if (tv_romaji != null) {
            size = tv_romaji.getTextSize();
            if (increase != 0) {
                size -= GlobalHelper.convertSpToPx(default_size_adder, context);
            }
            size += GlobalHelper.convertSpToPx(default_size_adder + increase, context);
            tv_romaji.setTextSize(GlobalHelper.convertPxToSp(size, context));
        }
    }

}

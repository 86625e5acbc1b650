/*
 * Builds, entirely in code, a themed item that shows a Japanese word as furigana (kana over the
 * word), as plain text or as romaji, with an optional small romaji line below. The full
 * constructor stores word, kana and romaji, then initUI creates the view tree and applies the
 * three display flags. setScript later applies new flags to the same stored strings without
 * rebuilding any views. updateTextSize shifts the sizes of all three text views by a sp
 * difference. A text-selection callback can pass the selected text and a screen Y position to an
 * ActionShowDetailWord listener set through setListener.
 */
package com.belmevex.heyjapan.view.item_question;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;

public class ItemFlowTextView_2 extends RelativeLayout {

    /**
     * Shows the answer with kana readings above it; made visible only when both word and kana are
     * to be displayed.
     */
    private FuriganaTextView fv_answer;
    /**
     * Plain, bold answer line, used when only one of word or kana is shown, or to carry the romaji
     * when neither is.
     */
    private TextView tv_answer;
    /**
     * Small romaji line placed below the answer block.
     */
    private TextView tv_romaji;

    /**
     * Captured when a selection action mode starts, so that closeActionMode can end it from
     * outside.
     */
    private ActionMode myActionMode = null;
    private ActionShowDetailWord showDialogDetailWord;

    private Context context;
    /**
     * Kept so that setScript can rebuild the texts without new arguments.
     */
    private String word;
    private String kana;
    private String romaji;
    private WanaKanaJava wanaKanaJava;
    /**
     * Pixel sizes of 4, 8 and 16 dp, cached in initUI for later padding and spacing in setScript
     * and updateTextSize.
     */
    private int dp_4, dp_8, dp_16;

    /**
     * Builds no children and leaves the text views null; updateTextSize checks each of them for
     * null.
     */
    public ItemFlowTextView_2(Context context) {
        super(context);
    }

    /**
     * A theme of 0 selects black text and any other value white. w, k and r must be non-null,
     * because initUI calls isEmpty on them.
     */
    public ItemFlowTextView_2(Context context, String word, String kana, String romaji, boolean isShowContentWord, boolean isShowContentKana, boolean isShowContentRomaji, int theme) {
        super(context);
        initUI(context, word, kana, romaji, isShowContentWord, isShowContentKana, isShowContentRomaji, theme);
    }

    /**
     * The strings are stored first so setScript can reuse them, and linear_answer gets its id
     * before the romaji line's BELOW rule refers to it.
     */
    private void initUI(Context context, String w, String k, String r, boolean isShowContentWord, boolean isShowContentKana, boolean isShowContentRomaji, int theme){
        dp_16 = (int) GlobalHelper.convertDpToPixel(16, context);
        int dp_10 = (int) GlobalHelper.convertDpToPixel(10, context);
        dp_8 = (int) GlobalHelper.convertDpToPixel(8, context);
        int dp_2 = (int) GlobalHelper.convertDpToPixel(2, context);
        dp_4 = (int) GlobalHelper.convertDpToPixel(4, context);

        this.context = context;
        // The local word and kana hold the same values as the fields they shadow, and the furigana
        // call below reads these locals.
        String word = w;
        setWord(w);
        String kana = k;
        setKana(k);
        setRomaji(r);
        wanaKanaJava = new WanaKanaJava(false);


        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootParams.setMargins(0, dp_10, 0, dp_2);
        setLayoutParams(rootParams);

        RelativeLayout rlBackground = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlBackgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlBackground.setLayoutParams(rlBackgroundParams);
        addView(rlBackground);

        // Resolves the theme's selectable background attribute to a drawable resource, so the item
        // shows the platform's pressed feedback.
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        rlBackground.setBackgroundResource(outValue.resourceId);

        LinearLayout linear_answer = new LinearLayout(context);
        RelativeLayout.LayoutParams linear_answerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        linear_answerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linear_answer.setLayoutParams(linear_answerParams);
        linear_answer.setOrientation(LinearLayout.VERTICAL);
        linear_answer.setGravity(Gravity.CENTER);
        // The id is required, because tv_romaji is later placed BELOW this layout by id inside
        // rlBackground.
        linear_answer.setId(R.id.iv_linear_answer);
        rlBackground.addView(linear_answer);

        fv_answer = new FuriganaTextView(context);
        LinearLayout.LayoutParams fv_answerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        fv_answerParams.setMargins(dp_16, dp_8, dp_16, 0);
        fv_answer.setLayoutParams(fv_answerParams);
        fv_answer.setId(R.id.tv_answer);
        fv_answer.setLineSpacing(10f);
        fv_answer.setTextSpacing(dp_4);
        // The furigana view gets a pixel size from getDimensionPixelSize, while the TextViews are
        // sized in sp; updateTextSize keeps that split.
        fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp18));
        fv_answer.setTextColor(getResources().getColor((theme == 0) ? R.color.colorTextBlack : R.color.colorWhite));

        // With kana empty the word is used as is. Otherwise stringToFurigana gets the word (or the
        // kana if the word is hidden), plus the kana as its reading only when both are shown, else
        // an empty reading.
        String strAnswer = "";
        if(isShowContentWord || isShowContentKana){
            if (kana.isEmpty()){
                strAnswer = w;
            }else {
                strAnswer = StringHelper.stringToFurigana(isShowContentWord ? word.trim() : kana.trim(),isShowContentWord && isShowContentKana ? kana.trim() : "");
            }
        }

        linear_answer.addView(fv_answer);

        tv_answer = new TextView(context);
        LinearLayout.LayoutParams tv_answerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_answerParams.setMargins(dp_16, 0, dp_16, 0);
        tv_answer.setLayoutParams(tv_answerParams);
        tv_answer.setTextColor(getResources().getColor((theme == 0) ? R.color.colorTextBlack : R.color.colorWhite));
        tv_answer.setTypeface(ResourcesCompat.getFont(context, R.font.droid_sans_japanese),Typeface.BOLD);
        tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_answer.setGravity(Gravity.CENTER_HORIZONTAL);


        linear_answer.addView(tv_answer);

        // An empty answer makes the furigana view INVISIBLE, so it still holds its space, while
        // the plain line is GONE.
        if(strAnswer.isEmpty()){
            fv_answer.setVisibility(View.INVISIBLE);
            tv_answer.setVisibility(View.GONE);
        }else{
            if(isShowContentWord && isShowContentKana){
                fv_answer.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.GONE);
                // The furigana view gets the helper's converted markup wrapped in bold tags.
                fv_answer.setText("<b>"+StringHelper.htlm2Furigana(strAnswer)+"</b>");
            }else{
                fv_answer.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(strAnswer);
            }
        }


        tv_romaji = new TextView(context);
        RelativeLayout.LayoutParams itemQuestionTextRubyParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemQuestionTextRubyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_romaji.setLayoutParams(itemQuestionTextRubyParams);
        ((RelativeLayout.LayoutParams) tv_romaji.getLayoutParams()).addRule(RelativeLayout.BELOW, linear_answer.getId());

        tv_romaji.setTextColor(getResources().getColor((theme == 0) ? R.color.colorTextBlack : R.color.colorWhite));
        Typeface typefaceSVNAvo = ResourcesCompat.getFont(context, R.font.svn_avo);
        tv_romaji.setTypeface(typefaceSVNAvo);
        tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
        tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv_romaji.setGravity(Gravity.CENTER_HORIZONTAL);

        if(!isShowContentRomaji){
            tv_romaji.setVisibility(View.INVISIBLE);
        }else {
            // Stored romaji wins, with its tags stripped by the non-greedy pattern, so
            // "<b>ne</b>ko" becomes "neko". When it is empty, WanaKanaJava converts the kana, or
            // the word if the kana is empty too.
            String strQuestion = (r.isEmpty()) ? wanaKanaJava.toRomaji(k.isEmpty() ? w : k) : r.replaceAll("<.*?>", "");

            if(isShowContentWord || isShowContentKana){
                tv_romaji.setVisibility(View.VISIBLE);
                // A lone "。" gives an empty romaji text. The 16 dp top padding separates this line
                // from the answer above it.
                tv_romaji.setText(strQuestion.equals("。") ? "" : strQuestion);
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);
            }else{
                // Without word or kana the romaji is shown in the answer line instead
                tv_romaji.setVisibility(View.INVISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(strQuestion.equals("。") ? "" : strQuestion);
                tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
            }
        }
        rlBackground.addView(tv_romaji);

    }

    /**
     * Mirrors initUI using the stored word, kana and romaji. It also clears the text of views it
     * hides, so stale content does not come back when the flags change again.
     */
    public void setScript(boolean isShowContentWord, boolean isShowContentKana, boolean isShowContentRomaji){
        String strAnswer = "";
        if(isShowContentWord || isShowContentKana){
            if (getKana().isEmpty()){
                strAnswer = getWord();
            }else {
                strAnswer = StringHelper.stringToFurigana((isShowContentWord ? getWord() : getKana()).trim(),isShowContentWord && isShowContentKana ? getKana().trim() : "");
            }
        }

        // The answer views are changed only once initUI has created them.
        if(fv_answer != null){
            if(strAnswer.isEmpty()){
                fv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("");
                tv_answer.setVisibility(View.GONE);
            }else{
                if(isShowContentWord && isShowContentKana){
                    fv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.GONE);
                    fv_answer.setText("<b>"+StringHelper.htlm2Furigana(strAnswer)+"</b>");
                }else{
                    fv_answer.setVisibility(View.GONE);
                    fv_answer.setText("");
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText(strAnswer);
                }
            }
        }

        if(!isShowContentRomaji){
            tv_romaji.setVisibility(View.INVISIBLE);
            tv_romaji.setText("");
        }else {
            // Same romaji source rule as initUI: stored romaji without its tags, else the
            // converted kana or word.
            String strQuestion = (getRomaji().isEmpty()) ? wanaKanaJava.toRomaji(getKana().isEmpty() ? getWord() : getKana()) : getRomaji().replaceAll("<.*?>", "");
            if(isShowContentWord || isShowContentKana){
                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText(strQuestion.equals("。") ? "" : strQuestion);
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);
            }else{
                tv_romaji.setVisibility(View.INVISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(strQuestion.equals("。") ? "" : strQuestion);
                tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
            }
        }
    }

    /**
     * Shifts each view's size by difference sp. For a nonzero difference it subtracts the pixel
     * size of defaultSp and adds that of defaultSp + difference. Returns at once when there is no
     * context.
     */
    public void updateTextSize(final int difference, final int defaultSp){
        if(context == null)
            return;

        if(fv_answer != null){

            // LIMIT TEXT SIZE
            float sizeAnswer = fv_answer.getTextSize();
            float dimenAnswerSp18 = (difference == 0) ? sizeAnswer : sizeAnswer - GlobalHelper.convertSpToPx(defaultSp, context);
            dimenAnswerSp18 += GlobalHelper.convertSpToPx(defaultSp + difference, context);
            // Outside 33 to 108 px the furigana view is left unchanged, and the method returns
            // before the plain and romaji lines are touched.
            if(dimenAnswerSp18 < 33f || dimenAnswerSp18 > 108f) {
                return;
            }
            // Letter spacing grows with the resulting sp through integer division. For example,
            // spSum 16 gives (4 + 1) * dp_4 = 5 * dp_4, and spSum 18 gives (2 + 4) * dp_4 = 6 *
            // dp_4. A negative sum falls back to half of dp_4.
            int spSum = defaultSp + difference;
            float spacingAnswer;
            if (spSum % 4 == 0) {
                spacingAnswer = (spSum / 4 + 1) * dp_4;
            } else {
                spacingAnswer = (spSum % 4 + spSum / 4) * dp_4;
            }
            if(spSum < 0){
                spacingAnswer = dp_4 / 2f;
            }
            fv_answer.setTextSize(dimenAnswerSp18);
            fv_answer.setTextSpacing(spacingAnswer);
            // The reading text is half the main size.
            fv_answer.setmFuriganaSize(dimenAnswerSp18/2);
        }
        if(tv_answer != null){
            float sizeAnswer = tv_answer.getTextSize();
            float dimenAnswerSp18 = (difference == 0) ? sizeAnswer : sizeAnswer - GlobalHelper.convertSpToPx(defaultSp, context);
            dimenAnswerSp18 += GlobalHelper.convertSpToPx(defaultSp + difference, context);
            // The pixel result is converted back to sp, because TextView.setTextSize(float) takes
            // sp.
            tv_answer.setTextSize(GlobalHelper.convertPxToSp(dimenAnswerSp18, context));
        }
        if(tv_romaji != null){
            float sizeRomaji = tv_romaji.getTextSize();
            float dimenAnswerSp11 = (difference == 0) ? sizeRomaji : sizeRomaji - GlobalHelper.convertSpToPx(defaultSp, context);
            dimenAnswerSp11 += GlobalHelper.convertSpToPx(defaultSp + difference, context);
            tv_romaji.setTextSize(GlobalHelper.convertPxToSp(dimenAnswerSp11,context));
        }
    }

    /**
     * Only ends a mode captured by the selection callback, and does nothing if none was captured.
     */
    public void closeActionMode(){
        if(myActionMode != null){
            myActionMode.finish();
        }
    }

    /**
     * Installs a selection callback that empties the default menu and instead reports the
     * selection to the listener.
     */
    private void setCustomSelection(final TextView t){
        if(t == null)
            return;
        t.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onActionItemClicked(ActionMode mode,MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                myActionMode = mode;
                // Clearing the menu drops the platform items, while returning true keeps the mode,
                // and so the selection, active.
                menu.clear();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.clear();
                // Without focus the selection offsets are not read and the whole text is sent. min
                // and max put the two offsets in order, since the end may come before the start.
                int min = 0;
                int max = t.getText().length();
                if (t.isFocused()) {
                    final int selStart = t.getSelectionStart();
                    final int selEnd = t.getSelectionEnd();

                    min = Math.max(0, Math.min(selStart, selEnd));
                    max = Math.max(0, Math.max(selStart, selEnd));
                }
                // Perform your definition lookup with the selected text
                final CharSequence selectedText = t.getText().subSequence(min, max);

                int oldY = 0;
                int[] location = new int[2];
                t.getLocationOnScreen(location);
                oldY = location[1];
                // The listener gets a Y 50 dp below the view's top on screen, or the top itself
                // when there is no context.
                int newY = (int) (oldY + (context != null ? GlobalHelper.convertDpToPixel(50, context) : 0));
                if(showDialogDetailWord != null){
                    showDialogDetailWord.execute(selectedText.toString(),newY);
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                if(showDialogDetailWord != null){
                    // Ending the mode sends the "close_dialog" string with a Y of 0, so the
                    // listener can dismiss its dialog.
                    showDialogDetailWord.execute("close_dialog",0);
                }
            }
        });
    }


    public String getKana() {
        return kana;
    }

    public String getRomaji() {
        return romaji;
    }

    public String getWord() {
        return word;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    /**
     * Read by the selection callbacks, which skip reporting while it is null.
     */
    public void setListener(ActionShowDetailWord showDialogDetailWord) {
        this.showDialogDetailWord = showDialogDetailWord;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public void setWord(String word) {
        this.word = word;
    }
}

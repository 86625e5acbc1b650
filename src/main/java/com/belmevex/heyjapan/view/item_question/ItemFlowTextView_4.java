/*
 * Builds one answer token of a Japanese exercise as a small view tree: a vertically centred inner
 * RelativeLayout holds a vertical LinearLayout with a furigana view and a plain TextView, and a
 * romaji TextView placed below that column. Every constructor stores the strings and calls initUI,
 * which builds the tree and chooses what shows from the three show flags: word and kana together
 * give bold furigana HTML, only one of them gives plain text, and romaji alone goes into the plain
 * answer view. setScript runs the same choice again later from the stored word, kana and romaji.
 * updateTextSize rescales all three views by a step in sp. In answer-check mode a click hands the
 * trimmed grammar strings to one of two callbacks.
 */
package com.belmevex.heyjapan.view.item_question;

import android.content.Context;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.GrammarCallback3;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

/**
 * The item's own layout params and children are replaced inside initUI, so the one-argument
 * constructor leaves every child view and the context field null.
 */
public class ItemFlowTextView_4 extends RelativeLayout {

    /**
     * Only updateTextSize reads this, as a guard; it stays null unless initUI or setContext has
     * run.
     */
    private Context context;
    private FuriganaTextView fv_answer;
    private TextView tv_answer;
    private TextView tv_romaji;

    private WanaKanaJava wanaKanaJava;
    /**
     * Kept so that setScript and the getters can rebuild or expose the display after construction.
     */
    private String word, kana, romaji;
    /**
     * Set only by the constructors that take grammar strings; while hiraGrammar is null, initUI
     * attaches no click listener.
     */
    private String hiraGrammar, kanaGrammar, romajiGrammar;

    /**
     * Pixel equivalents of 2dp and 4dp, computed once in initUI and reused for margins and
     * furigana spacing.
     */
    private int dp_2, dp_4;
    public ItemFlowTextView_4(Context context) { super(context); }

    public ItemFlowTextView_4(Context context, String word, String kana, String romaji, boolean checkAnswer, GrammarCallback finishCallback, boolean showWord, boolean showKana, boolean showRomaji, int idxTheme, String hiraGrammar, String kanaGrammar, String romajiGrammar) {
        super(context);
        setDataGrammar(hiraGrammar, kanaGrammar, romajiGrammar);
        // Passing -1 as the group index and null as the type sends a click down the
        // GrammarCallback branch, and a checkNull of 0 colours a checked answer red.
        initUI(context, word, kana, romaji, checkAnswer, finishCallback, null, showWord, showKana, showRomaji, idxTheme, -1, -1, null, 0);
    }

    public ItemFlowTextView_4(Context context, String word, String kana, String romaji, boolean checkAnswer, GrammarCallback finishCallback, boolean showWord, boolean showKana, boolean showRomaji, int idxTheme, String hiraGrammar, String kanaGrammar, String romajiGrammar, int checkNull) {
        super(context);
        setDataGrammar(hiraGrammar, kanaGrammar, romajiGrammar);
        initUI(context, word, kana, romaji, checkAnswer, finishCallback, null, showWord, showKana, showRomaji, idxTheme, -1, -1, null, checkNull);
    }

    /**
     * This is the only constructor that passes a GrammarCallback3 and a message position; a group
     * index other than -1 sends clicks to that callback together with the index and type.
     */
    public ItemFlowTextView_4(Context context, String word, String kana, String romaji, boolean agree, GrammarCallback finishCallback, boolean showWord, boolean showKana, boolean showRomaji, int idxTheme, String hiraGrammar, String kanaGrammar, String romajiGrammar, int groupIndex, int index, Message.TypeMessage type, GrammarCallback3 finishCallback2) {
        super(context);
        setDataGrammar(hiraGrammar, kanaGrammar, romajiGrammar);
        initUI(context, word, kana, romaji, agree, finishCallback, finishCallback2, showWord, showKana, showRomaji, idxTheme, groupIndex, index, type, 0);
    }

    public ItemFlowTextView_4(Context context, String word, String kana, String romaji, boolean agree, GrammarCallback finishCallback, boolean showWord, boolean showKana, boolean showRomaji, int idxTheme) {
        super(context);
        initUI(context, word, kana, romaji, agree, finishCallback, null, showWord, showKana, showRomaji, idxTheme, -1, -1, null, 0);
    }

    public ItemFlowTextView_4(Context context, String word, String kana, String romaji, boolean agree, GrammarCallback finishCallback, boolean showWord, boolean showKana, boolean showRomaji, int idxTheme, int checkNull) {
        super(context);
        initUI(context, word, kana, romaji, agree, finishCallback, null, showWord, showKana, showRomaji, idxTheme, -1, -1 , null, checkNull);
    }

    private ActionShowDetailWord showDialogDetailWord;
    private ActionMode myActionMode = null;
    private void initUI(Context context, String word_, String kana_, String romaji_, boolean checkAnswer, GrammarCallback finishCallback, GrammarCallback3 finishCallback2, boolean showWord, boolean showKana, boolean showRomaji, int idxTheme, int messageGroupIndex, int messageIndex, Message.TypeMessage type, int checkNull) {
        dp_2 = (int) GlobalHelper.convertDpToPixel(2, context);
        dp_4 = (int) GlobalHelper.convertDpToPixel(4, context);
        wanaKanaJava = new WanaKanaJava( false);

        setContext(context);
        setWord(word_);
        setKana(kana_);
        setRomaji(romaji_ );
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Horizontal margins of 2dp appear only in answer-check mode; top and bottom get 4dp in
        // every case.
        itemParams.setMargins(checkAnswer ? dp_2 : 0, dp_4, checkAnswer ? dp_2 : 0, dp_4);
        setLayoutParams(itemParams);

        RelativeLayout itemParent = new RelativeLayout( context);
        itemParent.setLayoutParams( new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams )itemParent.getLayoutParams()).addRule( RelativeLayout.CENTER_VERTICAL);
        addView(itemParent);

        LinearLayout linearLayout = new LinearLayout( context);
        linearLayout.setLayoutParams( new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams )linearLayout.getLayoutParams()).addRule( RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setOrientation( LinearLayout.VERTICAL);
        linearLayout.setGravity( Gravity.CENTER);
        itemParent.addView(linearLayout);
        // This id is the anchor for the romaji view's BELOW rule further down, so it must be set
        // before that rule is built.
        linearLayout.setId(R.id.iv_linear_answer);

        fv_answer = new FuriganaTextView(context);
        LinearLayout.LayoutParams furiganaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fv_answer.setLayoutParams(furiganaParams);
        fv_answer.setId(R.id.tv_answer);
        fv_answer.setLineSpacing(20);
        fv_answer.setTextSpacing( dp_4);
        // The furigana view is given a pixel size here, and updateTextSize also feeds it pixels,
        // unlike the plain TextViews.
        fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp18));
        // The colour is red when checking with checkNull 0 and green when checking with any other
        // checkNull; outside checking it is black for theme 0 and white for any other theme. The
        // same rule is repeated for tv_answer and tv_romaji.
        fv_answer.setTextColor(checkAnswer ? (checkNull == 0 ? getResources().getColor(R.color.colorRed_3) : getResources().getColor(R.color.colorGreen)) : (getResources().getColor(idxTheme == 0 ? R.color.colorTextBlack : R.color.colorWhite)));

        String furigana = "";
        // The source and reading depend on the flags: word and kana give (word, kana), word alone
        // gives (word, ""), kana alone gives (kana, ""). If kana is empty the raw word is used
        // even when only kana was asked for.
        if((showWord || showKana)) {
            if(kana_.isEmpty()){
                furigana = word_;
            } else {
                furigana = StringHelper.stringToFurigana((showWord ? word_.trim() : kana_.trim()), ((showWord && showKana) ? kana_.trim() : ""));
            }
        }
        linearLayout.addView(fv_answer);

        tv_answer = new TextView( context);
        LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_answer.setLayoutParams(answerParams);
        tv_answer.setTextColor(checkAnswer ? (checkNull == 0 ? getResources().getColor(R.color.colorRed_3) : getResources().getColor(R.color.colorGreen)) : (getResources().getColor(idxTheme == 0 ? R.color.colorTextBlack : R.color.colorWhite)));
        tv_answer.setTypeface(ResourcesCompat.getFont(context, R.font.droid_sans_japanese));
        tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_answer.setGravity( Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(tv_answer);

        // The string is empty when neither word nor kana is shown, or when kana is empty and the
        // word is empty too; both answer views are then hidden.
        if(furigana.isEmpty()) {
            fv_answer.setVisibility( View.GONE);
            tv_answer.setVisibility( View.GONE);
        } else {
            if ((showWord && showKana)) {
                fv_answer.setVisibility( View.VISIBLE);
                tv_answer.setVisibility( View.GONE);
                // The HTML form is produced only in the word-plus-kana case and wrapped in bold
                // tags before the furigana view renders it.
                String html = "<b>" + StringHelper.htlm2Furigana(furigana) + "</b>";
                fv_answer.setText(html);
            } else {
                fv_answer.setVisibility( View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams )tv_answer.getLayoutParams()).setMargins(0, 0, 0, 0);
                tv_answer.setText(furigana);
            }
        }


        tv_romaji = new TextView( context);
        RelativeLayout.LayoutParams romajiParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        romajiParams.addRule( RelativeLayout.BELOW, linearLayout.getId());
        romajiParams.addRule( RelativeLayout.CENTER_HORIZONTAL);
        tv_romaji.setLayoutParams(romajiParams);
        tv_romaji.setTextColor(getResources().getColor(checkAnswer ? (checkNull == 0 ? R.color.colorRed_3 : R.color.colorGreen)
                : (idxTheme == 0 ? R.color.colorTextBlack : R.color.colorWhite)));
        tv_romaji.setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
        tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv_romaji.setGravity( Gravity.CENTER_HORIZONTAL);

        if(!showRomaji) {
            tv_romaji.setVisibility(View.GONE);
        } else {
            // If no romaji was supplied, it is generated from the kana, or from the word when kana
            // is empty. Otherwise tags are removed with a non-greedy match, so "<b>desu</b>"
            // becomes "desu".
            String romanji = romaji_.isEmpty() ? wanaKanaJava.toRomaji(kana_.isEmpty() ? word_ : kana_ ) : romaji_.replaceAll("<.*?>", "");
            // With romaji as the only script, it moves into the larger tv_answer, and the small
            // romaji line is hidden. The side margins become 4dp only when kana is non-empty.
            if (!(showWord || showKana)) {
                tv_romaji.setVisibility( View.GONE);
                tv_answer.setVisibility( View.VISIBLE);
                // In a message context (type set) the romaji is shown as is; otherwise a lone "。"
                // is blanked so punctuation shows no romaji.
                if(type != null) {
                    tv_answer.setText(romanji);
                } else {
                    tv_answer.setText(romanji.equals("。") ? "" : romanji);
                }
                ((LinearLayout.LayoutParams )tv_answer.getLayoutParams()).setMargins(kana.isEmpty() ? 0 : dp_4, 0, kana.isEmpty() ? 0 : dp_4, 0);
            } else {
                tv_romaji.setVisibility(View.VISIBLE);
                if(type != null) {
                    tv_romaji.setText(romanji);
                } else {
                    tv_romaji.setText(romanji.equals("。") ? "" : romanji);
                }
            }
        }

        itemParent.addView(tv_romaji);

        // A group index of -1 selects the plain GrammarCallback, and any other index selects
        // GrammarCallback3 with the message position. Without answer-check mode or grammar strings
        // the item gets no click listener.
        if(checkAnswer && finishCallback != null && hiraGrammar != null && messageGroupIndex == -1){
            itemParent.setOnClickListener(view -> {
                finishCallback.execute(hiraGrammar.trim(), kanaGrammar.trim(), romajiGrammar.trim());
            });
        } else if(checkAnswer && finishCallback2 != null && hiraGrammar != null && messageGroupIndex != -1){
            itemParent.setOnClickListener(view -> {
                finishCallback2.execute(hiraGrammar.trim(), kanaGrammar.trim(), romajiGrammar.trim(), messageGroupIndex, messageIndex, type);
            });
        }
    }

    /**
     * Repeats the furigana and romaji choice from initUI using the stored strings, and also clears
     * the text of views it hides. Here a lone "。" is blanked whether or not the item was built in
     * a message context.
     */
    public void setScript(boolean showWord, boolean showKana, boolean showRomaji) {
        String furigana = "";
        if((showWord || showKana)) {
            if(getKana().isEmpty()){
                furigana = getWord();
            } else {
                furigana = StringHelper.stringToFurigana((showWord ? getWord().trim() : getKana().trim()), ((showWord && showKana) ? getKana().trim() : ""));
            }
        }

        // fv_answer is null only when the one-argument constructor was used, in which case only
        // the romaji branch below runs.
        if(fv_answer != null) {
            if(furigana.isEmpty()) {
                fv_answer.setVisibility( View.GONE);
                fv_answer.setText("");
                tv_answer.setVisibility( View.GONE);
            } else {
                if ((showWord && showKana)) {
                    fv_answer.setVisibility( View.VISIBLE);
                    tv_answer.setVisibility( View.GONE);
                    String html = "<b>" + StringHelper.htlm2Furigana(furigana) + "</b>";
                    fv_answer.setText(html);
                } else {
                    fv_answer.setVisibility( View.GONE);
                    fv_answer.setText("");
                    tv_answer.setVisibility(View.VISIBLE);
                    ((LinearLayout.LayoutParams )tv_answer.getLayoutParams()).setMargins(0, 0, 0, 0);
                    tv_answer.setText(furigana);
                }
            }
        }

        if(!showRomaji) {
            tv_romaji.setVisibility(View.GONE);
            tv_romaji.setText("");
        } else {
            String romanji = getRomaji().isEmpty() ? wanaKanaJava.toRomaji(getKana().isEmpty() ? getWord() : getKana() ) : getRomaji().replaceAll("<.*?>", "");
            if (!(showWord || showKana)) {
                tv_romaji.setVisibility( View.GONE);
                tv_answer.setVisibility( View.VISIBLE);
                tv_answer.setText(romanji.equals("。") ? "" : romanji);
                ((LinearLayout.LayoutParams )tv_answer.getLayoutParams()).setMargins(kana.isEmpty() ? 0 : dp_4, 0, kana.isEmpty() ? 0 : dp_4, 0);
            } else {
                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText(romanji.equals("。") ? "" : romanji);
            }
        }
    }

    /**
     * Replaces the red, green or theme colours set during construction on all three views at once.
     */
    public void setTextColor(int color) {
        fv_answer.setTextColor( color);
        tv_answer.setTextColor( color);
        tv_romaji.setTextColor( color);
    }

    /**
     * type_size is a step in sp and size is the current base in sp. When type_size is non-zero,
     * each view loses size sp in pixels and gains size+type_size sp, a net change of type_size sp.
     * When type_size is 0 the full size in sp is added to the current size.
     */
    public void updateTextSize(int type_size, int size) {
        // Without a context the sp-to-px conversions cannot run, so nothing changes.
        if(context == null) return;

        if(fv_answer != null) {
            float size_widget = fv_answer.getTextSize();
            if(type_size != 0) size_widget -= GlobalHelper.convertSpToPx( size, context);
            size_widget += GlobalHelper.convertSpToPx( size + type_size, context);
            // A furigana size outside 33 to 108 pixels ends the whole method early, so the plain
            // text and romaji views are also left unchanged.
            if(size_widget < 33 || size_widget > 108) return;

            int spaceline = 0;
            // The spacing grows in 4dp steps with the new size. For 18sp, idx is 4 and the
            // remainder 2, giving 6 × dp_4; for 16sp the remainder is 0, so idx becomes 5, giving
            // 5 × dp_4.
            int idx = (size + type_size) / 4;
            int remin_idx = (size + type_size) % 4;
            if(remin_idx == 0) {
                idx++;
                spaceline = idx * dp_4;
            } else {
                spaceline = (idx + remin_idx) * dp_4;
            }
            // A negative total overrides the result above with the minimum spacing of 2dp.
            if((size + type_size) < 0) spaceline = dp_2;

            fv_answer.setTextSize(size_widget);
            fv_answer.setTextSpacing(spaceline);
            // The furigana reading is kept at half the main text size.
            fv_answer.setmFuriganaSize(size_widget / 2);
        }

        if(tv_answer != null) {
            float size_widget = tv_answer.getTextSize();
            if(type_size != 0) size_widget -= GlobalHelper.convertSpToPx( size, context);
            size_widget += GlobalHelper.convertSpToPx( size + type_size, context);

            // getTextSize reports pixels, while TextView.setTextSize(float) takes sp, so the sum
            // is converted back before it is set.
            tv_answer.setTextSize(GlobalHelper.convertPxToSp(size_widget, context));
        }

        if(tv_romaji != null) {
            float size_widget = tv_romaji.getTextSize();
            if(type_size != 0) size_widget -= GlobalHelper.convertSpToPx( size, context);
            size_widget += GlobalHelper.convertSpToPx( size + type_size, context);

            tv_romaji.setTextSize(GlobalHelper.convertPxToSp(size_widget, context));
        }
    }

    /**
     * Ends the text-selection action mode captured in onCreateActionMode, if one was opened.
     */
    public void closeActionMode() {
        if(myActionMode != null) myActionMode.finish();
    }

    private void setCustomSelection(TextView textView) {
        if (textView == null) return;
        ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                // The mode is stored so that closeActionMode can end it from outside.
                myActionMode = actionMode;
                menu.clear();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                menu.clear();
                // Without focus the whole text counts as selected. With focus the bounds are
                // ordered and clamped at zero, because the selection start may come after the end.
                int max = textView.getText().length();
                int min = 0;
                if (
                        textView.isFocused()) {
                    final int selStart = textView.getSelectionStart();
                    final int selEnd = textView.getSelectionEnd();
                    min = Math.max(0, Math.min(selStart, selEnd));
                    max = Math.max(0, Math.max(selStart, selEnd));
                }
                CharSequence selectedText = textView.getText().subSequence(min, max);
                int[] location = new int[2];
                textView.getLocationOnScreen( location);
                // The y passed to the listener is the view's top on screen plus a fixed 50dp, or
                // plus nothing when the context is null.
                int titleBarHeight = context != null ? (int) (GlobalHelper.convertDpToPixel(50, context)) : 0;
                int y = (location[1] + titleBarHeight);
                if(showDialogDetailWord != null) {
                    showDialogDetailWord.execute( selectedText.toString(), y);
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                if(showDialogDetailWord != null) {
                    // The "close_dialog" string with y 0 tells the same listener to close instead
                    // of looking up a word.
                    showDialogDetailWord.execute("close_dialog", 0);
                }
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }
        };
        // Emptying the menu in both create and prepare hides the standard copy and paste items,
        // leaving only the detail-word callback.
        textView.setCustomSelectionActionModeCallback(actionModeCallback);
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

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets the listener that the selection callback uses for word lookups and for closing.
     */
    public void setListener(ActionShowDetailWord showDialogDetailWord) {
        this.showDialogDetailWord = showDialogDetailWord;
    }

    /**
     * This only swaps the reference: setScript, setTextColor and updateTextSize then act on the
     * new view, while the old one stays attached to itemParent.
     */
    public void setTv_romaji(TextView tv_romaji) {
        this.tv_romaji = tv_romaji;
    }


}

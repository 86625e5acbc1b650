/*
 * Builds one quiz answer tile entirely in code: a card holding either a furigana view or a plain
 * bold label for the Japanese text, plus a small romaji line below. The long constructor creates
 * the whole view tree, fills the text from word, kana and romaji according to three script flags,
 * and then leaves every label invisible. hideView later reveals or masks the content and swaps the
 * card background, while setContentItem and setScript refill the text for a new entry or new
 * flags. The flags and isHide are shared state that each refill reads to decide which label
 * carries the text, and a tap on the tile reports its item id to the callback.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;

public class ItemFlowTextView_3 extends RelativeLayout {

    private Context context;
    private String word, kana, romaji;
    /**
     * Only isHide starts true; the three script flags start false, so a tile counts as hidden
     * until hideView is called with false.
     */
    private boolean isShowJapanese, isShowHira, isShowRo, isHide = true;
    /**
     * Holds the text selection mode opened by the custom selection callback so closeActionMode can
     * end it from outside.
     */
    private ActionMode myActionMode = null;

    private CardView cardView;
    private FuriganaTextView fv_answer;
    private TextView tv_answer;
    private TextView tv_romaji;

    private WanaKanaJava wanaKanaJava;
    private ActionShowDetailWord showDialogDetailWord;
    /**
     * The dp_ values are pixel sizes filled by the long constructor and reused by later padding
     * and spacing changes; id_item stays -1 and the dp_ values stay 0 when only the one-argument
     * constructor runs.
     */
    private int dp_8, dp_4, dp_16, id_item = -1, themeID;

    /**
     * Builds no child views, so cardView and the labels stay null; hideView and setScript
     * dereference them and expect the long constructor to have run.
     */
    public ItemFlowTextView_3(Context context) {
        super(context);
    }

    /**
     * The inner layout carries the click listener, and a tap passes id_item to onShowDetailView
     * when one is given.
     */
    public ItemFlowTextView_3(Context context, String word, String kana, String romaji, int id_item, IntegerCallback onShowDetailView, boolean isShowJapanese, boolean isShowHira, boolean isShowRo, int themeID) {
        super(context);

        int dp_2 = (int) GlobalHelper.convertDpToPixel(2f, context);
        int dp_3 = (int) GlobalHelper.convertDpToPixel(3f, context);
        int dp_10 = (int) GlobalHelper.convertDpToPixel(10f, context);
        this.themeID = themeID;

        setContext(context);

        setWord(word);
        setKana(kana);
        setRomaji(romaji);
        setShowJapanese(isShowJapanese);
        setShowHira(isShowHira);
        setShowRo(isShowRo);

        wanaKanaJava = new WanaKanaJava(false);

        RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(itemLayoutParams);
        setIdItem(id_item);

        cardView = new CardView(context);
        RelativeLayout.LayoutParams cardViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item (id_item 0) gets a 2dp top margin instead of 10dp so the first tile sits
        // closer to the top.
        cardViewLayoutParams.setMargins(dp_3, (id_item == 0 ? dp_2 : dp_10), dp_3, dp_2);
        cardView.setLayoutParams(cardViewLayoutParams);
        // The card needs an id because RelativeLayout rules can only refer to children by id.
        cardView.setId(R.id.iv_unit);
        addView(cardView);
        cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_green_14));
        RelativeLayout layout = new RelativeLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        cardView.addView(layout);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so the inner layout shows the platform
        // touch feedback over the green card background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        layout.setBackgroundResource(outValue.resourceId);

        dp_16 = (int) GlobalHelper.convertDpToPixel(16f, context);
        dp_8 = (int) GlobalHelper.convertDpToPixel(8f, context);
        dp_4 = (int) GlobalHelper.convertDpToPixel(4f, context);

        LinearLayout scrollView = new LinearLayout(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setOrientation(LinearLayout.VERTICAL);
        scrollView.setGravity(Gravity.CENTER);
        // The romaji label is later placed BELOW this id, so the id must be set before tv_romaji's
        // layout rule is built.
        scrollView.setId(R.id.iv_linear_answer);
        layout.addView(scrollView);

        fv_answer = new FuriganaTextView(context);
        LinearLayout.LayoutParams fv_answerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fv_answerParam.setMargins(dp_16, (id_item == 0 ? dp_4 : dp_8), dp_16, 0);
        fv_answer.setLayoutParams(fv_answerParam);
        fv_answer.setId(R.id.tv_answer);
        fv_answer.setLineSpacing(10);
        fv_answer.setTextSpacing(dp_4);
        // The FuriganaTextView receives the raw pixel value of the sp18 dimension, while tv_answer
        // below uses an sp unit directly.
        fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp18));
        fv_answer.setTextColor(getResources().getColor((themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite)));
        // Decides the Japanese text: empty when neither Japanese nor hiragana is shown; the bare
        // word when kana is empty; otherwise the word or the kana, trimmed, with the kana passed
        // as a reading only when both flags are on. For example, with Japanese on and hiragana
        // off, the word goes in with an empty reading.
        String furigana = (!isShowJapanese && !isShowHira) ? "" : kana.isEmpty() ? word : StringHelper.stringToFurigana(isShowJapanese ? word.trim() : kana.trim(),
                (isShowJapanese && isShowHira ? kana.trim() : ""));
        scrollView.addView(fv_answer);

        tv_answer = new TextView(context);
        LinearLayout.LayoutParams tv_answerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_answerParam.setMargins(dp_16, 0, dp_16, 0);
        tv_answer.setLayoutParams(tv_answerParam);
        tv_answer.setTextColor(getResources().getColor((themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite)));
        tv_answer.setTypeface(ResourcesCompat.getFont(context, R.font.droid_sans_japanese), Typeface.BOLD);
        tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_answer.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(tv_answer);

        // Only one of the two answer views carries text: the furigana view when both flags are on,
        // the plain label otherwise; the visibility set here is overridden further down.
        if (furigana.isEmpty()) {
            fv_answer.setVisibility(View.INVISIBLE);
            tv_answer.setVisibility(View.INVISIBLE);
        } else {
            if (isShowJapanese && isShowHira) {
                tv_answer.setVisibility(View.GONE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(furigana) + "</b>");
            } else {
                fv_answer.setVisibility(View.GONE);
                tv_answer.setText(furigana);
            }
        }

        tv_romaji = new TextView(context);
        RelativeLayout.LayoutParams layoutParamsRo = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsRo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsRo.addRule(RelativeLayout.BELOW, scrollView.getId());
        tv_romaji.setLayoutParams(layoutParamsRo);
        tv_romaji.setTextColor(getResources().getColor((themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite)));
        Typeface typeface = ResourcesCompat.getFont(context, R.font.svn_avo);
        tv_romaji.setTypeface(typeface);
        tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
        tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv_romaji.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!isShowRo)
            tv_romaji.setVisibility(View.GONE);
        else {
            // Uses the given romaji with anything matching <...> removed, or, when romaji is
            // empty, converts the kana, or the word if kana is empty too, to romaji.
            String romaji_new = romaji.isEmpty() ? wanaKanaJava.toRomaji(kana.isEmpty() ? word : kana) : romaji.replaceAll("<.*?>", "");
            // With neither Japanese nor hiragana shown, the romaji moves into the larger tv_answer
            // label and its own line is hidden.
            if (!isShowJapanese && !isShowHira) {

                tv_romaji.setVisibility(View.GONE);
                // A lone ideographic full stop is shown as empty text rather than as a romaji
                // line.
                tv_answer.setText((romaji_new.equals("。")) ? "" : romaji_new);
            } else {
                tv_romaji.setText((romaji_new.equals("。")) ? "" : romaji_new);
            }
            // Exactly one of the two flags on means a single plain line above, so the romaji gets
            // 16dp top padding; with both on or both off the top padding stays 0.
            if ((!isShowJapanese && isShowHira) || (isShowJapanese && !isShowHira))
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);
        }
        layout.addView(tv_romaji);

        // Content stays hidden until hideView reveals it
        fv_answer.setVisibility(View.INVISIBLE);
        tv_answer.setVisibility(View.INVISIBLE);
        tv_romaji.setVisibility(View.INVISIBLE);
        // Whatever was chosen above, all three labels end up INVISIBLE, which also overrides the
        // earlier GONE values, so the tile shows nothing until hideView(false, ...) runs.
        layout.setOnClickListener(v -> {
            if (onShowDetailView != null)
                onShowDetailView.execute(this.getIdItem());
        });
    }

    /**
     * The furigana view shows only when not hidden and both flags are on; tv_answer shows when not
     * hidden and at least one flag is off, which covers the romaji-only case; the romaji line
     * follows isShowRo. INVISIBLE keeps each view's space so the card does not resize when
     * toggled.
     */
    public void hideView(boolean isHide, Drawable colorDrawable) {

        this.isHide = isHide;
        cardView.setBackground(colorDrawable);
        fv_answer.setVisibility(isHide || !isShowJapanese() || !isShowHira() ? View.INVISIBLE : View.VISIBLE);
        tv_answer.setVisibility(!isHide && (!isShowJapanese() || !isShowHira()) ? View.VISIBLE : View.INVISIBLE);
        tv_romaji.setVisibility(isHide || !isShowRo() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Refills the tile for a new entry with the current flags, using the same text rules as the
     * constructor, but sets the chosen labels VISIBLE directly without reading isHide.
     */
    public void setContentItem(String word, String kana, String romaji) {

        setWord(word);
        setKana(kana);
        setRomaji(romaji);

        String furigana = !isShowJapanese() && !isShowHira() ? "" : getKana().isEmpty() ? getWord() :
                StringHelper.stringToFurigana((isShowJapanese() ? getWord() : getKana()).trim(),
                        (isShowJapanese() && isShowHira() ? getKana().trim() : ""));

        if (fv_answer != null) {
            if (furigana.isEmpty()) {
                fv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("");
                tv_answer.setVisibility(View.INVISIBLE);
            } else {
                if (isShowJapanese() && isShowHira()) {
                    fv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.INVISIBLE);
                    fv_answer.setText("<b>" + StringHelper.htlm2Furigana(furigana) + "</b>");
                } else {
                    fv_answer.setVisibility(View.INVISIBLE);
                    fv_answer.setText("");
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText(furigana);
                }
            }
        }

        // Unlike the furigana branch, this path returns early when the romaji label was never
        // built.
        if (tv_romaji == null)
            return;

        if (!isShowRo) {
            tv_romaji.setVisibility(View.GONE);
            tv_romaji.setText("");
        } else {
            // Padding is reset in both branches here because a reused tile may have had either
            // padding from earlier flags.
            String romaji_new = getRomaji().isEmpty() ? wanaKanaJava.toRomaji(getKana().isEmpty() ? getWord() : getKana()) : getRomaji().replaceAll("<.*?>", "");
            if (!isShowJapanese() && !isShowHira()) {
                tv_romaji.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText((romaji_new.equals("。")) ? "" : romaji_new);
            } else {
                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText((romaji_new.equals("。")) ? "" : romaji_new);
            }
            if ((!isShowJapanese && isShowHira) || (isShowJapanese && !isShowHira))
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);
            else
                tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
        }
    }

    /**
     * Stores the new flags first, because the later romaji padding test and hideView read them
     * back. Unlike setContentItem, every label it reveals stays INVISIBLE while isHide is true,
     * and the romaji line is hidden with INVISIBLE rather than GONE so its space is kept.
     */
    public void setScript(boolean showJapanese, boolean showHira, boolean showRo) {

        setShowJapanese(showJapanese);
        setShowHira(showHira);
        setShowRo(showRo);

        String furigana = !showJapanese && !showHira ? "" : getKana().isEmpty() ? getWord() :
                StringHelper.stringToFurigana((showJapanese ? getWord() : getKana()).trim(),
                        (showJapanese && showHira ? getKana().trim() : ""));

        if (fv_answer != null) {
            if (furigana.isEmpty()) {
                fv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("");
                tv_answer.setVisibility(View.INVISIBLE);
            } else {
                if (showJapanese && showHira) {
                    fv_answer.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
                    tv_answer.setVisibility(View.INVISIBLE);
                    fv_answer.setText("<b>" + StringHelper.htlm2Furigana(furigana) + "</b>");
                } else {
                    fv_answer.setVisibility(View.INVISIBLE);
                    fv_answer.setText("");
                    tv_answer.setVisibility(!isHide ? View.VISIBLE : View.INVISIBLE);
                    tv_answer.setText(furigana);
                }
            }
        }

        if (!showRo) {
            tv_romaji.setVisibility(View.INVISIBLE);
            tv_romaji.setText("");
        } else {
            String romaji_new = getRomaji().isEmpty() ? wanaKanaJava.toRomaji(getKana().isEmpty() ? getWord() : getKana()) : getRomaji().replaceAll("<.*?>", "");
            if (!showJapanese && !showHira) {
                tv_romaji.setVisibility(View.INVISIBLE);
                tv_answer.setVisibility(!isHide ? View.VISIBLE : View.INVISIBLE);
                tv_answer.setText((romaji_new.equals("。")) ? "" : romaji_new);
            } else {
                tv_romaji.setVisibility(!isHide ? View.VISIBLE : View.INVISIBLE);
                tv_romaji.setText((romaji_new.equals("。")) ? "" : romaji_new);
            }
            if ((!showJapanese && showHira) || (showJapanese && !showHira))
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);
            else
                tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
        }
    }

    /**
     * Shifts each label's current pixel size by the difference between two sp offsets: when
     * change_size is non-zero it removes the px of typeLang sp and adds the px of (typeLang +
     * change_size) sp. For example, typeLang 2 and change_size 2 swap 2sp for 4sp; when
     * change_size is 0 it adds the px of typeLang sp on top of the current size.
     */
    public void updateTextSize(int change_size, int typeLang) {

        if (context == null)
            return;

        if (fv_answer != null) {

            float def_size = fv_answer.getTextSize();
            float temp_size = change_size != 0 ? def_size - GlobalHelper.convertSpToPx(typeLang, context) : def_size;
            float new_size = temp_size + GlobalHelper.convertSpToPx(typeLang + change_size, context);

            // The 33 to 108 px range is checked only for the furigana view, but returning here
            // also skips resizing tv_answer and tv_romaji, so the three labels always change
            // together or not at all.
            if (new_size < 33f || new_size > 108f)
                return;

            // Letter spacing grows in steps of dp_4 with the size offset
            int q = ((typeLang + change_size) / 4);
            // With offset n = typeLang + change_size, n 4 gives q 1, r 0, so spacing is 2 * dp_4;
            // n 6 gives q 1, r 2, so 3 * dp_4; n 3 gives q 0, r 3, so 3 * dp_4.
            int r = ((typeLang + change_size) % 4);
            float spacing = r == 0 ? (q + 1) * dp_4 : (q + r) * dp_4;
            // Any negative offset replaces the stepped value with half of dp_4, using integer
            // division, so Java's negative remainders never reach the spacing.
            spacing = typeLang + change_size < 0 ? (dp_4 / 2) : spacing;

            fv_answer.setTextSize(new_size);
            fv_answer.setTextSpacing(spacing);
            // The furigana reading is kept at half the main text size.
            fv_answer.setmFuriganaSize(new_size / 2);
        }
        if (tv_answer != null) {
            float def_size = tv_answer.getTextSize();
            float temp_size = (change_size != 0 ? def_size - GlobalHelper.convertSpToPx(typeLang, context) : def_size);
            float new_size = temp_size + GlobalHelper.convertSpToPx(typeLang + change_size, context);
            // TextView.setTextSize(float) reads its argument as sp, so the pixel result is
            // converted back to sp first.
            tv_answer.setTextSize(GlobalHelper.convertPxToSp(new_size, context));
        }
        if (tv_romaji != null) {
            float def_size = tv_romaji.getTextSize();
            float temp_size = (change_size != 0 ? def_size - GlobalHelper.convertSpToPx(typeLang, context) : def_size);
            float new_size = temp_size + GlobalHelper.convertSpToPx(typeLang + change_size, context);
            tv_romaji.setTextSize(GlobalHelper.convertPxToSp(new_size, context));
        }
    }

    /**
     * Applies one color to all three labels, skipping any that were never built.
     */
    public void setTextColor(int color) {
        if (fv_answer != null) fv_answer.setTextColor(color);
        if (tv_answer != null) tv_answer.setTextColor(color);
        if (tv_romaji != null) tv_romaji.setTextColor(color);
    }

    /**
     * Does nothing unless a selection mode was opened through the custom selection callback.
     */
    public void closeActionMode() {
        if (myActionMode != null) myActionMode.finish();
    }

    /**
     * Replaces the text selection menu with a lookup: each time the menu is prepared, the selected
     * text is sent to showDialogDetailWord together with a screen y position for a popup.
     */
    private void setCustomSelection(TextView tv) {

        if (tv == null)
            return;

        tv.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                myActionMode = mode;
                // Clearing the menu removes the default copy and select actions, which is why
                // onActionItemClicked never has an item to handle.
                menu.clear();
                return true;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.clear();
                int min = 0;
                // When the label is not focused the whole text is used; otherwise min and max are
                // ordered because the selection can be dragged backwards, and clamped at 0 for the
                // case of no selection.
                int max = tv.getText().length();
                if (tv.isFocused()) {
                    final int selStart = tv.getSelectionStart();
                    final int selEnd = tv.getSelectionEnd();
                    min = Math.max(0, Math.min(selStart, selEnd));
                    max = Math.max(0, Math.max(selStart, selEnd));
                }

                CharSequence seq = tv.getText().subSequence(min, max);
                int[] location = new int[2];
                tv.getLocationOnScreen(location);
                // The popup y is the label's top edge on screen plus 50dp, or the bare top edge if
                // context is null.
                int y = (int) (location[1] + (context != null ? GlobalHelper.convertDpToPixel(50f, context) : 0));

                if (showDialogDetailWord != null)
                    showDialogDetailWord.execute(seq.toString(), y);
                return true;
            }

            public void onDestroyActionMode(ActionMode mode) {
                // The listener tells apart a lookup from a close request by the "close_dialog"
                // string sent with y 0.
                if (showDialogDetailWord != null)
                    showDialogDetailWord.execute("close_dialog", 0);
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Private, so only the click listener reads the id and the constructor writes it.
     */
    private int getIdItem() {
        return id_item;
    }

    private void setIdItem(int id_item) {
        this.id_item = id_item;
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

    public boolean isShowHira() {
        return isShowHira;
    }

    public boolean isShowJapanese() {
        return isShowJapanese;
    }

    public boolean isShowRo() {
        return isShowRo;
    }

    /**
     * Stores the context separately from the view's own; updateTextSize and the selection callback
     * check this field for null before converting units.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    /**
     * Without a listener the selection callback still clears the menu but sends no lookups or
     * close requests.
     */
    public void setListener(ActionShowDetailWord showDialogDetailWord) {
        this.showDialogDetailWord = showDialogDetailWord;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    /**
     * Setting a flag alone changes no labels; setScript stores the flags and redraws, and hideView
     * reads them at its next call.
     */
    public void setShowHira(boolean showHira) {
        isShowHira = showHira;
    }

    public void setShowJapanese(boolean showJapanese) {
        isShowJapanese = showJapanese;
    }

    public void setShowRo(boolean showRo) {
        isShowRo = showRo;
    }

    public void setWord(String word) {
        this.word = word;
    }
}

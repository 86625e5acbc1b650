/*
 * Builds and manages one tappable card that shows a vocabulary entry in up to three scripts: the
 * word with its kana reading as furigana, a single plain script line, and a romaji line. initUI
 * builds the view tree once: the card, an inner layout with press feedback, a vertical column
 * holding a furigana view and a plain text view, and a romaji line below the column. It then
 * leaves every text view invisible, and hideView later reveals or hides them and swaps the card
 * background. setContentItem and setScript re-render from the stored word, kana and romaji plus
 * the three show flags, choosing which of the two answer views carries the text. updateTextSize
 * shifts all three text sizes together, and a tap reports the stored position index to the
 * callback.
 */
package com.belmevex.heyjapan.view;

import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;

public class ItemFlowTextView_3 extends RelativeLayout {
    /**
     * Pixel sizes are kept as fields because setContentItem, setScript and updateTextSize reuse
     * them for padding and spacing after initUI returns.
     */
    private int themeID, dp_16, dp_8, dp_4;
    /**
     * Used only for the sp/px conversions in updateTextSize, which returns at once while this is
     * null.
     */
    private Context context;
    private CardView cardView;
    /**
     * Stays -1 until initUI stores pos_index; this is the value passed to the callback on a tap.
     */
    private int id_item = -1;
    /**
     * Only isHide has an initializer; it starts true to match initUI leaving all text invisible.
     * hideView writes it and setScript reads it.
     */
    private boolean isShowJapanese, isShowHira, isShowRo, isHide = true;
    private TextView tv_answer, tv_romaji;
    private FuriganaTextView fv_answer;
    private String word, kana, romaji;
    private WanaKanaJava wanaKanaJava;

    /**
     * Builds no child views, so cardView and the three text view fields stay null with this
     * constructor.
     */
    public ItemFlowTextView_3(Context context) {
        super(context);
    }

    public ItemFlowTextView_3(Context context, String word, String kana, String romaji, int pos_index, IntergerCallback callback, boolean showJp, boolean showHr, boolean showRo, int themeID) {
        super(context);
        initUI(context, word, kana, romaji, pos_index, callback, showJp, showHr, showRo, themeID);
    }

    private void initUI(Context context, String word, String kana, String romaji, int pos_index, IntergerCallback callback, boolean showJp , boolean showHr, boolean showRo, int themeID) {
        // These local sizes are used only for the card margins below.
        int dp_2 = (int) GlobalHelper.convertDpToPixel(2, context);
        int dp_3 = (int) GlobalHelper.convertDpToPixel(3, context);
        int dp_10 = (int) GlobalHelper.convertDpToPixel(10, context);
        this.themeID = themeID;
        setContext(context);
        setWord(word);
        setKana(kana);
        setRomaji(romaji);
        setShowJapanese(showJp);
        setShowHira(showHr);
        setShowRo(showRo);

        wanaKanaJava = new WanaKanaJava(false);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setIdItem(pos_index);

        cardView = new CardView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item (pos_index 0) gets a 2dp top margin and every later item 10dp.
        layoutParams.setMargins(dp_3, pos_index == 0 ? dp_2 : dp_10, dp_3, dp_2);
        cardView.setLayoutParams(layoutParams);
        cardView.setId(R.id.iv_unit);
        RelativeLayout.LayoutParams rllp_answer;
        addView(cardView);
        // Initial card background; hideView replaces it with whatever drawable the caller passes.
        cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_green_14));

        RelativeLayout rl_item = new RelativeLayout(context);
        rl_item.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cardView.addView(rl_item);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so the inner layout, which receives the
        // clicks, shows the platform press feedback over the card background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        rl_item.setBackgroundResource(outValue.resourceId);

        dp_16 = (int) GlobalHelper.convertDpToPixel(16, context);
        dp_8 = (int) GlobalHelper.convertDpToPixel(8, context);
        dp_4 = (int) GlobalHelper.convertDpToPixel(4, context);

        LinearLayout linearLayout = new LinearLayout(context);
        rllp_answer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp_answer.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(rllp_answer);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // The id is needed so tv_romaji can be placed below this column.
        linearLayout.setId(R.id.iv_linear_answer);
        rl_item.addView(linearLayout);

        fv_answer = new FuriganaTextView(context);
        LinearLayout.LayoutParams lllp_answer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp_answer.setMargins(dp_16, pos_index == 0 ? dp_4 : dp_8, dp_16, 0);
        fv_answer.setLayoutParams(lllp_answer);
        fv_answer.setId(R.id.tv_answer);
        fv_answer.setLineSpacing(10);
        fv_answer.setTextSpacing(dp_4);
        // Passes a pixel size, and updateTextSize later reads and sets this view's size in pixels
        // as well.
        fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.textSize18));
        fv_answer.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));

        // Empty when neither Japanese nor hiragana is shown, and the raw word when kana is empty.
        // Otherwise furigana markup is built from the word (if Japanese is shown) or the kana,
        // with the kana as reading only when both are shown. For example, with only hiragana on it
        // is stringToFurigana(kana, "").
        String html = (isShowJapanese || isShowHira) ? (kana.isEmpty() ? word : StringHelper.stringToFurigana(isShowJapanese ? word.trim() : kana.trim(), isShowJapanese && isShowHira ? kana.trim(): "") ): "";
        linearLayout.addView(fv_answer);

        tv_answer = new TextView(context);
        LinearLayout.LayoutParams lllp_tv_answer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp_tv_answer.setMargins(dp_16, 0, dp_16, 0);
        tv_answer.setLayoutParams(lllp_tv_answer);
        tv_answer.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        tv_answer.setTypeface(tv_answer.getTypeface(), Typeface.BOLD);
        tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_answer.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(tv_answer);

        // Only one answer view is used: the furigana view, in bold, when both Japanese and
        // hiragana are on, the plain tv_answer for a single script, and neither when there is
        // nothing to show.
        if(html.isEmpty()){
            fv_answer.setVisibility(View.INVISIBLE);
            tv_answer.setVisibility(View.INVISIBLE);
        }else if(isShowJapanese && isShowHira){
            tv_answer.setVisibility(View.GONE);
            fv_answer.setText("<b>" + StringHelper.htlm2Furigana(html) + "</b>");
        }else {
            fv_answer.setVisibility(View.GONE);
            tv_answer.setText(html);
        }

        tv_romaji = new TextView(context);
        rllp_answer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp_answer.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rllp_answer.addRule(RelativeLayout.BELOW, linearLayout.getId());
        tv_romaji.setLayoutParams(rllp_answer);
        tv_romaji.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        Typeface tynToPxace = ResourcesCompat.getFont(context, R.font.svn_avo);
        tv_romaji.setTypeface(tynToPxace);
        tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
        tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv_romaji.setGravity(Gravity.CENTER_HORIZONTAL);

        if(!isShowRo){
            tv_romaji.setVisibility(View.GONE);
        }else {
            // Romaji given by the caller wins, with tags removed; the non-greedy pattern strips
            // each tag separately, so "<b>ka</b>" becomes "ka". If it is empty, romaji is
            // generated from the kana, or from the word when the kana is empty too.
            String _romaji = romaji.isEmpty() ? wanaKanaJava.toRomaji(kana.isEmpty() ? word : kana) : romaji.replaceAll("<.*?>", "");
            // With no Japanese script shown, romaji moves into the bold main slot and its own line
            // is removed. A result of just "。" is shown as empty text.
            if(!isShowJapanese && !isShowHira){
                tv_romaji.setVisibility(View.GONE);
                tv_answer.setText(_romaji.equals("。")? "":_romaji);
            }else tv_romaji.setText(_romaji.equals("。")? "":_romaji);

            // When exactly one script row is shown above it, the romaji line gets an extra 16dp of
            // top padding.
            if ((!isShowJapanese && isShowHira) || (isShowJapanese && !isShowHira))
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);
        }

        rl_item.addView(tv_romaji);
        // Regardless of the branches above, all three views start invisible, which also overrides
        // the GONE set earlier. hideView decides what becomes visible.
        fv_answer.setVisibility(View.INVISIBLE);
        tv_answer.setVisibility(View.INVISIBLE);
        tv_romaji.setVisibility(View.INVISIBLE);

        // The listener sits on the inner layout, not the card, and a null callback makes taps do
        // nothing.
        rl_item.setOnClickListener(view -> {
            if (callback != null) {
                callback.execute(getIdItem());
            }
        });
    }


    private int getIdItem() {
        return id_item;
    }

    private void setIdItem(int id_item) {
        this.id_item = id_item;
    }

    /**
     * The furigana view shows only when not hidden and both Japanese and hiragana are on, and
     * tv_answer shows in every other unhidden case. The romaji line follows isShowRo and ignores
     * whether any other script is shown.
     */
    public void hideView(boolean hide, Drawable background){
        isHide = hide;
        cardView.setBackground(background);

        fv_answer.setVisibility((hide || !isShowJapanese() || !isShowHira()) ? View.INVISIBLE : View.VISIBLE );
        tv_answer.setVisibility((hide || (isShowJapanese() && isShowHira())) ? View.INVISIBLE : View.VISIBLE );
        tv_romaji.setVisibility((hide || !isShowRo()) ? View.INVISIBLE : View.VISIBLE );
    }

    /**
     * Re-renders new content under the current show flags with the same rules as initUI. It sets
     * the chosen views to VISIBLE directly without reading isHide, so an item meant to stay hidden
     * needs hideView afterwards.
     */
    public void setContentItem(String word, String kana, String romaji) {
        setWord(word);
        setKana(kana);
        setRomaji(romaji);

        String html = (isShowJapanese() || isShowHira()) ? (getKana().isEmpty() ? getWord() : StringHelper.stringToFurigana((isShowJapanese() ? getWord() : getKana()).trim(), isShowJapanese() && isShowHira() ? getKana().trim() : "")) : "";
        if(fv_answer != null){
            if (html.isEmpty()){
                fv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("");
                tv_answer.setVisibility(View.INVISIBLE);
            } else if (isShowJapanese() && isShowHira()) {
                fv_answer.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(html) + "</b>");
            }else {
                fv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("");
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(html);
            }
        }

        // Nothing more is done when the views were never built, since tv_romaji is created only by
        // initUI.
        if (tv_romaji == null) return;
        if (isShowRo) {
            String _romaji = getRomaji().isEmpty() ? wanaKanaJava.toRomaji(getKana().isEmpty() ?
                    getWord() : getKana()) : getRomaji().replaceAll("<.*?>", "");
            if (!isShowJapanese() && !isShowHira()) {
                tv_romaji.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(_romaji.equals("。") ? "" : _romaji);
            }else {
                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText(_romaji.equals("。") ? "" : _romaji);
            }

            // The else branch restores zero top padding so a reused item does not keep the 16dp
            // added for a single script row.
            if ((!isShowJapanese && isShowHira) || (isShowJapanese && !isShowHira))
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);
            else tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
        }else {
            tv_romaji.setVisibility(View.GONE);
            tv_romaji.setText("");
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isShowJapanese() {
        return isShowJapanese;
    }

    public void setShowJapanese(boolean showJapanese) {
        isShowJapanese = showJapanese;
    }

    public boolean isShowHira() {
        return isShowHira;
    }

    public void setShowHira(boolean showHira) {
        isShowHira = showHira;
    }

    public boolean isShowRo() {
        return isShowRo;
    }

    public void setShowRo(boolean showRo) {
        isShowRo = showRo;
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
     * Same rendering rules as setContentItem but driven by new flags. Each view it shows is made
     * visible only while isHide is false. The romaji line is made INVISIBLE rather than GONE, so
     * its space stays reserved.
     */
    public void setScript(boolean showJp, boolean showHr, boolean showRo){
        setShowJapanese(showJp);
        setShowHira(showHr);
        setShowRo(showRo);

        String html = showJp || showHr ? (getKana().isEmpty() ? getWord() : StringHelper.stringToFurigana((showJp ? getWord() : getKana()).trim(), showJp && showHr ? getKana().trim() : "")) : "";
        if(fv_answer != null){
            if (html.isEmpty()){
                fv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("");
                tv_answer.setVisibility(View.INVISIBLE);
            } else if (showJp && showHr) {
                fv_answer.setVisibility(!isHide ? View.VISIBLE : View.INVISIBLE );
                tv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(html) + "</b>");
            }else {
                fv_answer.setVisibility(View.INVISIBLE);
                fv_answer.setText("");
                tv_answer.setVisibility(!isHide ? View.VISIBLE : View.INVISIBLE );
                tv_answer.setText(html);
            }
        }

        // Unlike setContentItem, this block has no null check on tv_romaji.
        if (showRo) {
            String _romaji = getRomaji().isEmpty() ? wanaKanaJava.toRomaji(getKana().isEmpty() ?
                    getWord() : getKana()) : getRomaji().replaceAll("<.*?>", "");
            if (!showJp && !showHr) {
                tv_romaji.setVisibility(View.INVISIBLE);
                tv_answer.setVisibility(!isHide ? View.VISIBLE : View.INVISIBLE );
                tv_answer.setText(_romaji.equals("。") ? "" : _romaji);
            }else {
                tv_romaji.setVisibility(!isHide ? View.VISIBLE : View.INVISIBLE );
                tv_romaji.setText(_romaji.equals("。") ? "" : _romaji);
            }

            if ((!showJp && showHr) || (showJp && !showHr))
                tv_romaji.setPadding(dp_16, dp_16, dp_16, dp_8);
            else tv_romaji.setPadding(dp_16, 0, dp_16, dp_8);
        }else {
            tv_romaji.setVisibility(View.INVISIBLE);
            tv_romaji.setText("");
        }
    }


    /**
     * Each view's size moves from the pixel value of statusSize sp to that of (statusSize + size)
     * sp. When size is 0, the pixel value of statusSize is simply added, which applies a stored
     * offset once.
     */
    public void updateTextSize(int size, int statusSize){
        if(context == null) return;
        if(fv_answer != null){
            float textSize    = fv_answer.getTextSize();
            // For example, at a scale of 3 px per sp with statusSize 2 and size 1, a 54px text
            // becomes 54 - 6 + 9 = 57px.
            if(size != 0) textSize -= GlobalHelper.convertSpToPx(statusSize, context);
            textSize += GlobalHelper.convertSpToPx(statusSize + size, context);
            // These are pixel bounds on the furigana view's new size. The return leaves the whole
            // method, so tv_answer and tv_romaji keep their sizes as well.
            if(textSize < 33 || textSize > 108){
                Log.d("TASK_TEXT_SIZE", "khong giam duoc nua");
                return;
            }else {
                float text_spacing, furigana_size;
                // Letter spacing grows with the total step n = statusSize + size. For n = 4: 4/4 =
                // 1 with remainder 0, so (1 + 1) * dp_4. For n = 5: 1 with remainder 1, so (1 + 1)
                // * dp_4. For n = 0 it is 1 * dp_4.
                int size_temp  = (statusSize + size) / 4 ;
                int share      = (statusSize + size) % 4;
                if(share == 0) {
                    size_temp += 1;
                    text_spacing = size_temp * dp_4;
                }
                else text_spacing = (size_temp + share) * dp_4;

                // A negative total replaces the result above with half of dp_4, using integer
                // division.
                if(statusSize + size < 0)    text_spacing = dp_4/2;
                fv_answer.setTextSize(textSize);
                fv_answer.setTextSpacing(text_spacing);
                // The furigana reading is kept at half the main text size.
                furigana_size = textSize / 2;
                fv_answer.setmFuriganaSize(furigana_size);
            }
        }

        if(tv_answer != null){
            float textSize    = tv_answer.getTextSize();
            if(size != 0) textSize -= GlobalHelper.convertSpToPx(statusSize, context);
            textSize += GlobalHelper.convertSpToPx(statusSize + size, context);
            // getTextSize returns pixels while setTextSize(float) takes sp, so the new pixel size
            // is converted back to sp.
            tv_answer.setTextSize(GlobalHelper.convertPxToSp(textSize, context));
        }

        if(tv_romaji != null){
            float textSize    = tv_romaji.getTextSize();
            if(size != 0) textSize -= GlobalHelper.convertSpToPx(statusSize, context);
            textSize += GlobalHelper.convertSpToPx(statusSize + size, context);
            // The romaji line gets the same pixel shift as tv_answer, again converted back to sp.
            tv_romaji.setTextSize(GlobalHelper.convertPxToSp(textSize, context));
        }
    }
}

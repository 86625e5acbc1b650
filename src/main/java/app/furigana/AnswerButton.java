/*
 * Builds a quiz answer button by inflating a toolbar layout whose root is a LinearButton, and
 * sends taps on it to an AnswerClickTask that carries the button's position. It shows a word as
 * furigana or kana, and optionally romaji, according to the script-mode preferences. The
 * constructor resolves three required child views, builds the binding, then calls bindTexts and
 * updateTextSizes. Visibility is worked out again from the preferences on every bindTexts call,
 * and applyStyle reruns it with the stored texts after changing the hidden flag and background.
 */
package app.furigana;

import app.helpers.StringHelpers;

import app.support3.AppHelpers;
import app.ui.binding.ToolbarBinding;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.fragment.question.QuestionEventHandler;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class AnswerButton extends FrameLayout {

    /**
     * When true, the text views that would be shown are set INVISIBLE instead of VISIBLE, so they
     * keep their space but hide the answer; it starts true.
     */
    public boolean hidden = true;

    /**
     * Last texts passed to bindTexts; applyStyle reuses them to redraw.
     */
    public String word, kana, romaji;

    public final ToolbarBinding binding;

    public AnswerButton(Context context, int position, String word, String kana, String romaji, QuestionEventHandler questionEventHandler) {
        super(context);
        // -2 is WRAP_CONTENT for both width and height.
        setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        // Inflated with no parent; addView below gives the root FrameLayout default params, which
        // is why the later cast to FrameLayout.LayoutParams works.
        View inflate = LayoutInflater.from(context).inflate(R.layout.toolbar, null, false);
        // i tracks the id being looked up, so the exception below names the first view that was
        // not found.
        int i = R.id.furiganaText;
        FuriganaTextView furiganaText = (FuriganaTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.furiganaText);
        if (furiganaText != null) {
            i = R.id.firstTextView;
            TextView firstTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.firstTextView);
            if (firstTextView != null) {
                i = R.id.secondTextView;
                TextView secondTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.secondTextView);
                if (secondTextView != null) {
                    LinearButton linearButton = (LinearButton) inflate;
                    // The LinearButton root is passed both as the root and as fourthView, which
                    // applyStyle later uses to set the background.
                    this.binding = new ToolbarBinding((ViewGroup) linearButton, furiganaText, firstTextView, secondTextView, linearButton, 17);
                    addView(linearButton);
                    // 4dp margin on every side of the button.
                    int margin = (int) HeyJapanHelper.dpToPx(context, 4);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearButton.getLayoutParams();
                    layoutParams.setMargins(margin, margin, margin, margin);
                    linearButton.setLayoutParams(layoutParams);
                    // Taps run an AnswerClickTask built with this position, 0 and the handler.
                    linearButton.applyStyle(new AnswerClickTask(position, 0, questionEventHandler));
                    // Texts are bound before sizes are applied; both need the binding assigned
                    // above.
                    this.bindTexts(word, kana, romaji);
                    this.updateTextSizes();
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Returns an empty string when both modes 0145 and 0246 are off, which hides the main line.
     * With kana present and 0145 on, the trimmed word goes to stringToFurigana with the trimmed
     * kana as its reading if 0246 is also on, or with an empty reading if not. With only 0246 on
     * it returns the trimmed kana. With no kana it returns the word untrimmed.
     */
    private String getContentText() {
        if (!AppPreferences.getInstance().isScriptMode0145() && !AppPreferences.getInstance().isScriptMode0246()) return "";
        if (!kana.isEmpty()){
            if (AppPreferences.getInstance().isScriptMode0145()) {
                return StringHelper.stringToFurigana(word.trim(), AppPreferences.getInstance().isScriptMode0246() ? kana.trim() : "");
            } else {
                return kana.trim();
            }
        } else {
            return word;
        }
    }

    /**
     * Stored romaji wins, with every <...> tag removed by a non-greedy match, so "<b>ka</b>"
     * becomes "ka". Empty romaji is converted from the kana, or from the word when kana is empty.
     */
    private String getRomajiText() {
        if (romaji.isEmpty()) {
            return DelegateHolder.getInstance().toRomaji(kana.isEmpty() ? word : kana);
        } else {
            return romaji.replaceAll("<.*?>","");
        }
    }

    /**
     * Sets hidden before rebinding so the new flag decides whether the text views end up VISIBLE
     * or INVISIBLE.
     */
    public final void applyStyle(boolean hidden, GradientDrawable drawable) {
        if (this.binding == null) return;
        this.hidden = hidden;
        ((LinearButton) this.binding.fourthView).setBackground(drawable);
        this.bindTexts(this.word, this.kana, this.romaji);
    }

    public final void bindTexts(String word, String kana, String romaji) {
        // Fields are stored before the binding check so a later applyStyle can redraw with them.
        this.word = word;
        this.kana = kana;
        this.romaji = romaji;

        if (this.binding == null) return;

        TextView tvRomaji = (TextView) binding.thirdView;
        FuriganaTextView tvFurigana = (FuriganaTextView) binding.firstView;
        TextView tvKana = (TextView) binding.secondView;

        String txt = getContentText();
        // An empty content string hides both the furigana and the kana views.
        if (txt.isEmpty()) {
            tvFurigana.setVisibility(View.GONE);
            tvFurigana.setText("");
            tvKana.setVisibility(View.GONE);
        } else {
            // Only when both modes are on is the FuriganaTextView used, with the text wrapped in a
            // bold tag; otherwise the plain kana view shows it.
            if (AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()) {
                tvFurigana.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
                tvKana.setVisibility(View.GONE);
                AppHelpers.appendFuriganaText(txt, new StringBuilder("<b>"),"</b>", tvFurigana);
            } else {
                tvFurigana.setVisibility(View.GONE);
                tvKana.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
                tvKana.setText(txt);
            }
        }

        // Romaji is shown only when mode 0356 is on.
        if (!AppPreferences.getInstance().isScriptMode0356()) {
            tvRomaji.setVisibility(View.GONE);
        } else {
            String romajiText = getRomajiText();

            // With both main modes off, the romaji takes the kana view's place so the button still
            // shows a line; a lone "。" is shown as empty.
            if (!AppPreferences.getInstance().isScriptMode0145() && !AppPreferences.getInstance().isScriptMode0246()) {
                tvRomaji.setVisibility(View.GONE);
                tvKana.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
                tvKana.setText(romajiText.equals("。") ? "" : romajiText);
            } else {
                tvRomaji.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
                tvRomaji.setText(romajiText.equals("。") ? "" : romajiText);
            }
        }
    }

    /**
     * The FuriganaTextView is given a pixel size converted from sp, with its ruby at half that
     * size. The plain TextViews take setTextSize values directly as sp.
     */
    public final void updateTextSizes() {
        if (binding == null) return;
        float fx = HeyJapanHelper.spToPx(StringHelpers.offsetByCounter(16), getContext());
        ((FuriganaTextView) binding.firstView).setTextSize(fx);
        ((FuriganaTextView) binding.firstView).setmFuriganaSize(fx / 2);
        ((FuriganaTextView) binding.firstView).setLineSpacing(StringHelpers.offsetByCounter(10));
        ((FuriganaTextView) binding.firstView).setTextSpacing((AppPreferences.getInstance().getDifferenceSizeText() * 2) + 6);
        ((TextView) binding.secondView).setTextSize(StringHelpers.offsetByCounter(16));
        ((TextView) binding.thirdView).setTextSize(StringHelpers.offsetByCounter(12));
    }

    /**
     * Applies the same color to all three text views.
     */
    public void setTextColor(int color) {
        if (binding == null) return;
        ((FuriganaTextView) binding.firstView).setTextColor(color);
        ((TextView) binding.secondView).setTextColor(color);
        ((TextView) binding.thirdView).setTextColor(color);
    }
}

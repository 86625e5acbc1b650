/*
 * Shows one word as a block of up to three text lines, whose choice and content follow the app's
 * script-mode preferences. The constructor inflates a fixed layout and binds its three child views
 * into a MultiViewBinding. It then adds the root with vertical margins and runs bindText and
 * updateTextSizes, in that order. bindText stores word, kana and romaji, and uses getContentText
 * and getRomajiText to decide which views are visible and what they show; it can be called again
 * to rebind. updateTextSizes recomputes sizes from preferences and can be rerun after those
 * change.
 */
package app.furigana;

import app.helpers.StringHelpers;

import app.ui.binding.MultiViewBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support3.AppHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class FuriganaContentView extends FrameLayout {
    /**
     * Assigned only in the constructor, once all three child views are found; otherwise the
     * constructor throws.
     */
    public final MultiViewBinding binding;
    /**
     * word, kana and romaji hold the last values given to bindText; getContentText and
     * getRomajiText call isEmpty and trim on them, so text building needs them non-null.
     */
    public String word;
    public String kana;
    public String romaji;

    public FuriganaContentView(@NonNull Context context, @Nullable String word, @Nullable String kana, @Nullable String romaji) {
        super(context);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Inflated with no parent, so the layout's own root layout parameters are not applied;
        // addView below supplies FrameLayout ones.
        View view = LayoutInflater.from(context).inflate(R.layout.multi_view_binding, null, false);

        // Find child views for quick binding; the id of the first missing one is reported
        int missingId = R.id.tv_furigana;
        // missingId is advanced before each lookup, so the message names the first id that was not
        // found; for example, a missing tv_meaning reports tv_meaning, not tv_furigana.
        FuriganaTextView contentTv = (FuriganaTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_furigana);
        if (contentTv != null) {
            missingId = R.id.word_item_view_furigana;
            TextView romajiTv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.word_item_view_furigana);
            if (romajiTv != null) {
                missingId = R.id.tv_meaning;
                TextView meaningTv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_meaning);
                if (meaningTv != null) {
                    // The layout root itself must be a LinearLayout; it is passed to the binding
                    // twice, in its first and last slots.
                    LinearLayout root = (LinearLayout) view;
                    binding = new MultiViewBinding(root, contentTv, romajiTv, meaningTv, root);
                    addView(root);

                    int margin_4_dp = (int) HeyJapanHelper.dpToPx(context, 4);
                    // This cast works only after addView, which gave root FrameLayout parameters;
                    // the margins are then 4 dp at the top and 4 dp at the bottom, with none at
                    // the sides.
                    FrameLayout.LayoutParams marginParams = (LayoutParams) root.getLayoutParams();
                    marginParams.setMargins(0, margin_4_dp, 0, margin_4_dp);
                    root.setLayoutParams(marginParams);

                    // binding is already assigned here, so the null guard in bindText passes on
                    // this first call.
                    bindText(word, kana, romaji);

                    updateTextSizes();
                    return;
                }
            }
        }
        // Reached only when a lookup returned null; the resource name makes the absent view
        // identifiable in the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private String getContentText() {
        String contentFurigana;
        // With neither script mode on, the content is empty and bindText hides both content and
        // title views. With either on, an empty kana gives the bare word. Otherwise, mode 0145
        // builds furigana from word, using kana as the reading only when 0246 is also on, while
        // 0246 alone yields just the trimmed kana.
        if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
            if (kana.isEmpty())
                contentFurigana = this.word;
            else
                contentFurigana = AppPreferences.getInstance().isScriptMode0145() ?
                        StringHelper.stringToFurigana(this.word.trim(), AppPreferences.getInstance().isScriptMode0246() ? kana.trim() : "") :
                        kana.trim();
        } else contentFurigana = "";

        return contentFurigana;
    }

    private String getRomajiText() {
        // An empty romaji is derived from kana, or from word when kana is also empty. A supplied
        // romaji has tags removed by the lazy pattern, so "<b>ka</b>" becomes "ka".
        return (romaji.isEmpty() ? DelegateHolder.getInstance().toRomaji(kana.isEmpty() ? word : kana) :
                romaji.replaceAll("<.*?>", ""));
    }

    public final void bindText(@Nullable String word, @Nullable String kana, @Nullable String romaji) {
        this.word = word;
        this.kana = kana;
        this.romaji = romaji;

        // The fields are stored before this check, so they are updated even when no views can be
        // touched.
        if (binding == null) return;

        // Set text for titleView and contentView
        String contentText = getContentText();

        // Three outcomes: empty content hides both text views; both modes on shows furigana in
        // contentView with bold open and close tags passed to the helper; one mode on shows the
        // plain string in titleView.
        if (contentText.isEmpty()) {
            ((FuriganaTextView) binding.contentView).setVisibility(GONE);
            ((FuriganaTextView) binding.contentView).setText("");
            ((TextView) binding.titleView).setVisibility(GONE);
        } else if (AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()) {
            ((FuriganaTextView) binding.contentView).setVisibility(VISIBLE);
            ((TextView) binding.titleView).setVisibility(GONE);
            AppHelpers.appendFuriganaText(contentText, new StringBuilder("<b>"), "</b>", (FuriganaTextView) binding.contentView);
        } else {
            ((FuriganaTextView) binding.contentView).setVisibility(GONE);
            ((TextView) binding.titleView).setVisibility(VISIBLE);
            ((TextView) binding.titleView).setText(contentText);
        }

        // Set text for actionView if needed
        if (!AppPreferences.getInstance().isScriptMode0356())
            ((TextView) binding.actionView).setVisibility(GONE);
        else {
            String romajiText = getRomajiText();

            // With a script mode on, romaji goes to actionView alongside the content. Otherwise
            // titleView, hidden above, is reused to show the romaji alone. A romaji of just "。" is
            // shown as empty text.
            if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
                ((TextView) binding.actionView).setVisibility(VISIBLE);
                ((TextView) binding.actionView).setText(!romajiText.equals("。") ? romajiText : "");
            } else {
                ((TextView) binding.actionView).setVisibility(GONE);
                ((TextView) binding.titleView).setVisibility(VISIBLE);
                ((TextView) binding.titleView).setText(!romajiText.equals("。") ? romajiText : "");
            }
        }
    }

    public final void updateTextSizes() {
        if (this.binding == null) return;
        // contentView gets a pixel value from spToPx, with furigana at half of it, while titleView
        // and actionView receive the unconverted counter values, which TextView.setTextSize reads
        // as sp. Text spacing grows by 2 per size step: a difference of 3 gives 6 + 6 = 12.
        float titleSize = HeyJapanHelper.spToPx(StringHelpers.offsetByCounter(16), this.getContext());

        ((FuriganaTextView) binding.contentView).setTextSize(titleSize);
        ((FuriganaTextView) binding.contentView).setmFuriganaSize(titleSize / 2);
        ((FuriganaTextView) binding.contentView).setLineSpacing(StringHelpers.offsetByCounter(10));
        ((FuriganaTextView) binding.contentView).setTextSpacing(6 + 2 * AppPreferences.getInstance().getDifferenceSizeText());

        ((TextView) binding.titleView).setTextSize(StringHelpers.offsetByCounter(16));
        ((TextView) binding.actionView).setTextSize(StringHelpers.offsetByCounter(12));
    }
}

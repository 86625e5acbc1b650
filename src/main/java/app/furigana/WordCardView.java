/*
 * Shows one word as a card with furigana or kana plus optional romaji, chosen by the theory-mode
 * preferences instead of the script modes. All binding happens once in the constructor: it
 * inflates the item layout, sets margins and theme colors, picks which views to show, then applies
 * sizes. The word fields are final and nothing rebinds them, so a preference change takes effect
 * only in new instances.
 */
package app.furigana;

import app.helpers.StringHelpers;

import app.support3.AppHelpers;
import app.ui.binding.FuriganaItemBinding;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;

public final class WordCardView extends FrameLayout {

    public final String word, kana, romaji;

    public final FuriganaItemBinding binding;

    public WordCardView(Context context, String word, String kana, String romaji) {
        super(context);
        // -2 is WRAP_CONTENT for both width and height.
        setLayoutParams(new LayoutParams(-2, -2));

        this.binding = FuriganaItemBinding.inflate(LayoutInflater.from(getContext()));
        // addView gives the root FrameLayout default params, which makes the cast to LayoutParams
        // below valid.
        addView(binding.getRoot());

        binding.linearButton.setGravity(Gravity.START);
        int px = (int) HeyJapanHelper.dpToPx(getContext(), 2);
        LayoutParams layoutParams = (LayoutParams) binding.linearButton.getLayoutParams();
        // Only vertical margins, 4dp top and bottom, and no side margins.
        layoutParams.setMargins(0, px * 2, 0, px * 2);
        binding.linearButton.setLayoutParams(layoutParams);

        // Fields must be set before getContentText and getRomajiText run below, since both read
        // them.
        this.word = word;
        this.kana = kana;
        this.romaji = romaji;

        if (binding == null) return;
        // Theme value 0 uses black text; any other value uses white.
        binding.furiganaText.setTextColor(getResources().getColor(AppPreferences.getInstance().getThemeValue() == 0 ? R.color.black : R.color.white));
        binding.firstTextView.setTextColor(getResources().getColor(AppPreferences.getInstance().getThemeValue() == 0 ? R.color.black : R.color.white));
        binding.secondTextView.setTextColor(getResources().getColor(AppPreferences.getInstance().getThemeValue() == 0 ? R.color.black : R.color.white));
        String txt = getContentText();
        // An empty content string hides both the furigana and the first text view.
        if (txt.isEmpty()) {
            binding.furiganaText.setVisibility(GONE);
            binding.firstTextView.setVisibility(GONE);
        } else {
            // Only when both theory modes 0145 and 0246 are on is the FuriganaTextView used, with
            // bold wrapping; otherwise firstTextView shows the plain text.
            if (AppPreferences.getInstance().isTheoryMode0145() && AppPreferences.getInstance().isTheoryMode0246()) {
                binding.furiganaText.setVisibility(VISIBLE);
                binding.firstTextView.setVisibility(GONE);
                AppHelpers.appendFuriganaText(txt, new StringBuilder("<b>"),"</b>", binding.furiganaText);
            } else {
                binding.furiganaText.setVisibility(GONE);
                binding.firstTextView.setVisibility(VISIBLE);
                binding.firstTextView.setText(txt);
            }
        }

        // Romaji is shown only when theory mode 1356 is on.
        if (!AppPreferences.getInstance().isTheoryMode1356()) {
            binding.secondTextView.setVisibility(GONE);
        } else {
            final String romajiText = getRomajiText();

            // With both main modes off, the romaji moves into firstTextView so the card still has
            // a main line; a lone "。" is shown as empty.
            if (!AppPreferences.getInstance().isTheoryMode0145() && !AppPreferences.getInstance().isTheoryMode0246()) {
                binding.secondTextView.setVisibility(GONE);
                binding.firstTextView.setVisibility(VISIBLE);
                binding.firstTextView.setText(romajiText.equals("。") ? "" : romajiText);
            } else {
                binding.secondTextView.setVisibility(VISIBLE);
                binding.secondTextView.setText(romajiText.equals("。") ? "" : romajiText);
            }
        }

        if (this.binding == null) return;
        // Sizes are 14 and 10, smaller than the 16 and 12 used by the clickable item views; the
        // furigana view gets pixels and its ruby half of that.
        float fx = HeyJapanHelper.spToPx(StringHelpers.offsetByCounter(14), getContext());
        this.binding.furiganaText.setTextSize(fx);
        this.binding.furiganaText.setmFuriganaSize(fx / 2);
        this.binding.furiganaText.setLineSpacing(StringHelpers.offsetByCounter(10));
        // Twice the size difference plus 6, so a difference of 1 gives 8.
        this.binding.furiganaText.setTextSpacing((AppPreferences.getInstance().getDifferenceSizeText() * 2) + 6);
        this.binding.firstTextView.setTextSize(StringHelpers.offsetByCounter(14));
        this.binding.secondTextView.setTextSize(StringHelpers.offsetByCounter(10));
    }

    public void setGravity(int gravity) {
        if (binding == null) return;
        binding.linearButton.setGravity(gravity);
    }

    /**
     * The cast assumes firstTextView sits in a LinearLayout; the call replaces all four margins,
     * so left, right and bottom become 0.
     */
    public void setMarginTop(int margin) {
        if (binding == null) return;
        ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) binding.firstTextView.getLayoutParams();
        layoutParams.setMargins(0, margin, 0 , 0);
        binding.firstTextView.setLayoutParams(layoutParams);
    }

    public void setTextColor(int color) {
        if (binding == null) return;
        binding.furiganaText.setTextColor(color);
        binding.firstTextView.setTextColor(color);
        binding.secondTextView.setTextColor(color);
    }

    /**
     * Same rules as the script-mode variant but driven by the theory modes. It returns an empty
     * string when both are off, furigana or kana when kana exists, and the untrimmed word when
     * kana is empty.
     */
    private String getContentText() {
        if (!AppPreferences.getInstance().isTheoryMode0145() && !AppPreferences.getInstance().isTheoryMode0246()) return "";
        if (!kana.isEmpty()){
            if (AppPreferences.getInstance().isTheoryMode0145()) {
                return StringHelper.stringToFurigana(word.trim(), AppPreferences.getInstance().isTheoryMode0246() ? kana.trim() : "");
            } else {
                return kana.trim();
            }
        } else {
            return word;
        }
    }

    /**
     * Prefers stored romaji with tags stripped; when it is empty, converts the kana, or the word
     * if kana is empty too.
     */
    private String getRomajiText() {
        if (romaji.isEmpty()) {
            return DelegateHolder.getInstance().toRomaji(kana.isEmpty() ? word : kana);
        } else {
            return romaji.replaceAll("<.*?>","");
        }
    }

    public FuriganaItemBinding getBinding() {
        return binding;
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
}

/*
 * Shows one word with furigana or kana plus optional romaji under the script-mode preferences,
 * optionally colored and clickable. The five constructors differ in which fields they fill, and
 * each then calls init, which inflates the layout, stores the texts and runs bindViews and
 * updateTextSizes. bindViews attaches a ClickTask only when highlighted, a callback word and a
 * matching listener are present: mode 0 when index is -1 with a ResultListener, and mode 1 when an
 * index is set with a RecordUpdateListener. ClickTask then reads the callback strings, index and
 * listeners back from this view's public fields.
 */
package app.furigana;

import app.helpers.StringHelpers;

import app.callbacks3.RecordUpdateListener;
import app.callbacks3.ResultListener;
import app.support3.AppHelpers;
import app.ui.binding.FuriganaItemBinding;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

public final class WordItemView2 extends FrameLayout {

    /**
     * Values sent on tap, separate from the displayed texts. They stay null in constructors that
     * do not take them, which keeps the click handler off.
     */
    public String callbackWord, callbackKana, callbackRomaji;
    public String word, kana, romaji;
    /**
     * Colors the text, adds side margins, and is required before any click handler is attached.
     */
    public boolean highlighted;
    /**
     * Non-null only from the message constructor; when set, a lone "。" romaji is shown as is
     * instead of blanked.
     */
    public final Message.TypeMessage messageType;
    public FuriganaItemBinding binding;
    public final ResultListener listener;
    /**
     * -1 selects the ResultListener path; any other value selects the RecordUpdateListener path.
     */
    public final int index;
    public final RecordUpdateListener callback;
    /**
     * 0 uses a fixed green for highlighted text; any other value uses color_primary.
     */
    public final int colorStyle;

    /**
     * No callback strings are stored, so this view never gets a click handler.
     */
    public WordItemView2(Context context, String word, String kana, String romaji, boolean highlighted, ResultListener listener) {
        super(context);
        messageType = null;
        index = -1;
        callback = null;
        this.colorStyle = 0;
        this.listener = listener;
        init(word, kana, romaji, highlighted);
    }

    //clickable
    public WordItemView2(Context context, String word, String kana, String romaji, String callbackWord, String callbackKana, String callbackRomaji, int index, int typeMessage, Message.TypeMessage messageType, RecordUpdateListener callback) {
        // Always highlighted with no ResultListener; a click is attached only if index is not -1
        // and callback and callbackWord are non-null.
        super(context);
        this.colorStyle = 0;
        this.callbackWord = callbackWord;
        this.callbackKana = callbackKana;
        this.callbackRomaji = callbackRomaji;
        this.messageType = messageType;
        this.listener = null;
        this.index = index;
        this.callback = callback;
        init(word, kana, romaji, true);
    }

    //clickable list item
    public WordItemView2(Context context, String word, String kana, String romaji, ResultListener listener, String callbackWord, String callbackKana, String callbackRomaji, int colorStyle) {
        // Highlighted list item that reports to the ResultListener, with a chosen highlight color.
        super(context);
        this.messageType = null;
        this.index = -1;
        this.callback = null;
        this.callbackWord = callbackWord;
        this.callbackKana = callbackKana;
        this.callbackRomaji = callbackRomaji;
        this.colorStyle = colorStyle;
        this.listener = listener;
        init(word, kana, romaji, true);
    }

    //clickable list item
    public WordItemView2(Context context, String word, String kana, String romaji, ResultListener listener, String callbackWord, String callbackKana, String callbackRomaji) {
        // Same as the previous constructor but with colorStyle 0, the green highlight.
        super(context);
        this.colorStyle = 0;
        this.messageType = null;
        this.index = -1;
        this.callback = null;
        this.callbackWord = callbackWord;
        this.callbackKana = callbackKana;
        this.callbackRomaji = callbackRomaji;
        this.listener = listener;
        init(word, kana, romaji, true);
    }

    /**
     * Highlight is optional here and no callback strings are set, so no click handler is attached.
     */
    public WordItemView2(Context context, String word, String kana, String romaji, boolean highlighted, ResultListener listener, int colorStyle) {
        super(context);
        this.messageType = null;
        this.index = -1;
        this.callback = null;
        this.colorStyle = colorStyle;
        this.listener = listener;
        init(word, kana, romaji, highlighted);
    }

    public final void init(String word, String kana, String romaji, boolean highlighted) {
        setLayoutParams(new LayoutParams(-2, -2));

        // Each call inflates a new binding and adds its root to this view.
        this.binding = FuriganaItemBinding.inflate(LayoutInflater.from(getContext()));
        addView(binding.getRoot());

        int px = (int) HeyJapanHelper.dpToPx(getContext(), 2);

        LayoutParams layoutParams = (LayoutParams) binding.linearButton.getLayoutParams();
        // Highlighted items get side margins of 2dp; every item gets 4dp top and bottom.
        layoutParams.setMargins(highlighted ? px : 0, px * 2, !highlighted ? 0 : px, px * 2);
        binding.linearButton.setLayoutParams(layoutParams);

        // Fields are set before bindViews, which reads them.
        this.word = word;
        this.kana = kana;
        this.romaji = romaji;
        this.highlighted = highlighted;

        this.bindViews();
        this.updateTextSizes();
    }

    public final void bindViews() {
        if (binding == null) return;
        // Highlighted text uses green when colorStyle is 0 and color_primary otherwise. Plain text
        // uses black for theme 0 and white for any other theme.
        binding.furiganaText.setTextColor(highlighted ? colorStyle == 0 ? Color.parseColor("#51AB4F") : getResources().getColor(R.color.color_primary) : getResources().getColor(AppPreferences.getInstance().getThemeValue() == 0 ? R.color.black : R.color.white));
        binding.firstTextView.setTextColor(highlighted ? colorStyle == 0 ? Color.parseColor("#51AB4F") : getResources().getColor(R.color.color_primary) : getResources().getColor(AppPreferences.getInstance().getThemeValue() == 0 ? R.color.black : R.color.white));
        binding.secondTextView.setTextColor(highlighted ? colorStyle == 0 ? Color.parseColor("#51AB4F") : getResources().getColor(R.color.color_primary) : getResources().getColor(AppPreferences.getInstance().getThemeValue() == 0 ? R.color.black : R.color.white));
        String txt = getContentText();
        if (txt.isEmpty()) {
            binding.furiganaText.setVisibility(GONE);
            binding.firstTextView.setVisibility(GONE);
        } else {
            // Furigana view with bold wrapping only when both script modes are on; otherwise plain
            // text in firstTextView.
            if (AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()) {
                binding.furiganaText.setVisibility(VISIBLE);
                binding.firstTextView.setVisibility(GONE);
                AppHelpers.appendFuriganaText(txt, new StringBuilder("<b>"),"</b>", binding.furiganaText);
            } else {
                binding.furiganaText.setVisibility(GONE);
                binding.firstTextView.setVisibility(VISIBLE);
                binding.firstTextView.setText(txt);
            }
        }

        // Romaji appears only when script mode 0356 is on, and moves into firstTextView when both
        // main modes are off.
        if (!AppPreferences.getInstance().isScriptMode0356()) {
            binding.secondTextView.setVisibility(GONE);
        } else {
            final String romajiText = getRomajiText();

            if (!AppPreferences.getInstance().isScriptMode0145() && !AppPreferences.getInstance().isScriptMode0246()) {
                binding.secondTextView.setVisibility(GONE);
                binding.firstTextView.setVisibility(VISIBLE);
                if (this.messageType != null) {
                    binding.firstTextView.setText(romajiText);
                } else {
                    binding.firstTextView.setText(romajiText.equals("。") ? "" : romajiText);
                }
            } else {
                binding.secondTextView.setVisibility(VISIBLE);
                if (this.messageType != null) {
                    binding.secondTextView.setText(romajiText);
                } else {
                    binding.secondTextView.setText(romajiText.equals("。") ? "" : romajiText);
                }
            }
        }

        // callbackWord is checked because ClickTask trims it, and the index test decides which
        // listener path is wired.
        if (highlighted && listener != null && callbackWord != null && index == -1) {
            binding.linearButton.applyStyle(new ClickTask(this, 0));
        } else {
            if (highlighted && callback != null && callbackWord != null && index != -1) {
                binding.linearButton.applyStyle(new ClickTask(this,1));
            }
        }
    }

    /**
     * Furigana gets a pixel size with its ruby at half of it; plain views take 16 and 12 as sp.
     * Spacing is twice the size difference plus 6.
     */
    public final void updateTextSizes() {
        if (binding == null) return;
        float fx = HeyJapanHelper.spToPx(StringHelpers.offsetByCounter(16), getContext());
        binding.furiganaText.setTextSize(fx);
        binding.furiganaText.setmFuriganaSize(fx / 2);
        binding.furiganaText.setLineSpacing(StringHelpers.offsetByCounter(10));
        binding.furiganaText.setTextSpacing((AppPreferences.getInstance().getDifferenceSizeText() * 2) + 6);
        binding.firstTextView.setTextSize(StringHelpers.offsetByCounter(16));
        binding.secondTextView.setTextSize(StringHelpers.offsetByCounter(12));
    }

    public void setGravity(int gravity) {
        if (binding == null) return;
        binding.linearButton.setGravity(gravity);
    }

    public void setMarginTop(int margin) {
        if (binding == null) return;
        // The cast assumes firstTextView sits in a LinearLayout; left, right and bottom margins
        // become 0.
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
     * Returns an empty string when both script modes are off. With kana it returns furigana, with
     * a reading only when 0246 is on, or the trimmed kana; without kana it returns the untrimmed
     * word.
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
     * Prefers stored romaji with <...> tags stripped; when it is empty, converts the kana, or the
     * word if kana is empty.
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

/*
 * Builds a tappable word chip: a button holding the word, optionally with furigana, romaji and
 * meaning lines, and a selection overlay on top. There is one constructor for conversation
 * messages and one for general use. Both clean the strings and hand everything to init, which
 * picks the audio clip and lays out the button and its text views according to the show flags.
 * init then attaches the click and long-click handlers and finally applies preference-based text
 * sizes. Which text views exist depends on show_furigana, so setTextColor and updateTextSizes skip
 * absent ones. refreshDependingOnTypeDisplay and refreshTheme later re-apply the visibility and
 * colour choices init made.
 */
package app.furigana;

import app.helpers.StringHelpers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks3.IdTextListener;
import app.callbacks3.MessageActionListener;
import fonts.FontLoader;
import app.support.facade.MultiCallback;
import app.support3.AppHelpers;
import app.util2.ColorCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

import unzip.RomajiConverter;

public final class WordItemView extends RelativeLayout {
    public FuriganaTextView furiganaTv;
    public TextView plainText, romajiTv, meaningTv, wordOnlyTv;
    public String kana, romaji, mean, word;
    /**
     * Stays -1 until init stores the id passed to a constructor.
     */
    public int idItem = -1;
    public RelativeButton button;
    /**
     * Kept for resource lookups after construction, in updateTextSizes and refreshTheme.
     */
    public final Context context;
    public boolean clickable = true;
    public Object dragDropListener;
    /**
     * The URL exactly as passed to the constructor; clip replacements chosen in init go only to
     * the click callback, so getAudio_url never reflects them.
     */
    public final String audio_url;
    public final boolean show_kana, show_romaji, show_mean;
    /**
     * Set only by the conversation constructor, where it decides whether meaningTv starts visible.
     */
    public boolean show_mean_boolean;
    public View divider, mSelectedView;
    /**
     * Mirrors the last value given to setHiddenButton.
     */
    public boolean hidden_button = false;
    /** The theme-coloured backing view under the button; null for chips built without show_button. */
    private View backingView;


    /**
     * Conversation constructor. It also records mean and show_mean_boolean, always builds the
     * themed chip with show_button true, and passes no IdTextListener; the meaning line appears
     * only if typeMessage and listener are both non-null.
     */
    public WordItemView(ConversationActivity context, @NonNull String word, @NonNull String kana, @NonNull String romaji,
                        @NonNull String mean, int idItem, boolean show_furigana, String audio_url, boolean show_kana, boolean show_romaji, boolean show_mean, boolean show_mean_boolean,
                        Message.TypeMessage typeMessage, MessageActionListener listener) {
        super(context);

        this.context = context;
        this.show_kana = show_kana;
        this.show_romaji = show_romaji;
        this.show_mean = show_mean;
        this.show_mean_boolean = show_mean_boolean;
        this.mean = mean;
        this.audio_url = audio_url;

        // Ideographic spaces are removed before trim, because String.trim strips only characters
        // up to U+0020 and would leave them in place.
        init(context, word.replace("　", "").trim(),
                kana.replace("　", "").trim(),
                romaji.replace("　", "").trim(), idItem, null, show_furigana, true, audio_url, show_kana, show_romaji, show_mean, typeMessage, listener);
    }

    /**
     * General constructor: mean is not set here and stays null, and typeMessage and the
     * conversation listener are passed as null, so init never creates meaningTv.
     */
    public WordItemView(Context context, @NonNull String word, @NonNull String kana, @NonNull String romaji, int idItem, IdTextListener listener,
                        boolean show_furigana, boolean show_button, String audio_url, boolean show_kana, boolean show_romaji, boolean show_mean) {
        super(context);

        this.context = context;
        this.show_kana = show_kana;
        this.show_romaji = show_romaji;
        this.show_mean = show_mean;
        this.audio_url = audio_url;
        init(context, word.replace("　", "").trim(),
                kana.replace("　", "").trim(),
                romaji.replace("　", "").trim(),
                idItem, listener, show_furigana, show_button, audio_url, show_kana, show_romaji, show_mean, null, null);
    }

    /**
     * Runs once per constructor. It adds child views in a fixed order (backing view, button, text
     * containers, selection overlay), and later children draw above earlier ones.
     */
    public final void init(Context context, String word, String kana, String romaji, int idItem, IdTextListener listener, boolean show_furigana, boolean show_button,
                      String audio_url, boolean show_kana, boolean show_romaji, boolean show_mean,
                      Message.TypeMessage typeMessage, MessageActionListener listenerConversation) {

        float selectableHeight;
        // refreshTheme hardcodes the same 30f, so redrawn backgrounds keep this shape.
        float radiusWordItem = 30f;
        // Voice preference; the value 1 selects the male_ prefixed clip names below.
        int type_voice = AppPreferences.getInstanceOrCreate(context).getValueVoice();

        int margin_3_dp = (int) HeyJapanHelper.dpToPx(context, 3);
        int margin_12_dp = (int) HeyJapanHelper.dpToPx(context, 12);
        int padding_vertical_dp = (int) HeyJapanHelper.dpToPx(context, 10);
        int padding_vertical_2_dp = (int) HeyJapanHelper.dpToPx(context, 2);

        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(mParams);

        this.word = word;
        this.kana = kana;
        this.idItem = idItem;
        // Two words get dedicated clips: 人 when read じん (by kana or romaji), and は when its romaji
        // is wa. getAudioFileOrDefault receives the incoming URL as its last argument.
        if (word.equals("人") && (kana.trim().equals("じん") || romaji.equals("jin"))) {
            if (type_voice == 1) {
                audio_url = HeyJapanHelper.getAudioFileOrDefault(context, "male_じん", audio_url);
            } else
                audio_url = HeyJapanHelper.getAudioFileOrDefault(context, "じん", audio_url);
        } else if (word.equals("は") && romaji.equals("wa")) {
            if (type_voice == 1) {
                audio_url = HeyJapanHelper.getAudioFileOrDefault(context, "male_わ", audio_url);
            } else
                audio_url = HeyJapanHelper.getAudioFileOrDefault(context, "わ", audio_url);
        }

        // Themed chip: a backing view sits behind the button with its four edges pinned to the
        // button's, and both backgrounds follow the theme value.
        if (show_button) {
            View otherView = new View(context);
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            otherView.setLayoutParams(params3);
            int color = AppPreferences.getInstance().getThemeValue() == 0 ? R.color.colorPrimaryDark : R.color.colorPrimaryLight;
            otherView.setBackground(DrawableHelper.rectangle(context, color, radiusWordItem));
            addView(otherView);
            // Kept so refreshTheme can redraw it; it stays null in the fixed-colour branch.
            backingView = otherView;
            // Top margin of 2 x 3 dp = 6 dp; the other branch reaches the same 6 dp as 0 + 2 x 3
            // dp.
            selectableHeight = 2 * margin_3_dp;

            button = new RelativeButton(context);
            RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams2.setMargins(margin_3_dp, (int) selectableHeight, margin_3_dp, padding_vertical_2_dp);
            button.setLayoutParams(mParams2);
            // The id must be set before the alignment rules, parentLinear and the selection
            // overlay read button.getId().
            button.setId(R.id.btn_word_item_view);
            addView(button);
            color = AppPreferences.getInstance().getThemeValue() == 0 ? R.color.tag_17 : R.color.tag_17_dark;
            button.setBackground(DrawableHelper.rectangle(context, color, radiusWordItem));

            // Rules are added once the button has its id, and the params are set again so the
            // layout picks them up.
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) otherView.getLayoutParams();
            params2.addRule(RelativeLayout.ALIGN_START, button.getId());
            params2.addRule(RelativeLayout.ALIGN_TOP, button.getId());
            params2.addRule(RelativeLayout.ALIGN_END, button.getId());
            params2.addRule(RelativeLayout.ALIGN_BOTTOM, button.getId());
            otherView.setLayoutParams(params2);
        } else {
            selectableHeight = 0;
            button = new RelativeButton(context);
            RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams2.setMargins(margin_3_dp, (int) (selectableHeight + margin_3_dp * 2), margin_3_dp, padding_vertical_2_dp);
            button.setLayoutParams(mParams2);
            button.setId(R.id.btn_word_item_view);
            addView(button);
            // Fixed colour string, independent of the theme; refreshTheme leaves this background
            // alone.
            button.setBackground(DrawableHelper.rectangle(context, "#3378AB4F", radiusWordItem));
        }

        int textViewPaddingDp = (int) HeyJapanHelper.dpToPx(context, 16f);
        int paddingBottomDp = (int) HeyJapanHelper.dpToPx(context, 6f);

        // Theme 0 uses white text and any other value uses color_black_dark; refreshTheme repeats
        // this choice.
        int colorText = AppPreferences.getInstance().getThemeValue() == 0 ? R.color.white : R.color.color_black_dark;
        int color = ColorCompat.getColor(context, colorText);

        // With show_furigana, the button holds two stacked columns: parentText with the furigana
        // or plain line, and parentLinear below it with the divider, romaji and optional meaning.
        if (show_furigana) {
            this.romaji = romaji;
            LinearLayout parentText = new LinearLayout(context);
            RelativeLayout.LayoutParams extraParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            extraParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            parentText.setLayoutParams(extraParams1);
            parentText.setOrientation(LinearLayout.VERTICAL);
            parentText.setGravity(Gravity.CENTER);

            button.addView(parentText);
            // parentLinear's BELOW rule further down needs this id.
            parentText.setId(R.id.tab_layout_one_item_parent_linear_wi);

            furiganaTv = new FuriganaTextView(context);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(textViewPaddingDp, 0, textViewPaddingDp, 0);
            furiganaTv.setLayoutParams(linearParams);
            furiganaTv.setId(R.id.word_item_view_furigana);
            int textPixel = getResources().getDimensionPixelSize(R.dimen.text_view_show_text);
            // These literal sizes are replaced by updateTextSizes at the end of init.
            furiganaTv.setTextSize(textPixel);
            furiganaTv.setTextColor(color);

            String contentFurigana;
            // show_kana alone gives stringToFurigana(word, "") shown in plainText, and show_romaji
            // alone gives stringToFurigana(kana, ""). Both give word with kana as the reading,
            // shown in furiganaTv, and neither gives an empty string. With either flag set, an
            // empty kana falls back to the bare word.
            if (show_kana || show_romaji) {
                if (kana.isEmpty())
                    contentFurigana = word;
                else
                    contentFurigana = StringHelper.stringToFurigana(show_kana ? word.trim() : kana.trim(), show_kana && show_romaji ? kana.trim() : "");
            } else
                contentFurigana = "";

            parentText.addView(furiganaTv);

            plainText = new TextView(context);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams2.setMargins(textViewPaddingDp, margin_12_dp, textViewPaddingDp, 0);
            plainText.setLayoutParams(linearParams2);
            plainText.setTextColor(color);
            Typeface tf = FontLoader.loadFont(R.font.sf_roboto_heavy, context);
            plainText.setTypeface(tf, Typeface.BOLD);
            plainText.setTextSize(14f);
            plainText.setGravity(Gravity.CENTER_HORIZONTAL);
            parentText.addView(plainText);

            if (contentFurigana.isEmpty()) {
                // INVISIBLE keeps the furigana line's height in the chip, while the plain line
                // collapses.
                furiganaTv.setVisibility(INVISIBLE);
                plainText.setVisibility(GONE);
            } else if (show_kana && show_romaji) {
                furiganaTv.setVisibility(VISIBLE);
                plainText.setVisibility(GONE);
                AppHelpers.appendFuriganaText(contentFurigana, new StringBuilder("<b>"), "</b>", furiganaTv);
            } else {
                furiganaTv.setVisibility(GONE);
                plainText.setVisibility(VISIBLE);
                plainText.setText(contentFurigana);
            }

            LinearLayout parentLinear = new LinearLayout(context);
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relParams.addRule(RelativeLayout.BELOW, parentText.getId());
            parentLinear.setLayoutParams(relParams);
            parentLinear.setOrientation(LinearLayout.VERTICAL);
            parentLinear.setGravity(Gravity.CENTER);

            button.addView(parentLinear);
            parentLinear.setId(R.id.tab_layout_one_item_parent_linear_wi_v);

            divider = new View(context);
            // A 1 px by 12 dp spacer; in init it is shown exactly when romajiTv is hidden.
            LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(1, margin_12_dp);
            divider.setLayoutParams(linearParams4);
            parentLinear.addView(divider);

            romajiTv = new TextView(context);
            LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            romajiTv.setLayoutParams(linearParams3);
            romajiTv.setTextColor(color);
            Typeface tf2 = FontLoader.loadFont(R.font.sf_roboto_bold_italic, context);
            romajiTv.setTypeface(tf2);
            romajiTv.setTextSize(12f);
            romajiTv.setGravity(Gravity.CENTER_HORIZONTAL);
            romajiTv.setPadding(textViewPaddingDp, 0, textViewPaddingDp, paddingBottomDp);

            // show_mean governs the romaji line here. When neither script flag is set, the romaji
            // moves into plainText. Otherwise romajiTv shows it, and plainText stays visible only
            // when a single script flag is set.
            if (!show_mean) {
                romajiTv.setVisibility(GONE);
                divider.setVisibility(View.VISIBLE);
            } else if (!show_kana && !show_romaji) {
                romajiTv.setVisibility(GONE);
                divider.setVisibility(View.VISIBLE);
                plainText.setVisibility(VISIBLE);
                // An empty romaji is converted from kana, or from word when kana is empty too. A
                // supplied romaji has tags stripped, so "<i>desu</i>" shows as "desu".
                plainText.setText(romaji.isEmpty() ? new RomajiConverter(false).toRomaji(kana.isEmpty() ? word : kana) :
                        romaji.replaceAll("<.*?>", ""));
            } else {
                romajiTv.setVisibility(VISIBLE);
                divider.setVisibility(GONE);
                romajiTv.setText(romaji.isEmpty() ? new RomajiConverter(false).toRomaji(kana.isEmpty() ? word : kana) :
                        romaji.replaceAll("<.*?>", ""));
                if (show_kana && show_romaji)
                    plainText.setVisibility(GONE);
                else
                    plainText.setVisibility(VISIBLE);
            }
            parentLinear.addView(romajiTv);

            // Only the conversation constructor can reach this with both values non-null.
            if (typeMessage != null && listenerConversation != null) {
                meaningTv = new TextView(context);
                RelativeLayout.LayoutParams linearParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                meaningTv.setLayoutParams(linearParams5);
                meaningTv.setTextColor(color);
                meaningTv.setTypeface(tf2);
                meaningTv.setPadding(textViewPaddingDp, 0, textViewPaddingDp, paddingBottomDp);
                meaningTv.setTextSize(12f);
                meaningTv.setGravity(Gravity.CENTER_HORIZONTAL);
                meaningTv.setText(mean);
                parentLinear.addView(meaningTv);

                // Starts visible only when meanings are enabled and the text is non-empty;
                // setScriptShowMeanConversation applies the same test later.
                if (show_mean_boolean && !mean.isEmpty())
                    meaningTv.setVisibility(VISIBLE);
                else
                    meaningTv.setVisibility(GONE);
            } else
                meaningTv = null;
        } else {
            // Without furigana, the button holds only the bare word.
            wordOnlyTv = new TextView(context);
            RelativeLayout.LayoutParams mParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wordOnlyTv.setLayoutParams(mParams4);
            wordOnlyTv.setTextColor(color);
            wordOnlyTv.setPadding(textViewPaddingDp, padding_vertical_dp, textViewPaddingDp, padding_vertical_dp);
            wordOnlyTv.setTextSize(14f);
            wordOnlyTv.setText(word);
            button.addView(wordOnlyTv);
        }

        // Selection overlay pinned to the button's edges and added last, so it draws over
        // everything; setSelectedView toggles it.
        mSelectedView = new View(context);
        RelativeLayout.LayoutParams mParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams5.addRule(RelativeLayout.ALIGN_TOP, button.getId());
        mParams5.addRule(RelativeLayout.ALIGN_START, button.getId());
        mParams5.addRule(RelativeLayout.ALIGN_END, button.getId());
        mParams5.addRule(RelativeLayout.ALIGN_BOTTOM, button.getId());
        mSelectedView.setLayoutParams(mParams5);
        addView(mSelectedView);
        mSelectedView.setVisibility(GONE);

        // May differ from the audio_url field if a replacement clip was chosen above.
        final String mGetAudioUrl = audio_url;

        // The IdTextListener is null after the conversation constructor, while typeMessage and the
        // conversation listener are null after the general one.
        button.applyStyle(new MultiCallback(this, typeMessage, listenerConversation, listener, mGetAudioUrl));
        // The long-press handler receives the cleaned strings as they are now, so later calls to
        // setWord, setKana or setRomaji do not reach it.
        button.setOnLongClickListener(new LongClickDragStarter(this, textViewPaddingDp, padding_vertical_dp, show_furigana, show_kana, show_romaji, kana, word, show_mean, romaji));

        // Run last, so preference-based sizes replace the literal sizes set while building.
        updateTextSizes();
    }

    public void setScriptShowMeanConversation(boolean script) {
        // No effect for chips without a meaning line.
        if (meaningTv != null)
            meaningTv.setVisibility(script && !mean.isEmpty() ? VISIBLE : GONE);
    }

    public void setDragDropListener(Object listener) {
        this.dragDropListener = listener;
    }

    public String getKana() {
        return this.kana;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    public int getIdItem() {
        return this.idItem;
    }

    public void setIdItem(int idItem) {
        this.idItem = idItem;
    }

    public String getMean() {
        return this.mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getRomaji() {
        return this.romaji;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    @Nullable
    public String getWord() {
        return this.word;
    }

    public void setWord(@NonNull String word) {
        this.word = word;
    }

    /**
     * Only views that init built are non-null; meaningTv is not recoloured here.
     */
    public void setTextColor(int color) {
        if (furiganaTv != null)
            furiganaTv.setTextColor(color);
        if (plainText != null)
            plainText.setTextColor(color);
        if (romajiTv != null)
            romajiTv.setTextColor(color);
        if (wordOnlyTv != null)
            wordOnlyTv.setTextColor(color);
    }

    public void setClick(boolean clickable) {
        this.clickable = clickable;
    }

    public final void updateTextSizes() {
        // Set text sizes based on app preferences
        if (this.context != null) {
            if (furiganaTv != null) {
                // With a size difference of 3, text is spToPx(18) with furigana at half that, line
                // spacing is 10 + 1.5 = 11.5, and text spacing is 6 + 6 = 12.
                float showTextSize = HeyJapanHelper.spToPx(AppPreferences.getInstance().getDifferenceSizeText() + 15, this.context);
                furiganaTv.setTextSize(showTextSize);
                furiganaTv.setmFuriganaSize(showTextSize / 2);
                // Chỉnh line spacing để tăng độ cao dòng
                furiganaTv.setLineSpacing(10 + AppPreferences.getInstance().getDifferenceSizeText() / 2f);
                furiganaTv.setTextSpacing(6 + 2 * AppPreferences.getInstance().getDifferenceSizeText());
            }
            if (plainText != null) {
                float textSize = StringHelpers.offsetByCounter(14);
                plainText.setTextSize(textSize);
            }
            if (romajiTv != null) {
                float romajiTextSize = StringHelpers.offsetByCounter(12);
                romajiTv.setTextSize(romajiTextSize);
            }
            if (wordOnlyTv != null) {
                float wordTextSize = StringHelpers.offsetByCounter(14);
                wordOnlyTv.setTextSize(wordTextSize);
            }
        }
    }

    public String getAudio_url() {
        return audio_url;
    }

    /**
     * Re-applies init's visibility rules for new flags, with isShowKanji, isShowKana and
     * isShowMean in the places of show_kana, show_romaji and show_mean. It reads the current word,
     * kana and romaji through the getters, so setter changes take effect here. meaningTv is left
     * unchanged.
     */
    public final void refreshDependingOnTypeDisplay(boolean isShowKanji, boolean isShowKana, boolean isShowMean) {
        String contentFurigana;
        if (isShowKanji || isShowKana) {
            if (getKana().isEmpty())
                contentFurigana = getWord();
            else
                contentFurigana = StringHelper.stringToFurigana(isShowKanji ? getWord().trim() : getKana().trim(), isShowKanji && isShowKana ? getKana().trim() : "");
        } else contentFurigana = "";

        // furiganaTv is null for chips built without show_furigana, in which case this block is
        // skipped.
        if (furiganaTv != null) {
            if (contentFurigana.isEmpty()) {
                furiganaTv.setVisibility(INVISIBLE);
                plainText.setVisibility(GONE);
            } else if (isShowKanji && isShowKana) {
                furiganaTv.setVisibility(VISIBLE);
                plainText.setVisibility(GONE);
                AppHelpers.appendFuriganaText(contentFurigana, new StringBuilder("<b>"), "</b>", furiganaTv);

                // Hides the romaji early for this case; the block below gives the same result.
                if (!isShowMean) {
                    romajiTv.setVisibility(GONE);
                    divider.setVisibility(VISIBLE);
                }
            } else {
                furiganaTv.setVisibility(GONE);
                plainText.setVisibility(VISIBLE);
                plainText.setText(contentFurigana);
            }
        }

        // Same romaji placement as init: hidden when isShowMean is false, moved into plainText
        // when neither script flag is set, and shown in romajiTv otherwise.
        if (!isShowMean && romajiTv != null) {
            romajiTv.setVisibility(GONE);
            divider.setVisibility(VISIBLE);
        } else if (romajiTv != null && plainText != null) {
            if (!isShowKanji && !isShowKana) {
                romajiTv.setVisibility(GONE);
                divider.setVisibility(VISIBLE);
                plainText.setVisibility(VISIBLE);
                plainText.setText(getRomaji().isEmpty() ? new RomajiConverter(false).toRomaji(getKana().isEmpty() ? getWord() : getKana()) :
                        getRomaji().replaceAll("<.*?>", ""));
            } else {
                romajiTv.setVisibility(VISIBLE);
                divider.setVisibility(GONE);
                romajiTv.setText(getRomaji().isEmpty() ? new RomajiConverter(false).toRomaji(getKana().isEmpty() ? getWord() : getKana()) :
                        getRomaji().replaceAll("<.*?>", ""));
                if (isShowKanji && isShowKana)
                    plainText.setVisibility(GONE);
                else
                    plainText.setVisibility(VISIBLE);
            }
        }

        // Trace with both script flags off: the content is empty, so furiganaTv was set INVISIBLE
        // above; this block turns it GONE, where init would have left it INVISIBLE.
        if (isShowMean && !isShowKana && !isShowKanji) {
            if (romajiTv != null) {
                romajiTv.setVisibility(GONE);
                divider.setVisibility(VISIBLE);
            }
            plainText.setVisibility(VISIBLE);
            plainText.setText(getRomaji().isEmpty() ? new RomajiConverter(false).toRomaji(getKana().isEmpty() ? getWord() : getKana()) :
                    getRomaji().replaceAll("<.*?>", ""));
            furiganaTv.setVisibility(GONE);
        }
    }

    /**
     * The drag-selection background is set again each time the overlay is shown; hiding leaves it
     * in place.
     */
    public final void setSelectedView(boolean isSelected) {
        if (isSelected) {
            mSelectedView.setVisibility(VISIBLE);
            mSelectedView.setBackgroundResource(R.drawable.selectable_item_background_drag);
        } else
            mSelectedView.setVisibility(GONE);
    }

    public final void setHiddenButton(boolean hidden_button) {
        this.hidden_button = hidden_button;
        // INVISIBLE keeps the button's space, so the chip's size is unchanged; the backing view
        // and the overlay are not touched.
        button.setVisibility(hidden_button ? INVISIBLE : VISIBLE);
    }

    /**
     * Re-applies the theme colours init chose: the backing view and button background of chips
     * built with show_button (the fixed-colour chips keep theirs) and the text colour.
     */
    public final void refreshTheme() {
        boolean light = AppPreferences.getInstance().getThemeValue() == 0;
        if (backingView != null) {
            backingView.setBackground(DrawableHelper.rectangle(context, light ? R.color.colorPrimaryDark : R.color.colorPrimaryLight, 30f));
            button.setBackground(DrawableHelper.rectangle(context, light ? R.color.tag_17 : R.color.tag_17_dark, 30f));
        }
        // Goes through setTextColor, so meaningTv keeps the colour it was given in init.
        setTextColor(ColorCompat.getColor(context, light ? R.color.white : R.color.color_black_dark));
    }
}

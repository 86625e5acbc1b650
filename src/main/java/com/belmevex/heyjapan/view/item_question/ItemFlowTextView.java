/*
 * Builds one tappable word tile: a CardView that holds either Japanese text or a single line in
 * the other language. For Japanese, three show flags choose between kanji with furigana, kana and
 * romaji. Both full constructors clean the strings and pass everything to initUI. initUI creates
 * the child views once, picks which are visible, and wires a click that reports the item id and an
 * audio URL to one of two callbacks. setScript and updateTextSize later reuse the stored word,
 * kana and romaji and the cached dp sizes to change those same views. Only one branch of initUI
 * creates each group of child views, which is why setTextColor and updateTextSize null-check every
 * child.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.TypeMessageCallback;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

public class ItemFlowTextView extends RelativeLayout {
    private FuriganaTextView fv_answer;
    private TextView tv_answer, tv_romaji, textView_vn, tv_mean_conversation;
    private String word, kana, romaji, mean;
    /**
     * Starts at -1 and is replaced in initUI. The click listener reads it through getIdItem at tap
     * time, so a later setIdItem changes what is reported.
     */
    private int id_item = -1;
    /**
     * isClick starts true so a new tile reacts to taps, and isHide mirrors the last hideView call.
     * The show flags keep the constructor values, and setScript does not update them.
     */
    private boolean isClick = true, isJapanese, isHide = false, isShowJapanese, isShowHira, isShowRo, isShowMeanConversation;
    private ActionShowDetailWord showDialogDetailWord;
    /**
     * Captured when the selection action mode starts, so closeActionMode can end it from outside.
     */
    private ActionMode myActionMode = null;
    private CardView cardView;
    private Context context;
    /**
     * Pixel sizes computed in initUI and reused by setScript and updateTextSize. They stay 0 when
     * the one-argument constructor is used.
     */
    private int dp_10, dp_4, dp_16;
    private String audio_url;

    /**
     * Creates an empty layout with no card or child views. hideView, chooseView and
     * showViewCorrect need cardView, so they need one of the full constructors.
     */
    public ItemFlowTextView(Context context) {
        super(context);
    }

    /**
     * For tiles outside a conversation: there is no message type or meaning text, so a tap goes to
     * imageCallback and no meaning view is built. word, kana and romaji must be non-null because
     * replace is called on each.
     */
    public ItemFlowTextView(Context context, String word, String kana, String romaji, int id_item,
                            ImageCallback imageCallback, boolean isJapanese,
                            boolean showBorder, String audio_url,
                            boolean isShowJapanese, boolean isShowHira, boolean isShowRo, int width) {
        super(context);
        this.context = context;
        this.isJapanese = isJapanese;
        this.isShowJapanese = isShowJapanese;
        this.isShowHira = isShowHira;
        this.isShowRo = isShowRo;
        this.audio_url = audio_url;
        // Ideographic spaces (U+3000) are removed and the ends trimmed before anything is stored.
        // A word padded with such spaces on both sides is therefore stored, and passed to the
        // furigana builder, without them.
        initUI(context, word.replace("\u3000", "").trim(),
                kana.replace("\u3000", "").trim(), romaji.replace("\u3000", "").trim(), id_item, imageCallback, isJapanese, showBorder, audio_url, isShowJapanese, isShowHira, isShowRo, null, null);
    }

    /**
     * Conversation variant that adds meaning text and its show flag, plus a message type and
     * callback. When the type and callback are both non-null, initUI builds the meaning view and a
     * tap goes to typeMessageCallback instead.
     */
    public ItemFlowTextView(Context context, String word, String kana, String romaji, String mean, int id_item,
                            ImageCallback imageCallback, boolean isJapanese,
                            boolean showBorder, String audio_url,
                            boolean isShowJapanese, boolean isShowHira, boolean isShowRo, boolean isShowMeanConversation, int width, @Nullable Message.TypeMessage type, @Nullable TypeMessageCallback typeMessageCallback) {
        super(context);
        this.context = context;
        this.isJapanese = isJapanese;
        this.isShowJapanese = isShowJapanese;
        this.isShowHira = isShowHira;
        this.isShowRo = isShowRo;
        this.isShowMeanConversation = isShowMeanConversation;
        // mean must be assigned before initUI runs, because initUI reads this field for the
        // meaning view.
        this.mean = mean;
        this.audio_url = audio_url;
        initUI(context, word.replace("\u3000", "").trim(),
                kana.replace("\u3000", "").trim(), romaji.replace("\u3000", "").trim(), id_item, imageCallback, isJapanese, showBorder, audio_url, isShowJapanese, isShowHira, isShowRo, type, typeMessageCallback);
    }

    /**
     * Builds the whole view tree once. The parameters shadow the fields of the same names and
     * carry the same values, so the branches below read the arguments, not the fields.
     */
    private void initUI(Context context, String word, String kana, String romaji, int id_item, ImageCallback imageCallback,
                        boolean isJapanese, boolean showBorder, String audio_url, boolean isShowJapanese,
                        boolean isShowHira, boolean isShowRo, Message.TypeMessage typeMessage, TypeMessageCallback typeMessageCallback) {
        // The value 1 selects the male-prefixed audio keys for the special readings below.
        int valueVoice = Preference.getInstance(context).getValueVoice();
        int dp_2 = (int) GlobalHelper.convertDpToPixel(2, context);
        int dp_3 = (int) GlobalHelper.convertDpToPixel(3, context);
        dp_10 = (int) GlobalHelper.convertDpToPixel(10, context);
        dp_4 = (int) GlobalHelper.convertDpToPixel(4, context);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setWord(word);
        setKana(kana);
        setIdItem(id_item);
        // Starts as the given URL and is replaced only for the two special readings.
        String url = audio_url;

        // Special readings of 人 (jin) and は (wa) use their own audio
        if (word.equals("人") && (kana.trim().equals("じん") || romaji.equals("jin"))) {
            // checkUrlAudio receives a key and the original URL, and whatever it returns becomes
            // the URL reported on tap.
            url = valueVoice == 1 ? GlobalHelper.checkUrlAudio(context, "male_じん", audio_url) : GlobalHelper.checkUrlAudio(context, "じん", audio_url);
        } else if (word.equals("は") && romaji.equals("wa")) {
            url = valueVoice == 1 ? GlobalHelper.checkUrlAudio(context, "male_わ", audio_url) : GlobalHelper.checkUrlAudio(context, "わ", audio_url);
        }

        cardView = new CardView(context);
        RelativeLayout.LayoutParams cardView_RL_Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cardView_RL_Params.setMargins(dp_3, dp_10, dp_3, dp_2);
        cardView.setLayoutParams(cardView_RL_Params);
        // The id lets the border view below align to the card through RelativeLayout rules.
        cardView.setId(R.id.iv_unit);
        addView(cardView);

        // The border view is a sibling of the card, stretched to all four of its edges. Its
        // drawable depends on whether the tile is Japanese.
        if (showBorder) {
            View viewBG = new View(context);
            RelativeLayout.LayoutParams viewBG_RL_Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            viewBG_RL_Params.addRule(RelativeLayout.ALIGN_START, cardView.getId());
            viewBG_RL_Params.addRule(RelativeLayout.ALIGN_TOP, cardView.getId());
            viewBG_RL_Params.addRule(RelativeLayout.ALIGN_END, cardView.getId());
            viewBG_RL_Params.addRule(RelativeLayout.ALIGN_BOTTOM, cardView.getId());
            viewBG.setLayoutParams(viewBG_RL_Params);
            viewBG.setBackground(isJapanese ? context.getResources().getDrawable(R.drawable.bg_button_gray_3) :
                    context.getResources().getDrawable(R.drawable.bg_button_gray));
            addView(viewBG);
        }

        final RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cardView.addView(relativeLayout);

        // Resolves the theme's selectableItemBackground so the inner layout, which owns the click
        // listener, shows touch feedback.
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        relativeLayout.setBackgroundResource(outValue.resourceId);

        dp_16 = (int) GlobalHelper.convertDpToPixel(16, context);
        int dp_6 = (int) GlobalHelper.convertDpToPixel(6, context);
        // Japanese tiles get a furigana view, a plain answer view and a romaji line, while other
        // tiles get one plain text view.
        if (isJapanese) {

            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_5_light));
            // Within initUI, romaji is stored only on this branch, so getRomaji returns null for
            // non-Japanese tiles.
            setRomaji(romaji);

            LinearLayout linearLayout = new LinearLayout(context);
            RelativeLayout.LayoutParams linear_RL_Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linear_RL_Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            linearLayout.setLayoutParams(linear_RL_Params);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            relativeLayout.addView(linearLayout);
            // The id must be set before linearLayout.getId() is read for the BELOW rule of the
            // romaji layout. Otherwise that rule would receive no id.
            linearLayout.setId(R.id.iv_linear_answer);

            fv_answer = new FuriganaTextView(context);
            LinearLayout.LayoutParams fv_LL_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fv_LL_Params.setMargins(dp_16, 0, dp_16, 0);
            fv_answer.setLayoutParams(fv_LL_Params);
            fv_answer.setId(R.id.tv_answer);
            fv_answer.setLineSpacing(10f);
            fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp15));
            fv_answer.setTextColor(getResources().getColor(R.color.colorTextBlack));

            // Chooses the upper-line text. With neither script shown it stays empty, and with no
            // kana the raw word is used. Otherwise the base is the word when Japanese script is on
            // (kana if not), and kana is passed as the reading only when both are on. Example:
            // word 人 with kana じん and both flags gives stringToFurigana("人","じん"), while hiragana
            // alone gives stringToFurigana("じん","").
            String str = "";
            if (isShowJapanese || isShowHira) {
                if (kana.isEmpty()) {
                    str = word;
                } else {
                    str = StringHelper.stringToFurigana(isShowJapanese ? word.trim() : kana.trim(), ((isShowJapanese && isShowHira) ? kana.trim() : ""));
                }
            }

            linearLayout.addView(fv_answer);

            tv_answer = new TextView(context);
            LinearLayout.LayoutParams tv_answer_LL_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv_answer.setLayoutParams(tv_answer_LL_Params);
            tv_answer.setTextColor(getResources().getColor(R.color.colorTextBlack));
            Typeface typeface = ResourcesCompat.getFont(context, R.font.droid_sans_japanese);
            tv_answer.setTypeface(typeface, Typeface.BOLD);
            tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_answer.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.addView(tv_answer);

            // With empty text the furigana view is INVISIBLE, so it keeps its space, while the
            // plain view is removed from layout.
            if (str.isEmpty()) {
                fv_answer.setVisibility(INVISIBLE);
                tv_answer.setVisibility(GONE);
            } else {
                // With both scripts on, kanji with its reading goes through the furigana view in
                // bold. Any other combination shows the single string in the plain view.
                if (isShowJapanese && isShowHira) {
                    fv_answer.setVisibility(VISIBLE);
                    tv_answer.setVisibility(GONE);
                    fv_answer.setText("<b>" + StringHelper.htlm2Furigana(str) + "</b>");
                } else {
                    fv_answer.setVisibility(GONE);
                    tv_answer.setVisibility(VISIBLE);
                    tv_answer.setText(str);

                    // Hiragana shown together with romaji gets 10dp vertical margins; every other
                    // case gets 16dp on all sides.
                    if (isShowHira && isShowRo) {
                        ((LinearLayout.LayoutParams) tv_answer.getLayoutParams()).setMargins(dp_16, dp_10, dp_16, dp_10);
                    } else {
                        ((LinearLayout.LayoutParams) tv_answer.getLayoutParams()).setMargins(dp_16, dp_16, dp_16, dp_16);
                    }
                }
            }

            LinearLayout linearLayout2 = new LinearLayout(context);
            RelativeLayout.LayoutParams linear2_RL_Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linear2_RL_Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            linear2_RL_Params.addRule(RelativeLayout.BELOW, linearLayout.getId());
            linearLayout2.setLayoutParams(linear2_RL_Params);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            linearLayout2.setGravity(Gravity.CENTER);
            relativeLayout.addView(linearLayout2);
            linearLayout2.setId(R.id.iv_linear_romaji);

            tv_romaji = new TextView(context);
            LinearLayout.LayoutParams tv_romaji_LL_Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv_romaji.setLayoutParams(tv_romaji_LL_Params);
            tv_romaji.setTextColor(getResources().getColor(R.color.colorTextBlack));
            Typeface typefaceRo = ResourcesCompat.getFont(context, R.font.svn_avo);
            tv_romaji.setTypeface(typefaceRo);
            tv_romaji.setPadding(dp_16, 0, dp_16, dp_6);
            tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv_romaji.setGravity(Gravity.CENTER_HORIZONTAL);
            // Without romaji, the romaji line is INVISIBLE (kept as spacing) under furigana and
            // GONE in every other case.
            if (!isShowRo) {
                if (isShowJapanese && isShowHira) {
                    tv_romaji.setVisibility(INVISIBLE);
                } else {
                    tv_romaji.setVisibility(GONE);
                }
            } else {
                // When romaji is the only script, it moves into the larger answer view with 16dp
                // margins instead of the small romaji line.
                if (!isShowJapanese && !isShowHira) {
                    tv_romaji.setVisibility(View.GONE);
                    tv_answer.setVisibility(View.VISIBLE);
                    // Empty romaji is generated from the kana, or from the word when kana is
                    // empty. Stored romaji has anything matching <...> removed, so "<b>wa</b>"
                    // shows as "wa".
                    tv_answer.setText(romaji.isEmpty() ? (new WanaKanaJava(false).toRomaji(!kana.isEmpty() ? kana : word)) : romaji.replaceAll("<.*?>", ""));
                    ((LinearLayout.LayoutParams) tv_answer.getLayoutParams()).setMargins(dp_16, dp_16, dp_16, dp_16);
                } else {
                    tv_romaji.setVisibility(View.VISIBLE);
                    tv_romaji.setText(romaji.isEmpty() ? (new WanaKanaJava(false).toRomaji(!kana.isEmpty() ? kana : word)) : romaji.replaceAll("<.*?>", ""));
                    if (isShowJapanese && isShowHira) {
                        tv_answer.setVisibility(View.GONE);
                    } else {
                        tv_answer.setVisibility(View.VISIBLE);
                    }
                }
            }

            linearLayout2.addView(tv_romaji);

            // The meaning line is built only when both the message type and the callback are
            // given. Otherwise the field stays null, which setScriptShowMeanConversation checks.
            if (typeMessage != null && typeMessageCallback != null) {
                tv_mean_conversation = new TextView(context);
                RelativeLayout.LayoutParams tv_mean_conversation_LL_Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tv_mean_conversation.setLayoutParams(tv_mean_conversation_LL_Params);
                tv_mean_conversation.setTextColor(getResources().getColor(R.color.colorTextBlack));
                tv_mean_conversation.setTypeface(typefaceRo);
                tv_mean_conversation.setPadding(dp_16, 0, dp_16, dp_6);
                tv_mean_conversation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_mean_conversation.setGravity(Gravity.CENTER_HORIZONTAL);
                tv_mean_conversation.setText(mean);
                linearLayout2.addView(tv_mean_conversation);
                // Visible only when requested and mean is non-empty. mean must be non-null here
                // because isEmpty is called on it.
                tv_mean_conversation.setVisibility(isShowMeanConversation && !mean.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                tv_mean_conversation = null;
            }

        } else {
            // Non-Japanese tile: one line holding the word and no furigana, answer or romaji
            // views, so those fields stay null.
            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_30_light));

            textView_vn = new TextView(context);
            RelativeLayout.LayoutParams textView_vn_RL_Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView_vn.setLayoutParams(textView_vn_RL_Params);
            textView_vn.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
            textView_vn.setPadding(dp_16, dp_10, dp_16, dp_10);
            textView_vn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView_vn.setText(word);
            relativeLayout.addView(textView_vn);
        }

        // Copied to a local because the lambda can only capture an effectively final variable, and
        // url may be reassigned above.
        String finalUrl = url;
        // A plain tile with an image callback reports the id and URL to it. A conversation tile
        // with no image callback reports the id, URL and message type. isClick is read at tap
        // time, so setClick(false) silences both paths. Any other mix of callbacks does nothing.
        relativeLayout.setOnClickListener(view -> {
            if (typeMessage == null && typeMessageCallback == null && (imageCallback != null) && isClick()) {
                imageCallback.execute(getIdItem(), finalUrl);
            } else {
                if (typeMessage != null && typeMessageCallback != null && imageCallback == null && isClick()) {
                    typeMessageCallback.execute(getIdItem(), finalUrl, typeMessage);
                }
            }
        });

    }

    /**
     * Applies the colour to whichever child views exist, since initUI creates either the Japanese
     * set or textView_vn.
     */
    public void setTextColor(int textColor) {
        if (fv_answer != null) {
            fv_answer.setTextColor(textColor);
        }

        if (tv_answer != null) {
            tv_answer.setTextColor(textColor);
        }

        if (tv_romaji != null) {
            tv_romaji.setTextColor(textColor);
        }

        if (textView_vn != null) {
            textView_vn.setTextColor(textColor);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the tile's size so neighbouring views do not shift. Only
     * the card is hidden; the border view stays visible.
     */
    public void hideView(boolean isHide) {
        this.isHide = isHide;
        cardView.setVisibility(isHide ? INVISIBLE : VISIBLE);
    }

    /**
     * true sets the diagonal-line background. false sets the drawable that the Japanese branch of
     * initUI starts with, and does so on non-Japanese tiles as well.
     */
    public void chooseView(boolean isShow) {
        if (isShow) {
            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_diagonal_line));
        } else {
            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_5_light));
        }
    }

    /**
     * Stays in place until chooseView replaces the background.
     */
    public void showViewCorrect() {
        cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_diagonal_line_green));
    }

    /**
     * Re-applies initUI's script rules to the existing views using the stored word, kana and
     * romaji. A tile can switch between kanji, hiragana and romaji this way without being rebuilt.
     */
    public void setScript(boolean isShowWord, boolean isShowHira, boolean isShowRo) {
        String str = "";
        if (isShowWord || isShowHira) {
            if (getKana().isEmpty()) {
                str = getWord();
            } else {
                str = StringHelper.stringToFurigana(isShowWord ? getWord().trim() : getKana().trim(), ((isShowWord && isShowHira) ? getKana().trim() : ""));
            }
        }

        // fv_answer is null on non-Japanese tiles, so this part is skipped for them.
        if (fv_answer != null) {
            if (str.isEmpty()) {
                fv_answer.setVisibility(INVISIBLE);
                tv_answer.setVisibility(GONE);
            } else {
                if (isShowWord && isShowHira) {
                    fv_answer.setVisibility(VISIBLE);
                    tv_answer.setVisibility(GONE);
                    fv_answer.setText("<b>" + StringHelper.htlm2Furigana(str) + "</b>");
                    // The romaji block below runs afterwards and sets this view INVISIBLE when
                    // romaji is off and both scripts are on, so that value is the one left.
                    if (!isShowRo) {
                        tv_romaji.setVisibility(GONE);
                    }
                } else {
                    fv_answer.setVisibility(GONE);
                    tv_answer.setVisibility(VISIBLE);
                    tv_answer.setText(str);

                    if (isShowHira && isShowRo) {
                        ((LinearLayout.LayoutParams) tv_answer.getLayoutParams()).setMargins(dp_16, dp_10, dp_16, dp_10);
                    } else {
                        ((LinearLayout.LayoutParams) tv_answer.getLayoutParams()).setMargins(dp_16, dp_16, dp_16, dp_16);
                    }
                }
            }
        }

        // Uses the same romaji rules as initUI: INVISIBLE under furigana, GONE otherwise, or moved
        // into the larger answer view when romaji is the only script.
        if (!isShowRo) {
            if (tv_romaji != null) {
                if (isShowWord && isShowHira) {
                    tv_romaji.setVisibility(View.INVISIBLE);
                } else {
                    tv_romaji.setVisibility(View.GONE);
                }
            }
        } else {
            if (tv_romaji != null && tv_answer != null) {
                if (!isShowWord && !isShowHira) {
                    tv_romaji.setVisibility(View.GONE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText(getRomaji().isEmpty() ? (new WanaKanaJava(false).toRomaji(getKana().isEmpty() ? getWord() : getKana())) : getRomaji().replaceAll("<.*?>", ""));
                    ((LinearLayout.LayoutParams) tv_answer.getLayoutParams()).setMargins(dp_16, dp_16, dp_16, dp_16);
                } else {
                    tv_romaji.setVisibility(View.VISIBLE);
                    tv_romaji.setText(getRomaji().isEmpty() ? (new WanaKanaJava(false).toRomaji(getKana().isEmpty() ? getWord() : getKana())) : getRomaji().replaceAll("<.*?>", ""));
                    if (isShowWord && isShowHira) {
                        tv_answer.setVisibility(View.GONE);
                    } else {
                        tv_answer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Romaji-only again. Besides repeating the step above, it sets the furigana view GONE,
        // where the empty-text step had only made it INVISIBLE.
        if (isShowRo && !isShowHira && !isShowWord) {
            if (tv_romaji != null) {
                tv_romaji.setVisibility(View.GONE);
            }
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer.setText(getRomaji().isEmpty() ? (new WanaKanaJava(false).toRomaji(getKana().isEmpty() ? getWord() : getKana())) : getRomaji().replaceAll("<.*?>", ""));
            ((LinearLayout.LayoutParams) tv_answer.getLayoutParams()).setMargins(dp_16, dp_16, dp_16, dp_16);
            fv_answer.setVisibility(View.GONE);
        }
    }

    /**
     * Has no effect on tiles built without a message type, because the meaning view is null there.
     */
    public void setScriptShowMeanConversation(boolean isShowTranslate) {
        if (tv_mean_conversation != null) {
            tv_mean_conversation.setVisibility(isShowTranslate && !mean.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each child's size becomes its current pixel size, minus sizeDefault in pixels when size is
     * non-zero, plus sizeDefault+size in pixels. When size is 0 the subtraction is skipped.
     */
    public void updateTextSize(int size, int sizeDefault) {
        if (context == null) return;
        if (fv_answer != null) {
            float answerSize = fv_answer.getTextSize();
            if (size != 0) {
                answerSize -= GlobalHelper.convertSpToPx(sizeDefault, context);
            }
            answerSize += GlobalHelper.convertSpToPx(sizeDefault + size, context);
            // Outside the 33 to 108 pixel range the method returns at once, so none of the other
            // views are resized either.
            if (answerSize < 33 || answerSize > 108) return;
            // Spacing grows in dp_4 steps with the total of sizeDefault and size. A total of 20
            // gives t=5, num=0 and dp_4*6; 18 gives t=4, num=2 and dp_4*6; 13 gives t=3, num=1 and
            // dp_4*4. A negative total uses half of dp_4.
            int t = (sizeDefault + size) / 4;
            int num = (sizeDefault + size) % 4;
            float textSpacing = num == 0 ? (dp_4 * (1 + t)) : (dp_4 * (num + t));
            textSpacing = ((sizeDefault + size) < 0) ? dp_4 / 2f : textSpacing;
            fv_answer.setTextSize(answerSize);
            fv_answer.setTextSpacing(textSpacing);
            fv_answer.setmFuriganaSize(answerSize / 2f); // 1/2 textsize
        }

        if (tv_answer != null) {
            float answerSize = tv_answer.getTextSize();
            if (size != 0) {
                answerSize -= GlobalHelper.convertSpToPx(sizeDefault, context);
            }
            answerSize += GlobalHelper.convertSpToPx(sizeDefault + size, context);
            // TextView.setTextSize without a unit takes sp, so the pixel result is converted back
            // first.
            tv_answer.setTextSize(GlobalHelper.convertPxToSp(answerSize, context));
        }

        if (tv_romaji != null) {
            float answerSize = tv_romaji.getTextSize();
            if (size != 0) {
                answerSize -= GlobalHelper.convertSpToPx(sizeDefault, context);
            }
            answerSize += GlobalHelper.convertSpToPx(sizeDefault + size, context);
            tv_romaji.setTextSize(GlobalHelper.convertPxToSp(answerSize, context));
        }

        if (textView_vn != null) {
            float answerSize = textView_vn.getTextSize();
            if (size != 0) {
                answerSize -= GlobalHelper.convertSpToPx(sizeDefault, context);
            }
            answerSize += GlobalHelper.convertSpToPx(sizeDefault + size, context);
            textView_vn.setTextSize(GlobalHelper.convertPxToSp(answerSize, context));
        }
    }

    /**
     * Ends the selection mode captured in onCreateActionMode and does nothing if none was started.
     */
    public void closeActionMode() {
        if (myActionMode != null) {
            myActionMode.finish();
        }
    }

    /**
     * Turns text selection into a word lookup. The selection menu is emptied, and each prepare
     * pass sends the selected text and a screen y to the detail-word listener.
     */
    private void setCustomSelection(final TextView textView) {
        if (textView == null) return;
        textView.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                myActionMode = mode;
                // Clearing the menu removes the default selection items, and returning true still
                // lets the mode start.
                menu.clear();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                menu.clear();
                int min = 0, max = textView.getText().length();

                // An unfocused view uses the whole text. The selection ends are ordered with min
                // and max because start can exceed end when selecting backwards, and clamped at 0
                // because a missing selection reports -1.
                if (textView.isFocused()) {
                    final int selStart = textView.getSelectionStart();
                    final int selEnd = textView.getSelectionEnd();
                    min = Math.max(0, Math.min(selStart, selEnd));
                    max = Math.max(0, Math.max(selStart, selEnd));
                }

                CharSequence charSequence = textView.getText().subSequence(min, max);

                int[] location = new int[2];
                textView.getLocationOnScreen(location);
                // The text view's screen y plus 50dp, passed to the listener together with the
                // selected text.
                int y = (int) (location[1] + (context != null ? GlobalHelper.convertDpToPixel(50, context) : 0));
                if (showDialogDetailWord != null)
                    showDialogDetailWord.execute(charSequence.toString(), y);


                return true;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
                if (showDialogDetailWord != null)
                    showDialogDetailWord.execute("close_dialog", 0);
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                // Handles no items, since the menu is always cleared.
                return false;
            }
        });
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getIdItem() {
        return id_item;
    }

    public String getKana() {
        return kana;
    }

    public String getMean() {
        return mean;
    }

    public String getRomaji() {
        return romaji;
    }

    public String getWord() {
        return word;
    }

    /**
     * Read by the click listener at tap time.
     */
    public boolean isClick() {
        return isClick;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isJapanese() {
        return isJapanese;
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

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setIdItem(int id_item) {
        this.id_item = id_item;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    /**
     * Receives lookups and the "close_dialog" signal from the selection callback.
     */
    public void setListener(ActionShowDetailWord listener) {
        this.showDialogDetailWord = listener;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public void setWord(String word) {
        this.word = word;
    }
}

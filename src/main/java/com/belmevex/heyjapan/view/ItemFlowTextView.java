/*
 * Builds a tappable card that shows one vocabulary item, either as Japanese (furigana, plain kana
 * or kanji, and romaji) or as a single line of other-language text. The constructors strip
 * full-width spaces from the word, kana and romaji, then hand everything to initUI. initUI builds
 * the card, its optional border and the inner text views, and wires a click listener that sends
 * the item id and audio URL to exactly one of two callbacks. Afterwards, setScript reapplies the
 * show/hide rules for a new combination of script flags, and updateTextSize rescales every text
 * view that exists. Both read the word, kana, romaji and pixel sizes that initUI stored, so they
 * only work on instances built through initUI.
 */
package com.belmevex.heyjapan.view;

import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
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
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.TypeMessageCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

public class ItemFlowTextView extends RelativeLayout {
    /**
     * Pixel sizes for 10, 16 and 4 dp. initUI computes them, and setScript and updateTextSize
     * reuse them for margins and furigana spacing.
     */
    private int dp_10, dp_16, dp_4;
    private CardView cardView;
    private FuriganaTextView fv_answer;
    private TextView textView_vn, tv_answer, tv_romaji;
    /**
     * Stays -1 until initUI stores the caller's id. It is the first argument passed to both click
     * callbacks.
     */
    private int id_item = -1, themeID;
    private String word, kana, romaji, mean, audio_url;
    /**
     * isClick gates the click listener and defaults to true. isHide mirrors the card visibility
     * last set by hideView.
     */
    private boolean isClick = true, isHide = false, isShowJapanese, isShowHira, isShowRo, isJapanese;
    private Context context;
    private PreferenceHelper preferenceHelper;

    /**
     * Creates an empty layout. initUI is not run, so no card or text views exist and every field
     * keeps its default.
     */
    public ItemFlowTextView(Context context) {
        super(context);
    }

    /**
     * Word, kana and romaji must be non-null because replace is called on them. Ideographic
     * (full-width) spaces are removed and the ends trimmed before layout. Passing null for the
     * message type and message callback means taps are routed to icb. mean stays null here.
     */
    public ItemFlowTextView(Context context, String word, String kana, String romaji, int id_item, ImageCallback icb, boolean isJapanese, boolean isBorder, String audio_url, boolean isShowJapanese, boolean isShowHira, boolean isShowRo, int themeID) {
        super(context);
        this.context = context;
        this.themeID = themeID;
        this.isJapanese = isJapanese;
        this.isShowJapanese = isShowJapanese;
        this.isShowHira = isShowHira;
        this.isShowRo = isShowRo;
        this.audio_url = audio_url;
        initUI(context, word.replace("　", "").trim(), kana.replace("　", "").trim(), romaji.replace("　", "").trim(), id_item, icb, isJapanese, isBorder, audio_url, isShowJapanese, isShowHira, isShowRo, null, null);
    }

    /**
     * Same as the other full constructor, but also stores mean and passes a message type and
     * TypeMessageCallback. Taps reach tycb only when icb is null.
     */
    public ItemFlowTextView(Context context, String word, String kana, String romaji, String mean, int id_item, ImageCallback icb, boolean isJapanese, boolean isBorder, String audio_url, boolean isShowJapanese, boolean isShowHira, boolean isShowRo, int themeID, Message.TypeMessage typeMessage, TypeMessageCallback tycb) {
        super(context);
        this.context = context;
        this.themeID = themeID;
        this.isJapanese = isJapanese;
        this.isShowJapanese = isShowJapanese;
        this.isShowHira = isShowHira;
        this.isShowRo = isShowRo;
        this.mean = mean;
        this.audio_url = audio_url;
        initUI(context, word.replace("　", "").trim(), kana.replace("　", "").trim(), romaji.replace("　", "").trim(), id_item, icb, isJapanese, isBorder, audio_url, isShowJapanese, isShowHira, isShowRo, typeMessage, tycb);
    }

    /**
     * Builds the child views in a fixed order. The card must be added and given an id before the
     * border can align to it, and linear_answer needs its id before tv_romaji is ruled below it.
     */
    private void initUI(Context context, String w, String k, String r, int id_item, ImageCallback icb, boolean isJapanese, boolean isBorder, String audio_url, boolean isShowJapanese, boolean isShowHira, boolean isShowRo, Message.TypeMessage typeMessage, TypeMessageCallback tycb) {
        if (context != null) {
            preferenceHelper = new PreferenceHelper(context, "com.belmevex.heyjapan");
        }
        int dp_2 = (int) GlobalHelper.convertDpToPixel(2, context);
        int dp_3 = (int) GlobalHelper.convertDpToPixel(3, context);
        dp_10 = (int) GlobalHelper.convertDpToPixel(10, context);
        dp_4 = (int) GlobalHelper.convertDpToPixel(4, context);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setWord(w);
        setKana(k);
        setIdItem(id_item);
        // Two readings get their audio URL rechecked through GlobalHelper.checkUrlAudio: 人 read as
        // じん (matched by kana or by romaji "jin"), and は read as わ (romaji "wa"). Only the local
        // parameter changes, so the click sends the rechecked URL while the audio_url field and
        // getAudio_url keep the constructor value.
        if (w.equals("人") && (k.trim().equals("じん") || r.equals("jin"))) {
            audio_url = GlobalHelper.checkUrlAudio(context, "じん", audio_url);
        } else if (w.equals("は") && r.equals("wa")) {
            audio_url = GlobalHelper.checkUrlAudio(context, "わ", audio_url);
        }
        // Card
        cardView = new CardView(context);
        RelativeLayout.LayoutParams cLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cLp.setMargins(dp_3, dp_10, dp_3, dp_2);
        cardView.setLayoutParams(cLp);
        // The id lets the border view's ALIGN rules refer to the card.
        cardView.setId(R.id.iv_unit);
        addView(cardView);

        // Border
        if (isBorder && Build.VERSION.SDK_INT > 19) {
            View v_border = new View(context);
            RelativeLayout.LayoutParams lp_border = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_border.addRule(ALIGN_LEFT, cardView.getId());
            lp_border.addRule(ALIGN_TOP, cardView.getId());
            lp_border.addRule(ALIGN_RIGHT, cardView.getId());
            lp_border.addRule(ALIGN_BOTTOM, cardView.getId());
            v_border.setLayoutParams(lp_border);
            v_border.setBackground(isJapanese ? context.getResources().getDrawable(R.drawable.bg_button_gray_3) : context.getResources().getDrawable(R.drawable.bg_button_gray));
            addView(v_border);
        }

        // Main view
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cardView.addView(relativeLayout);
        // Resolves the theme's selectableItemBackground so the inner layout shows press feedback
        // when tapped.
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        // Setting selectable background
        relativeLayout.setBackgroundResource(outValue.resourceId);
        dp_16 = (int) GlobalHelper.convertDpToPixel(16, context);
        int dp_6 = (int) GlobalHelper.convertDpToPixel(6, context);
        if (isJapanese) {
            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_5_light));

            // Romaji is stored only in Japanese mode, so getRomaji returns null for other items.
            setRomaji(r);

            // Linear answer
            LinearLayout linear_answer = new LinearLayout(context);
            RelativeLayout.LayoutParams lp_linear = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_linear.addRule(CENTER_HORIZONTAL);
            linear_answer.setLayoutParams(lp_linear);
            linear_answer.setOrientation(LinearLayout.VERTICAL);
            linear_answer.setGravity(Gravity.CENTER);
            relativeLayout.addView(linear_answer);
            linear_answer.setId(R.id.iv_linear_answer);

            // Furigana answer view
            fv_answer = new FuriganaTextView(context);
            LinearLayout.LayoutParams lp_answer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_answer.setMargins(dp_16, 0, dp_16, 0);
            fv_answer.setLayoutParams(lp_answer);
            fv_answer.setId(R.id.tv_answer);
            fv_answer.setLineSpacing(10);
            fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.textSize15));
            fv_answer.setTextColor(getResources().getColor(R.color.colorTextBlack));
            // Picks the main text. With both Japanese and hiragana shown, w="日本" and k="にほん" go to
            // stringToFurigana("日本", "にほん"). With Japanese only, the call gets w and an empty
            // reading. With hiragana only, it gets k and an empty reading. When kana is empty the
            // raw word is used, and when neither script is on the answer is "".
            String answer = isShowJapanese || isShowHira ? (k.isEmpty() ? w : StringHelper.stringToFurigana((isShowJapanese ? w.trim() : k.trim()), isShowJapanese && isShowHira ? k.trim() : "")) : "";
            linear_answer.addView(fv_answer);

            // Text answer view
            tv_answer = new TextView(context);
            LinearLayout.LayoutParams params_answer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_answer.setLayoutParams(params_answer);
            tv_answer.setTextColor(getResources().getColor(R.color.colorTextBlack));
            tv_answer.setTypeface(tv_answer.getTypeface(), Typeface.BOLD);
            tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_answer.setGravity(Gravity.CENTER_HORIZONTAL);
            linear_answer.addView(tv_answer);
            // An empty answer leaves fv_answer INVISIBLE, so it keeps its space. Furigana mode
            // uses fv_answer with bold markup. Any single script uses the bold plain tv_answer
            // instead.
            if (answer.isEmpty()) {
                fv_answer.setVisibility(INVISIBLE);
                tv_answer.setVisibility(GONE);
            } else if (isShowJapanese && isShowHira) {
                fv_answer.setVisibility(VISIBLE);
                tv_answer.setVisibility(GONE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(answer) + "</b>");
            } else {
                fv_answer.setVisibility(GONE);
                tv_answer.setVisibility(VISIBLE);
                tv_answer.setText(answer);
                // The vertical margin is smaller when romaji will sit below, so the card grows
                // less. These LayoutParams are the view's own object, edited in place before the
                // first layout.
                if (isShowHira && isShowRo) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                    lp.setMargins(dp_16, dp_10, dp_16, dp_10);
                } else {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                    lp.setMargins(dp_16, dp_16, dp_16, dp_16);
                }
            }

            // Romaji view
            tv_romaji = new TextView(context);
            RelativeLayout.LayoutParams lp_romaji = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_romaji.addRule(CENTER_HORIZONTAL);
            tv_romaji.setLayoutParams(lp_romaji);
            // This is the same object as lp_romaji. The BELOW rule keeps romaji under the answer
            // column.
            RelativeLayout.LayoutParams params_romaji = (RelativeLayout.LayoutParams) tv_romaji.getLayoutParams();
            params_romaji.addRule(BELOW, linear_answer.getId());
            tv_romaji.setTextColor(getResources().getColor(R.color.colorTextBlack));
            Typeface typeface = ResourcesCompat.getFont(context, R.font.svn_avo);
            tv_romaji.setTypeface(typeface);
            tv_romaji.setPadding(dp_16, 0, dp_16, dp_6);
            tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv_romaji.setGravity(Gravity.CENTER_HORIZONTAL);
            // With furigana shown and romaji off, INVISIBLE keeps the card height steady. In the
            // other cases GONE removes the row.
            if (!isShowRo) {
                if (isShowJapanese && isShowHira) {
                    tv_romaji.setVisibility(INVISIBLE);
                } else {
                    tv_romaji.setVisibility(GONE);
                }
            } else {
                // In romaji-only mode the romaji moves into the large bold tv_answer and the small
                // romaji row is hidden. If r is empty, the kana (or the word, when kana is empty)
                // is transliterated with WanaKanaJava. Otherwise tags are stripped with the
                // non-greedy "<.*?>", so "<b>ni</b>hon" becomes "nihon".
                if (!isShowJapanese && !isShowHira) {
                    tv_romaji.setVisibility(GONE);
                    tv_answer.setVisibility(VISIBLE);
                    String ans = r.isEmpty() ? new WanaKanaJava(false).toRomaji(!k.isEmpty() ? k : w) : r.replaceAll("<.*?>", "");
                    tv_answer.setText(ans);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                    lp.setMargins(dp_16, dp_16, dp_16, dp_16);
                } else {
                    tv_romaji.setVisibility(VISIBLE);
                    tv_romaji.setText(r.isEmpty() ? new WanaKanaJava(false).toRomaji(!k.isEmpty() ? k : w) : r.replaceAll("<.*?>", ""));
                    if (isShowJapanese && isShowHira) {
                        tv_answer.setVisibility(GONE);
                    } else {
                        tv_answer.setVisibility(VISIBLE);
                    }
                }
            }
            relativeLayout.addView(tv_romaji);
        } else {
            // In non-Japanese mode only textView_vn is created. fv_answer, tv_answer and tv_romaji
            // stay null, which is why the other methods check them for null.
            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_11_light));

            textView_vn = new TextView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView_vn.setLayoutParams(params);
            textView_vn.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
            textView_vn.setPadding(dp_16, dp_10, dp_16, dp_10);
            textView_vn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView_vn.setText(w);
            relativeLayout.addView(textView_vn);
        }
        // A final copy is needed because the anonymous listener cannot capture the reassigned
        // audio_url parameter.
        final String checkedAudioUrl = audio_url;
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap fires icb only when no message type or message callback was given, and
                // fires tycb only when both are given and icb is null. Other combinations, or
                // isClick being false, make the tap do nothing.
                if (typeMessage == null && tycb == null && icb != null && isClick()) {
                    icb.execute(getIdItem(), checkedAudioUrl);
                } else if (typeMessage != null && tycb != null && icb == null && isClick()) {
                    tycb.execute(getIdItem(), checkedAudioUrl, typeMessage);
                }
            }
        });
    }

    /**
     * Recolors only the views that exist: three in Japanese mode, one otherwise.
     */
    public void setTextColor(int color) {
        if (fv_answer != null) {
            fv_answer.setTextColor(color);
        }

        if (tv_answer != null) {
            tv_answer.setTextColor(color);
        }

        if (tv_romaji != null) {
            tv_romaji.setTextColor(color);
        }

        if (textView_vn != null) {
            textView_vn.setTextColor(color);
        }
    }

    /**
     * Returns the flag from construction; setScript does not update it.
     */
    public boolean isShowJapanese() {
        return isShowJapanese;
    }

    public boolean isShowHira() {
        return isShowHira;
    }

    public boolean isShowRo() {
        return isShowRo;
    }

    /**
     * Returns the URL as passed in, not the one rechecked in initUI.
     */
    public String getAudio_url() {
        return audio_url;
    }

    public boolean isJapanese() {
        return isJapanese;
    }

    public boolean isClick() {
        return isClick;
    }

    /**
     * Setting false makes the click listener ignore taps without removing it.
     */
    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     * Null for non-Japanese items.
     */
    public TextView getTv_romaji() {
        return tv_romaji;
    }

    public int getIdItem() {
        return id_item;
    }

    public void setIdItem(int id_item) {
        this.id_item = id_item;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getKana() {
        return kana;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    public String getRomaji() {
        return romaji;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    /**
     * Uses INVISIBLE, so the item keeps its size in the parent. Only the card changes; the border
     * view is a separate child and keeps its own visibility. cardView exists only after initUI.
     */
    public void hideView(boolean isHide) {
        this.isHide = isHide;
        cardView.setVisibility(this.isHide ? INVISIBLE : VISIBLE);
    }

    public boolean isHide() {
        return isHide;
    }

    /**
     * Chosen items get the diagonal-line drawable. Unchoosing always restores
     * bg_button_white_5_light, the drawable initUI gives Japanese-mode cards.
     */
    public void chooseView(boolean isChoose) {
        if (isChoose) {
            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_diagonal_line));
        } else {
            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_5_light));
        }
    }

    /**
     * Reapplies initUI's visibility rules from the stored word, kana and romaji without rebuilding
     * views. It runs in three passes: answer view, romaji row, then a romaji-only override. A
     * later pass can overwrite an earlier one. The new flags are not saved to the fields.
     */
    public void setScript(boolean isShowJapanese, boolean isShowHira, boolean isShowRo) {
        String answer = isShowJapanese || isShowHira ? (getKana().isEmpty() ? getWord() : StringHelper.stringToFurigana((isShowJapanese ? getWord().trim() : getKana().trim()), isShowJapanese && isShowHira ? getKana().trim() : "")) : "";
        if (fv_answer != null) {
            if (answer.isEmpty()) {
                fv_answer.setVisibility(INVISIBLE);
                tv_answer.setVisibility(GONE);
            } else if (isShowJapanese && isShowHira) {
                fv_answer.setVisibility(VISIBLE);
                tv_answer.setVisibility(GONE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(answer) + "</b>");

                // In this case the next block finds isShowRo false with furigana on and sets
                // tv_romaji to INVISIBLE, so GONE does not survive.
                if (!isShowRo) {
                    tv_romaji.setVisibility(GONE);
                }
            } else {
                fv_answer.setVisibility(GONE);
                tv_answer.setVisibility(VISIBLE);
                tv_answer.setText(answer);

                if (isShowHira && isShowRo) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                    lp.setMargins(dp_16, dp_10, dp_16, dp_10);
                } else {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                    lp.setMargins(dp_16, dp_16, dp_16, dp_16);
                }
            }
        }

        // Matches initUI's romaji rules. The tv_romaji null check skips this pass for non-Japanese
        // items.
        if (!isShowRo && tv_romaji != null) {
            if (isShowJapanese && isShowHira) {
                tv_romaji.setVisibility(INVISIBLE);
            } else {
                tv_romaji.setVisibility(GONE);
            }
        } else if (tv_romaji != null && tv_answer != null) {
            if (!isShowJapanese && !isShowHira) {
                tv_romaji.setVisibility(GONE);
                tv_answer.setVisibility(VISIBLE);
                String ans = getRomaji().isEmpty() ? new WanaKanaJava(false).toRomaji(getKana().isEmpty() ? getWord() : getKana()) : getRomaji().replaceAll("<.*?>", "");
                tv_answer.setText(ans);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
                lp.setMargins(dp_16, dp_16, dp_16, dp_16);
            } else {
                tv_romaji.setVisibility(VISIBLE);
                tv_romaji.setText(getRomaji().isEmpty() ? new WanaKanaJava(false).toRomaji(getKana().isEmpty() ? getWord() : getKana()) : getRomaji().replaceAll("<.*?>", ""));
                if (isShowJapanese && isShowHira) {
                    tv_answer.setVisibility(GONE);
                } else {
                    tv_answer.setVisibility(VISIBLE);
                }
            }
        }

        // Repeats the romaji-only branch and also sets fv_answer to GONE. The first pass left it
        // INVISIBLE because the answer was empty, so this removes its reserved space.
        if (isShowRo && !isShowHira && !isShowJapanese && fv_answer != null) {
            tv_romaji.setVisibility(GONE);
            tv_answer.setVisibility(VISIBLE);
            String ans = getRomaji().isEmpty() ? new WanaKanaJava(false).toRomaji(getKana().isEmpty() ? getWord() : getKana()) : getRomaji().replaceAll("<.*?>", "");
            tv_answer.setText(ans);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_answer.getLayoutParams();
            lp.setMargins(dp_16, dp_16, dp_16, dp_16);
            fv_answer.setVisibility(GONE);
        }
    }

    /**
     * Log tag for rejected size changes in updateTextSize.
     */
    private static final String TASK_TEXT_SIZE = "TASK_TEXT_SIZE";

    /**
     * For each existing view: new size = current px − default px (only when offset ≠ 0) + (default
     * + offset) sp in px. Assuming 2 px per sp, default 15, offset 1 and a furigana size of 40 px:
     * 40 − 30 + 32 = 42. With offset 0 there is no subtraction, so 40 + 30 = 70.
     */
    public void updateTextSize(int offsetTextSize, int defaultTextSize) {
        if (this.context == null) return;
        float newTextSize;
        float accTextSize;
        if (fv_answer != null) {
            float oldTextSize = fv_answer.getTextSize();
            if (offsetTextSize != 0) {
                float defaultSP = GlobalHelper.convertSpToPx(defaultTextSize, context);
                oldTextSize -= defaultSP;
            }
            int accSP = defaultTextSize + offsetTextSize;
            float sp = GlobalHelper.convertSpToPx(accSP, context);
            newTextSize = oldTextSize + sp;
            // The furigana size is accepted only within 33 to 108 px inclusive. A rejected size
            // returns early, so tv_answer and tv_romaji are left unchanged too.
            if (newTextSize >= 33 && newTextSize <= 108) {
                accTextSize = newTextSize;
                // Spacing in dp_4 steps. accSP=16 gives div 4, mod 0, so dp_4 × 5 (pre-increment).
                // accSP=14 gives div 3, mod 2, so 2×dp_4 + 3×dp_4. Any negative accSP gives dp_4/2
                // with integer division.
                int div = accSP / 4;
                int mod = accSP % 4;
                float textSpacing = mod != 0 ? mod * dp_4 + (div * dp_4) : dp_4 * ++div;
                if (accSP < 0) {
                    textSpacing = (dp_4 / 2);
                }
                // FuriganaTextView gets the pixel value, as in initUI, and its furigana is set to
                // half the main size.
                fv_answer.setTextSize(accTextSize);
                fv_answer.setTextSpacing(textSpacing);
                fv_answer.setmFuriganaSize(accTextSize / 2);
            } else {
                // Logs the rejected size and the adjusted old size before leaving.
                Log.d(TASK_TEXT_SIZE, "khong giam duoc nua  = " + newTextSize + "_" + oldTextSize);
                return;
            }
        }
        if (tv_answer != null) {
            float oldTVA = tv_answer.getTextSize();
            if (offsetTextSize != 0) {
                float defaultSP = GlobalHelper.convertSpToPx(defaultTextSize, context);
                oldTVA -= defaultSP;
            }
            int accSP = defaultTextSize + offsetTextSize;
            float sp = GlobalHelper.convertSpToPx(accSP, context);
            accTextSize = oldTVA + sp;
            // TextView.setTextSize(float) reads its argument as sp, so the pixel total is
            // converted back first. These views have no range check.
            tv_answer.setTextSize(GlobalHelper.convertPxToSp(accTextSize, context));
        }

        if (tv_romaji != null) {
            float oldTVR = tv_romaji.getTextSize();
            if (offsetTextSize != 0) {
                float defaultSP = GlobalHelper.convertSpToPx(defaultTextSize, context);
                oldTVR -= defaultSP;
            }
            int accSP = defaultTextSize + offsetTextSize;
            float sp = GlobalHelper.convertSpToPx(accSP, context);
            accTextSize = oldTVR + sp;
            // Same formula as tv_answer, applied to the smaller romaji row, so the gap between the
            // two sizes is kept.
            tv_romaji.setTextSize(GlobalHelper.convertPxToSp(accTextSize, context));
        }

        if (textView_vn != null) {
            float oldTVV = textView_vn.getTextSize();
            if (offsetTextSize != 0) {
                float defaultSP = GlobalHelper.convertSpToPx(defaultTextSize, context);
                oldTVV -= defaultSP;
            }
            int accSP = defaultTextSize + offsetTextSize;
            float sp = GlobalHelper.convertSpToPx(accSP, context);
            accTextSize = oldTVV + sp;
            // For non-Japanese items this is the only view resized, since the Japanese views are
            // null.
            textView_vn.setTextSize(GlobalHelper.convertPxToSp(accTextSize, context));
        }
    }
}

/*
 * Builds one tappable word card as a RelativeLayout. initUI optionally adds a gray backdrop view
 * aligned to the card, then adds the card itself. The card holds either a stroked layout with a
 * furigana view, a plain answer view and a romaji view, or a single plain word label. Word, kana,
 * romaji and id are kept in fields so that setScript can later re-apply the same visibility and
 * text rules. Tapping the card passes the current id and the resolved audio string to the
 * callback.
 */
package com.belmevex.heyjapan.view;

import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;

public class ItemFlowTextViewLower19 extends RelativeLayout {

    private LinearLayout cardView;
    private FuriganaTextView fv_answer;
    private TextView tv_answer;
    private TextView tv_romaji;
    private Context context;
    private String word, kana, romaji;
    /**
     * Stays -1 until initUI calls setIdItem. The click handler reads it at tap time, so a later
     * setIdItem changes what the callback receives.
     */
    private int id_item = -1;



    public ItemFlowTextViewLower19(Context context) {
        super(context);
    }

    public ItemFlowTextViewLower19(final Context context, final String w, final String k, final String r, final int id_item, final ImageCallback callback, boolean isStroke, boolean isBG, String audio, boolean showWord, boolean showKana, boolean showRomaji) {
        super(context);
        this.context = context;
        initUI(context, w.replace("\u3000", "").trim(), k.replace("\u3000", "").trim(), r.replace("\u3000", "").trim(), id_item, callback, isStroke, isBG, audio, showWord, showKana, showRomaji);
    }

    /**
     * Word, kana and id are always stored. Romaji is stored only in the stroked branch, so
     * getRomaji returns null for plain cards.
     */
    private void initUI(final Context context, final String w, final String k, final String r, final int idItem, final ImageCallback m, final boolean isStroke, final boolean isBG, String audio, boolean showWord, boolean showKana, boolean showRomaji) {
        final int margin_bottom = (int) GlobalHelper.convertDpToPixel(2, context);
        final int margin_right = (int) GlobalHelper.convertDpToPixel(3, context);
        final int margin_top = (int) GlobalHelper.convertDpToPixel(10, context);
        LayoutParams params_answer;
        LayoutParams params;
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setWord(w);
        setKana(k);
        // For 人 read as じん, or は romanised as wa, the audio is resolved through checkUrlAudio with
        // the spoken kana instead of the written word. All other words keep the given audio.
        setIdItem(idItem);
        // Use the reading-specific audio for 人 (じん) and the particle は (read as わ)
        if ((w.equals("人") && k.trim().equals("じん")) || (w.equals("人") && r.equals("jin")))
            audio = GlobalHelper.checkUrlAudio(context, "じん", audio);
        else if (w.equals("は") && r.equals("wa")) audio = GlobalHelper.checkUrlAudio(context, "わ", audio);

        // The backdrop is pinned on all four edges to the view with id R.id.iv_unit, which is the
        // card added next. It is added first so it draws beneath the card. RelativeLayout resolves
        // these rules at layout time, so the id can be assigned afterwards.
        if (isBG) {
            final View viewbg = new View(context);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_LEFT, R.id.iv_unit);
            params.addRule(ALIGN_TOP, R.id.iv_unit);
            params.addRule(ALIGN_RIGHT, R.id.iv_unit);
            params.addRule(ALIGN_BOTTOM, R.id.iv_unit);
            viewbg.setLayoutParams(params);
            viewbg.setBackground(isStroke ? context.getResources().getDrawable(R.drawable.bg_button_gray_3) : context.getResources().getDrawable(R.drawable.bg_button_gray));
            addView(viewbg);
        }
        cardView = new LinearLayout(context);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin_right, margin_top, margin_right, margin_bottom);
        cardView.setLayoutParams(params);
        // This id is the anchor for the backdrop's four ALIGN rules. Changing it detaches the
        // backdrop from the card.
        cardView.setId(R.id.iv_unit);

        addView(cardView);

        final int margin_hoz = (int) GlobalHelper.convertDpToPixel(16, context);
        final int margin_top_bot = (int) GlobalHelper.convertDpToPixel(10, context);
        final int margin_bot = (int) GlobalHelper.convertDpToPixel(6, context);
        // The stroked branch builds three overlapping or stacked text views inside answerLayout.
        // It is the only branch that creates fv_answer, tv_answer and tv_romaji.
        if (isStroke) {
            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_5));
            setRomaji(r);
            final RelativeLayout answerLayout = new RelativeLayout(context);
            cardView.addView(answerLayout);
            fv_answer = new FuriganaTextView(context);
            params_answer = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_answer.addRule(CENTER_HORIZONTAL);
            params_answer.setMargins(margin_hoz, margin_bot, margin_hoz, 0);
            fv_answer.setLayoutParams(params_answer);
            fv_answer.setId(R.id.tv_answer);
            fv_answer.setLineSpacing(10);
            fv_answer.setTextSize(getResources().getDimensionPixelSize(R.dimen.textSize15));
            fv_answer.setTextColor(getResources().getColor(R.color.colorTextBlack));
            //Init furigana
            String furigana = "";
            // If the kana is empty, the text is the bare word. Otherwise the base is the word when
            // it is shown, or else the kana, and the kana is passed as the reading only when both
            // are shown. For example, showWord true, showKana false, w "人", k "じん" gives
            // stringToFurigana("人", "").
            if (showWord || showKana) {
                if (k.isEmpty()) furigana = w;
                else {
                    furigana = StringHelper.stringToFurigana((showWord ? w.trim() : k.trim()), (showWord && showKana) ? k.trim() : "");
                }
            }

            answerLayout.addView(fv_answer);

            tv_answer = new TextView(context);
            RelativeLayout.LayoutParams params_tv_answer = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tv_answer.addRule(CENTER_HORIZONTAL);
            // tv_answer sits on the bottom edge of fv_answer, so the plain answer and the furigana
            // answer share the same slot.
            params_tv_answer.addRule(ALIGN_BOTTOM, fv_answer.getId());
            params_tv_answer.setMargins(margin_hoz, 0, margin_hoz, 0);
            tv_answer.setLayoutParams(params_tv_answer);
            tv_answer.setTextColor(getResources().getColor(R.color.colorTextBlack));
            tv_answer.setTypeface(tv_answer.getTypeface(), Typeface.BOLD);
            tv_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_answer.setGravity(Gravity.CENTER_HORIZONTAL);
            answerLayout.addView(tv_answer);

            // fv_answer is made INVISIBLE, never GONE, so it keeps its space. tv_romaji is laid
            // out BELOW it and stays in place whichever answer view is showing. The bold furigana
            // markup is used only when both word and kana are shown.
            if (furigana.isEmpty()) {
                fv_answer.setVisibility(INVISIBLE);
                tv_answer.setVisibility(GONE);
            } else if (showWord && showKana) {
                fv_answer.setVisibility(VISIBLE);
                tv_answer.setVisibility(GONE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(furigana) + "</b>");
            } else {
                fv_answer.setVisibility(INVISIBLE);
                tv_answer.setVisibility(VISIBLE);
                tv_answer.setText(furigana);
            }


            tv_romaji = new TextView(context);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_HORIZONTAL);
            tv_romaji.setLayoutParams(params);
            ((RelativeLayout.LayoutParams) tv_romaji.getLayoutParams()).addRule(BELOW, fv_answer.getId());
            tv_romaji.setTextColor(getResources().getColor(R.color.colorTextBlack));
            Typeface font = ResourcesCompat.getFont(context, R.font.svn_avo);
            tv_romaji.setTypeface(font);
            tv_romaji.setPadding(margin_hoz, 0, margin_hoz, margin_bot);
            tv_romaji.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv_romaji.setGravity(Gravity.CENTER_HORIZONTAL);

            // Romaji is hidden, or shown under the answer, or, when neither word nor kana is
            // shown, moved into tv_answer as the main text. If r is empty, WanaKanaJava converts
            // the kana, or the word when the kana is empty.
            if (!showRomaji) {
                tv_romaji.setVisibility(INVISIBLE);
            } else if (showWord || showKana) {
                tv_romaji.setVisibility(VISIBLE);
                // The non-greedy pattern strips each tag on its own, so "<b>jin</b>" becomes "jin"
                // and any text between tags is kept.
                tv_romaji.setText(r.isEmpty() ? new WanaKanaJava(false).toRomaji((k.isEmpty() ? w : k)) : r.replaceAll("<.*?>", ""));
            } else {
                tv_romaji.setVisibility(INVISIBLE);
                tv_answer.setVisibility(VISIBLE);
                tv_answer.setText(r.isEmpty() ? new WanaKanaJava(false).toRomaji((k.isEmpty() ? w : k)) : r.replaceAll("<.*?>", ""));
            }

            answerLayout.addView(tv_romaji);
        } else {
            cardView.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_11));
            final TextView word = new TextView(context);
            word.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            word.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
            word.setPadding(margin_hoz, margin_top_bot, margin_hoz, margin_top_bot);
            word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            word.setText(w);
            cardView.addView(word);
        }

        // The audio parameter may have been reassigned above, so it is copied into a final local
        // for the lambda to capture.
        final String newAudio = audio;
        // With a null callback a tap does nothing. The id is fetched at click time rather than
        // captured.
        cardView.setOnClickListener(view1 -> {
            if (m != null) {
                m.execute(getIdItem(), newAudio);
            }
        });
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

    /**
     * INVISIBLE keeps the card's space in the flow, so neighbouring cards do not shift. The
     * backdrop view is not affected.
     */
    public void hideView(boolean hide) {
        cardView.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    /**
     * Re-applies the constructor's furigana and romaji rules from the stored fields. tv_romaji is
     * only created for stroked cards, and this method uses it without a null check.
     */
    public void setScript(boolean showWord, boolean showKana, boolean showRomaji) {
        //Init furigana
        String furigana = "";
        if (showWord || showKana) {
            if (this.getKana().isEmpty()) furigana = this.getWord();
            else {
                furigana = StringHelper.stringToFurigana((showWord ? this.getWord().trim() : this.getKana().trim()), (showWord && showKana) ? this.getKana().trim() : "");
            }
        }
        // fv_answer is null on plain cards, so the answer update is skipped there.
        if (fv_answer != null) {
            if (furigana.isEmpty()) {
                fv_answer.setVisibility(INVISIBLE);
                tv_answer.setVisibility(GONE);
            } else if (showWord && showKana) {
                fv_answer.setVisibility(VISIBLE);
                tv_answer.setVisibility(GONE);
                fv_answer.setText("<b>" + StringHelper.htlm2Furigana(furigana) + "</b>");
            } else {
                fv_answer.setVisibility(INVISIBLE);
                tv_answer.setVisibility(VISIBLE);
                tv_answer.setText(furigana);
            }
        }

        // Same three romaji cases as initUI, using the stored romaji. Tags are stripped, and
        // romaji is generated only when the stored value is empty.
        if (!showRomaji) {
            tv_romaji.setVisibility(INVISIBLE);
        } else if (showWord || showKana) {
            tv_romaji.setVisibility(VISIBLE);
            tv_romaji.setText(this.getRomaji().isEmpty() ? new WanaKanaJava(false).toRomaji((this.getKana().isEmpty() ? this.getWord() : this.getKana())) : this.getRomaji().replaceAll("<.*?>", ""));
        } else {
            tv_romaji.setVisibility(INVISIBLE);
            tv_answer.setVisibility(VISIBLE);
            tv_answer.setText(this.getRomaji().isEmpty() ? new WanaKanaJava(false).toRomaji((this.getKana().isEmpty() ? this.getWord() : this.getKana())) : this.getRomaji().replaceAll("<.*?>", ""));
        }

    }

}

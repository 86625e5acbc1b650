/*
 * Shows a lesson's vocabulary words as flip cards in a RecyclerView, each card a ViewFlipper whose
 * child 0 is the front (word without romaji in the flow view, separate romaji line) and child 1
 * the back (word in accent color, phonetic, meaning, synonyms, opposites, related words).
 * onBindViewHolder picks the starting side from valueSetting, fills only that side, and fills the
 * other side the first time the user taps to flip. When a word has no Mazii data it asks
 * handleDetailWordListener for it; the host passes the result in through setItemData. Save taps go
 * to saveListener together with the holder so the host can refresh the icons through
 * setNewVocabsList.
 */
package com.belmevex.heyjapan.adapter.theory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringIntegerCallback;
import com.belmevex.heyjapan.listener.TripleStringCallback;
import com.belmevex.heyjapan.listener.theory.TheoryFlashcardVocabListener;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord;
import com.belmevex.heyjapan.utils.animation.AnimationFactory;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.MiniKanjiHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TheoryFlashcardVocabAdapter extends RecyclerView.Adapter<TheoryFlashcardVocabAdapter.MyViewHolder> {

    private final Context context;
    private final TripleStringCallback speakerListener;
    /**
     * Held by reference, not copied: setItemData changes its items, addDataPos appends to it and
     * setShuffleData shuffles the list the caller passes.
     */
    private List<TheoryWordLessonObject.Theorize.Word> vocabList;
    private final String language;
    private final TheoryFlashcardVocabListener saveListener;
    private final StringIntegerCallback handleDetailWordListener;
    /**
     * 0 selects the light drawables and black text; any other value selects the night drawables
     * and white text.
     */
    private final int themeID;
    /**
     * valueSetting 0 starts every card on the front, 1 on the back, anything else on a random
     * side; valueSizeText is matched against 2, 4, 8, 12 and 16 for text sizes and is also passed
     * to the word views.
     */
    private int valueSetting, valueSizeText;

    public TheoryFlashcardVocabAdapter(int themeID, Context context, List<TheoryWordLessonObject.Theorize.Word> vocabList, TripleStringCallback speakerListener, String language, TheoryFlashcardVocabListener saveListener, StringIntegerCallback handleDetailWordListener, int valueSetting, int valueSizeText) {
        this.context = context;
        this.speakerListener = speakerListener;
        this.vocabList = vocabList;
        this.language = language;
        this.saveListener = saveListener;
        this.themeID = themeID;
        this.handleDetailWordListener = handleDetailWordListener;
        this.valueSetting = valueSetting;
        this.valueSizeText = valueSizeText;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theory_flashcard_vocab, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Guards against a position beyond the current list, for example after the list was
        // swapped without the RecyclerView having caught up yet.
        if (position < getItemCount()){
            TheoryWordLessonObject.Theorize.Word word = vocabList.get(position);

            // Requests details only while the word has none; this repeats on every bind until
            // setItemData stores a result for that word.
            if (word.getTypeWordSearchMazii() == null){
                handleDetailWordListener.execute(word.getWord(), position);
            }

            // Null fields become empty strings so the word views and the romaji check receive
            // non-null text.
            String wordStr = "";
            if (word.getWord() != null){
                wordStr = word.getWord();
            }
            String kana = "";
            if (word.getKana() != null){
                kana = word.getKana();
            }
            String roma = "";
            if (word.getRomaji() != null){
                roma = word.getRomaji();
            }

            // Holders are recycled, so the flags are reset per bind; they record whether the
            // opposite side has been filled by a tap. The side filled below is not marked, so the
            // first tap back onto it fills it once more.
            holder.isSetupDetailBack = false;
            holder.isSetupDetailFont = false;
            holder.relative_layout_back.setBackground(themeID == 0 ? holder.bg_white_stroke_16 : holder.bg_button_white_14_night);
            holder.relative_layout_font.setBackground(themeID == 0 ? holder.bg_white_stroke_16 : holder.bg_button_white_14_night);
            // Starts from the front so the flipper does not keep a recycled holder's side before
            // one is chosen.
            holder.view_flipper.setDisplayedChild(0);

            if (valueSetting == 0){
                holder.view_flipper.setDisplayedChild(0);
                holder.setUpFontEnd(holder, context, wordStr, kana, roma, themeID, word, valueSizeText);
            } else if (valueSetting == 1){
                holder.view_flipper.setDisplayedChild(1);
                holder.setUpBackEnd(holder, context, wordStr, kana, roma, themeID, word, language, valueSizeText);
            } else {
                // random side
                if (new Random().nextInt(2) == 0){
                    holder.view_flipper.setDisplayedChild(0);
                    holder.setUpFontEnd(holder, context, wordStr, kana, roma, themeID, word, valueSizeText);
                } else {
                    holder.view_flipper.setDisplayedChild(1);
                    holder.setUpBackEnd(holder, context, wordStr, kana, roma, themeID, word, language, valueSizeText);
                }
            }

            // wordStr, kana and roma are reassigned above and so cannot be captured by the
            // lambdas; these final copies can.
            String word1 = wordStr;
            String kana1 = kana;
            String roma1 = roma;
            TheoryWordLessonObject.Theorize.Word wordObj = word;

            // Tapping the front fills the back on the first tap only, then flips; later taps just
            // flip.
            holder.front_view.setOnClickListener(view -> {
                if (!holder.isSetupDetailBack){
                    holder.isSetupDetailBack = true;
                    holder.setUpBackEnd(holder, context, word1, kana1, roma1, themeID, wordObj, language, valueSizeText);
                }
                holder.flipCard();
            });

            holder.back_view.setOnClickListener(view -> {
                if (!holder.isSetupDetailFont){
                    holder.isSetupDetailFont = true;
                    holder.setUpFontEnd(holder, context, word1, kana1, roma1, themeID, wordObj, valueSizeText);
                }
                holder.flipCard();
            });

            // Both speaker buttons send the same three values: word text, lesson id and audio.
            holder.front_btn_speaker.setOnClickListener(view -> {
                if (speakerListener != null) {
                    speakerListener.execute(wordObj.getWord(), wordObj.getId_lesson(), wordObj.getAudio());
                }
            });

            // The save action runs after a brief scale animation and is skipped when the word has
            // no id, because the id is what the listener receives.
            holder.front_btn_save.setOnClickListener(view -> {
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (saveListener != null && wordObj.getId_word() != null) {
                        saveListener.execute(wordObj.getId_word(), holder);
                    }
                }, 0.96f);
            });

            holder.back_btn_speaker.setOnClickListener(view -> {
                if (speakerListener != null) {
                    speakerListener.execute(wordObj.getWord(), wordObj.getId_lesson(), wordObj.getAudio());
                }
            });

            // The back icon is set on every bind; the front icon is set only inside setUpFontEnd,
            // that is whenever the front is filled.
            holder.back_btn_save.setImageDrawable(
                    word.isSave() ? holder.ic_bookmarkSave : themeID == 0 ? holder.ic_bookmarkUnSaveLight : holder.ic_bookmarkUnSaveNight
            );
            holder.back_btn_save.setOnClickListener(view -> {
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (saveListener != null && wordObj.getId_word() != null) {
                        saveListener.execute(wordObj.getId_word(), holder);
                    }
                }, 0.96f);
            });

            // The phonetic line is always 2sp larger than the synonym and meaning lines; for
            // example valueSizeText 8 gives 15sp, 15sp and 17sp. Any other value leaves whatever
            // sizes the recycled holder last had.
            switch (valueSizeText){
                case 2: {
                    holder.tv_syns.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    holder.back_tv_mean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    holder.back_tv_phonetic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
                break;

                case 4:{
                    holder.tv_syns.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    holder.back_tv_mean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    holder.back_tv_phonetic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                break;

                case 8:{
                    holder.tv_syns.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.back_tv_mean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.back_tv_phonetic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                break;

                case 12:{
                    holder.tv_syns.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    holder.back_tv_mean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    holder.back_tv_phonetic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                }
                break;

                case 16:{
                    holder.tv_syns.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    holder.back_tv_mean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    holder.back_tv_phonetic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return vocabList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Whether the front (Font) or back has been filled by a tap since the last bind; see
         * onBindViewHolder.
         */
        private boolean isSetupDetailFont, isSetupDetailBack;
        @BindView(R.id.view_flipper)
        ViewFlipper view_flipper;
        @BindView(R.id.front_btn_save)
        ImageView front_btn_save;
        @BindView(R.id.front_btn_speaker)
        ImageView front_btn_speaker;
        @BindView(R.id.front_fl_word)
        FlowLayout front_fl_word;
        @BindView(R.id.tv_romaji_font_end)
        TextView tv_romaji_font_end;

        @BindView(R.id.back_btn_save)
        ImageView back_btn_save;
        @BindView(R.id.back_btn_speaker)
        ImageView back_btn_speaker;
        @BindView(R.id.back_fl_word_back)
        FlowLayout back_fl_word_back;
        @BindView(R.id.back_tv_phonetic)
        TextView back_tv_phonetic;
        @BindView(R.id.back_tv_mean)
        TextView back_tv_mean;
        @BindView(R.id.tv_syns)
        TextView tv_syns;
        @BindView(R.id.tv_opposite)
        TextView tv_opposite;
        @BindView(R.id.tv_related)
        TextView tv_related;
        @BindColor(R.color.colorTextBlack)
        int colorTextBlack;
        @BindColor(R.color.colorWhite)
        int colorWhite;
        @BindColor(R.color.colorAccent)
        int colorAccent;
        @BindDrawable(R.drawable.ic_bookmark1)
        Drawable ic_bookmarkSave;
        @BindDrawable(R.drawable.ic_bookmark)
        Drawable ic_bookmarkUnSaveLight;
        @BindDrawable(R.drawable.ic_bookmark3)
        Drawable ic_bookmarkUnSaveNight;
        @BindString(R.string.syns)
        String syns;
        @BindString(R.string.opposite)
        String opposite;
        @BindString(R.string.related)
        String related;
        @BindView(R.id.front_view)
        View front_view;
        @BindView(R.id.back_view)
        View back_view;
        @BindView(R.id.relative_layout_back)
        RelativeLayout relative_layout_back;
        @BindView(R.id.relative_layout_font)
        RelativeLayout relative_layout_font;
        @BindDrawable(R.drawable.bg_white_stroke_16_light)
        Drawable bg_white_stroke_16;
        @BindDrawable(R.drawable.bg_white_stroke_16_night)
        Drawable bg_button_white_14_night;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Hands the flipper to AnimationFactory.flipTransition with a left-right direction and a
         * duration of 300.
         */
        void flipCard() {
            AnimationFactory.flipTransition(view_flipper, AnimationFactory.FlipDirection.LEFT_RIGHT, 300);
        }

        /**
         * Rebuilds the back side from item. Japanese, hiragana and romaji display follow the
         * Preference flags, and all three are shown when no Preference instance is available. The
         * word view is added only when the word is non-null; otherwise the flow layout is hidden.
         */
        private void setUpBackEnd(MyViewHolder holder, Context mContext, String word, String kana, String roma, int themeID, TheoryWordLessonObject.Theorize.Word item, String language, int valueSizeText){
            holder.back_fl_word_back.removeAllViews();
            if (item.getWord() != null) {
                ItemFlowTextView_4 mWordTextView = new ItemFlowTextView_4(
                        mContext,
                        word,
                        kana,
                        roma,
                        true,
                        null,
                        Preference.getInstance(mContext) == null || Preference.getInstance(mContext).isShowJapaneseTheory(),
                        Preference.getInstance(mContext) == null || Preference.getInstance(mContext).isShowHiraTheory(),
                        Preference.getInstance(mContext) == null || Preference.getInstance(mContext).isShowRoTheory(),
                        themeID
                );
                mWordTextView.setTextColor(holder.colorAccent);
                if (mWordTextView.getTv_romaji() != null){
                    // The cast requires the romaji view to sit in a RelativeLayout; the rule
                    // aligns it to the start edge.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWordTextView.getTv_romaji().getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_START);
                }
                mWordTextView.updateTextSize(0, valueSizeText);
                holder.back_fl_word_back.addView(mWordTextView);
                holder.back_fl_word_back.setVisibility(View.VISIBLE);
            } else {
                holder.back_fl_word_back.setVisibility(View.GONE);
            }

            // The mini-kanji phonetic line is shown only for language "vi" and a non-empty word;
            // language must not be null, since equals is called on it.
            if (item.getWord() == null || item.getWord().isEmpty() || !language.equals("vi")) {
                holder.back_tv_phonetic.setText("");
                holder.back_tv_phonetic.setVisibility(View.GONE);
            } else {
                String mini = MiniKanjiHelper.getMiniKanji(item.getWord());
                holder.back_tv_phonetic.setText(mini);
                holder.back_tv_phonetic.setVisibility(View.VISIBLE);
            }

            if (item.getMean() != null && !item.getMean().isEmpty()){
                // The meaning is parsed as HTML, so tags in the data render as formatting.
                holder.back_tv_mean.setText(Html.fromHtml(item.getMean()), TextView.BufferType.SPANNABLE);
                holder.back_tv_mean.setVisibility(View.VISIBLE);
            } else {
                holder.back_tv_mean.setText("");
                holder.back_tv_mean.setVisibility(View.GONE);
            }


            // Only the first Datum is used. Without Mazii data, the synonym, opposite and related
            // views are hidden.
            if (item.getTypeWordSearchMazii() != null
                    && item.getTypeWordSearchMazii().getData() != null && !item.getTypeWordSearchMazii().getData().isEmpty()) {
                ObjectMaziiSearchTypeWord.Datum data = item.getTypeWordSearchMazii().getData().get(0);

                List<ObjectMaziiSearchTypeWord.Synset> synset = data.getSynsets();
                if (synset == null || data.getSynsets().isEmpty()) {
                    holder.tv_syns.setVisibility(View.GONE);
                } else {
                    // Synonyms come only from the first synset's first entry; "!" is stripped from
                    // each, and a ", " separator follows every entry except the last, which is
                    // followed by "  .". For example ["a!", "b"] gives "a, b  .".
                    StringBuilder stringBuilder = new StringBuilder();
                    ObjectMaziiSearchTypeWord.Synset firstSynset = data.getSynsets().get(0);
                    if (firstSynset.getEntry() != null && !firstSynset.getEntry().isEmpty()) {
                        ObjectMaziiSearchTypeWord.Entry entry = firstSynset.getEntry().get(0);
                        if (entry.getSynonym() != null) {
                            for (int i = 0; i < entry.getSynonym().size(); i++) {
                                String synonym = entry.getSynonym().get(i);
                                String replace = synonym.replace("!", "");
                                if (!replace.isEmpty()) {
                                    stringBuilder.append(replace);
                                }
                                if (i != entry.getSynonym().size() - 1) {
                                    stringBuilder.append(", ");
                                } else {
                                    stringBuilder.append("  .");
                                }
                            }
                        }
                    }
                    if (stringBuilder.toString().isEmpty()) {
                        holder.tv_syns.setVisibility(View.GONE);
                    } else {
                        // The label is bold in a fixed color and the list follows in black for
                        // theme 0, white otherwise; the same pattern is used for opposites and
                        // related words.
                        String color = themeID == 0 ? " : </font></b><font color='#000000'>" : " : </font></b><font color='#ffffff'>";
                        String text = "<b><font color='#0570B8'>" + holder.syns + color + stringBuilder + "</font>";
                        holder.tv_syns.setVisibility(View.VISIBLE);
                        holder.tv_syns.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
                    }
                }

                if (data.getOppositeWord() == null || data.getOppositeWord().isEmpty()) {
                    holder.tv_opposite.setVisibility(View.GONE);
                } else {
                    // Unlike synonyms, a separator or end mark is appended only after an entry
                    // that is still non-empty once "!" is stripped.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < data.getOppositeWord().size(); i++) {
                        String word1 = data.getOppositeWord().get(i);
                        String replace = word1.replace("!", "");
                        if (!replace.isEmpty()) {
                            stringBuilder.append(replace);
                            if (i != data.getOppositeWord().size() - 1) {
                                stringBuilder.append(", ");
                            } else {
                                stringBuilder.append("  .");
                            }
                        }
                    }
                    if (stringBuilder.toString().isEmpty()) {
                        holder.tv_opposite.setVisibility(View.GONE);
                    } else {
                        String color = themeID == 0 ? " : </font></b><font color='#000000'>" : " : </font></b><font color='#ffffff'>";
                        String text = "<b><font color='#fa5353'>" + holder.opposite + color + stringBuilder + "</font>";
                        holder.tv_opposite.setVisibility(View.VISIBLE);
                        holder.tv_opposite.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
                    }
                }

                // Related words follow the same stripping and joining as opposites, read from the
                // nested word list.
                if (data.getRelatedWords() == null ||
                        data.getRelatedWords().getWord() == null ||
                        data.getRelatedWords().getWord().isEmpty()) {
                    holder.tv_related.setVisibility(View.GONE);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < data.getRelatedWords().getWord().size(); i++) {
                        String related_word = data.getRelatedWords().getWord().get(i);
                        String replace = related_word.replace("!", "");
                        if (!replace.isEmpty()) {
                            stringBuilder.append(replace);
                            if (i != data.getRelatedWords().getWord().size() - 1) {
                                stringBuilder.append(", ");
                            } else {
                                stringBuilder.append("  .");
                            }
                        }
                    }
                    if (stringBuilder.toString().isEmpty()) {
                        holder.tv_related.setVisibility(View.GONE);
                    } else {
                        String color = themeID == 0 ? " : </font></b><font color='#000000'>" : " : </font></b><font color='#ffffff'>";
                        String text = "<b><font color='#6A33CD'>" + holder.related + color + stringBuilder + "</font>";
                        holder.tv_related.setVisibility(View.VISIBLE);
                        holder.tv_related.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
                    }
                }
            } else {
                holder.tv_syns.setVisibility(View.GONE);
                holder.tv_opposite.setVisibility(View.GONE);
                holder.tv_related.setVisibility(View.GONE);
            }
        }

        /**
         * Rebuilds the front side: the flow view never shows romaji itself (false is passed), the
         * romaji goes to the separate line below, and text is black for theme 0, white otherwise.
         */
        public void setUpFontEnd(MyViewHolder holder, Context mContext, String word, String kana, String roma, int themeID, TheoryWordLessonObject.Theorize.Word item, int valueSizeText){
            holder.front_fl_word.removeAllViews();
            ItemFlowTextView_4 mWordTextView = new ItemFlowTextView_4(
                    mContext,
                    word,
                    kana,
                    roma,
                    true,
                    null,
                    Preference.getInstance(mContext) == null || Preference.getInstance(mContext).isShowJapaneseTheory(),
                    Preference.getInstance(mContext) == null || Preference.getInstance(mContext).isShowHiraTheory(),
                    false,
                    themeID
            );
            mWordTextView.setTextColor(themeID == 0 ? holder.colorTextBlack : holder.colorWhite);
            if (mWordTextView.getTv_romaji() != null){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWordTextView.getTv_romaji().getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            mWordTextView.updateTextSize(0, valueSizeText);
            holder.front_fl_word.addView(mWordTextView);

            // Unlike the back, romaji is hidden here when no Preference instance is available, and
            // also when romaji is empty or turned off.
            if (roma == null || roma.isEmpty() || Preference.getInstance(mContext) == null || !Preference.getInstance(mContext).isShowRoTheory()) {
                holder.tv_romaji_font_end.setVisibility(View.GONE);
            } else {
                holder.tv_romaji_font_end.setVisibility(View.VISIBLE);
                holder.tv_romaji_font_end.setText(roma);
            }

            // Sets the front icon from the word's own saved flag, which keeps it in step with the
            // back icon set in onBindViewHolder.
            holder.front_btn_save.setImageDrawable(
                    item.isSave() ? holder.ic_bookmarkSave : themeID == 0 ? holder.ic_bookmarkUnSaveLight : holder.ic_bookmarkUnSaveNight
            );
        }
    }

    /**
     * Stores the fetched details on the first word whose text equals word and stops; it does not
     * notify, so the data shows up when that item is next bound. Every item checked before the
     * match must have a non-null word.
     */
    public void setItemData(String word, ObjectMaziiSearchTypeWord typeWordSearchMazii){
        if (vocabList == null) return;
        for (TheoryWordLessonObject.Theorize.Word item : vocabList) {
            if (item.getWord().equals(word)) {
                item.setTypeWordSearchMazii(typeWordSearchMazii);
                break;
            }
        }
    }

    /**
     * Replaces the list reference and rebinds every visible card.
     */
    public void setNewData(List<TheoryWordLessonObject.Theorize.Word> vocabList){
        this.vocabList = vocabList;
        notifyDataSetChanged();
    }

    /**
     * Shuffles the caller's list in place before adopting it, so the caller sees the new order
     * too.
     */
    public void setShuffleData(List<TheoryWordLessonObject.Theorize.Word> vocabList){
        Collections.shuffle(vocabList);
        this.vocabList = vocabList;
        notifyDataSetChanged();
    }

    /**
     * Appends the same Word object found at pos to the end, so both positions share one object and
     * its changes. The callback receives the new index, which is the old size; for example size 5
     * and pos 2 put the copy at index 5 and report 5. The adapter is not notified here.
     */
    public void addDataPos(int pos, IntegerCallback endListener){
        if (vocabList == null) return;
        int nextPos = vocabList.size();
        vocabList.add(vocabList.get(pos));
        if (endListener != null){
            endListener.execute(nextPos);
        }
    }

    /**
     * Returns null when there is no list or the position is at or past its end.
     */
    public TheoryWordLessonObject.Theorize.Word getItem(int position){
        if (vocabList == null || getItemCount() <= position){
            return null;
        }
        return vocabList.get(position);
    }

    /**
     * Changes only the two icons on the given holder; the Word's saved flag is left as it is, so a
     * later bind shows whatever isSave returns.
     */
    public void setNewVocabsList(boolean isSave, MyViewHolder holder){
        holder.front_btn_save.setImageDrawable(
                isSave ? holder.ic_bookmarkSave :
                        themeID == 0 ? holder.ic_bookmarkUnSaveLight : holder.ic_bookmarkUnSaveNight
        );
        holder.back_btn_save.setImageDrawable(
                isSave ? holder.ic_bookmarkSave : themeID == 0 ? holder.ic_bookmarkUnSaveLight : holder.ic_bookmarkUnSaveNight
        );
    }

    /**
     * Applies the new side and text size settings by rebinding every card, which also redraws
     * random sides.
     */
    public void updateValueSetting(int valueSetting, int valueSizeText){
        this.valueSetting = valueSetting;
        this.valueSizeText = valueSizeText;
        notifyDataSetChanged();
    }
}

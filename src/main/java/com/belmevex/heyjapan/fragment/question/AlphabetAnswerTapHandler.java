package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import com.belmevex.heyjapan.view.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.view.question.ReadTranscribeAndChooseAlphabet;
import app.holder.CharUtils;
import app.text.LabelledValue;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.answer.DispatchRunnable;
import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.AdapterChoose;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.fragment.home.HomeDelayedActionRunnable;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import java.util.ArrayList;

/**
 * onAnswerChosen and onCardPairSelected of the R8-merged QuestionEventHandler, moved here because only moved code
 * calls them (app.adapter2.DispatchClickUncreatedKinds kinds 4 and 5): the taps of the alphabet choose and pairing
 * screens, which cast the handler's layout to fragments (ReadTranscribeAndChooseAlphabet,
 * ReadTranscicbleConcatenateTranscicbleFragment, ReadWordConcatenateMeanFragment) of another version. [kind] and
 * [layout] are QuestionEventHandler's fields. The lines are as they stood there.
 */
public final class AlphabetAnswerTapHandler {
    public final int kind;
    public final Object layout;

    public AlphabetAnswerTapHandler(Object layout, int kindCode) {
        this.kind = kindCode;
        this.layout = layout;
    }

    /**
     * Handles a tap on one alphabet answer card. It always casts layout to
     * ReadTranscribeAndChooseAlphabet, whatever the kind. The tapped answer's audio plays first,
     * right or wrong, whenever its resolved path is non-empty.
     */
    public void onAnswerChosen(int position, AdapterChoose.MyViewHolder holder) {
        ReadTranscribeAndChooseAlphabet fragment = (ReadTranscribeAndChooseAlphabet) this.layout;
        Handler handler = fragment.handler;
        String audio = (String) fragment.question.getAudioAnswer().get(position);
        Context context = fragment.getContext();
        String lessonFolder = fragment.lessonFolder;
        Activity activity = fragment.activity;
        String audioPath = HeyJapanHelper.resolveAudioPath(lessonFolder,
                AppPreferences.from(activity).getResourceRoot(), context, audio);
        if (!audioPath.isEmpty()) {
            HeyJapanHelper.playAudio(audioPath, null, null);
        }
        // correctPosition is 1-based
        if (fragment.correctPosition == position + 1) {
            // Example: tapping the third card, position 2, is right when correctPosition is 3.
            // themeMode 0 selects the non-dark drawable; any other value selects the dark one.
            holder.car_item_read_trans_choice_alpha.setBackground(
                    fragment.themeMode == 0 ? fragment.correctBackground : fragment.correctBackgroundDark);
            // Only rows currently bound have a holder. Other rows come back null and are left as
            // they are.
            for (int i = 0; i < fragment.answers.size(); i++) {
                if (i != position) {
                    RecyclerView.ViewHolder otherHolder = (AdapterChoose.MyViewHolder) fragment.recycle.findViewHolderForAdapterPosition(i);
                    if (otherHolder != null) {
                        // 8 is View.GONE, so the other choices leave the layout rather than just
                        // turning invisible.
                        otherHolder.itemView.setVisibility(8);
                        otherHolder.itemView.setClickable(false);
                    }
                }
            }
            holder.itemView.setClickable(false);
            // Only positions 0 to 3 have an animation. A correct answer further down moves on
            // without one.
            if (position == 0) {
                Animation animation = AnimationUtils.loadAnimation(activity, 2130772072);
                holder.itemView.startAnimation(animation);
            } else if (position == 1) {
                Animation animation = AnimationUtils.loadAnimation(activity, 2130772073);
                holder.itemView.startAnimation(animation);
            } else if (position == 2) {
                Animation animation = AnimationUtils.loadAnimation(activity, 2130772074);
                holder.itemView.startAnimation(animation);
            } else if (position == 3) {
                Animation animation = AnimationUtils.loadAnimation(activity, 2130772075);
                holder.itemView.startAnimation(animation);
            }
            // The next step runs 1200 ms later, after the card has been marked correct.
            handler.postDelayed(new QuestionRunnable(this, 13), 1200L);
            return;
        }
        // A wrong tap clears perfect for this question and disables only that card, so the other
        // cards stay open for another try.
        fragment.perfect = false;
        holder.isActive = false;
        holder.car_item_read_trans_choice_alpha.setBackground(
                fragment.themeMode == 0 ? fragment.wrongBackground : fragment.wrongBackgroundDark);
        Animation animation = AnimationUtils.loadAnimation(activity, 2130772053);
        holder.car_item_read_trans_choice_alpha.startAnimation(animation);
        holder.car_item_read_trans_choice_alpha.setClickable(false);
        handler.postDelayed(new HolderRunnable(3, this, holder), 500L);
    }

    /**
     * Pairs entries between two lists. Side 1 is the first list (textItems or wordItems) and side
     * 2 the second (romajiItems or meanItems). An entry counts as picked while its index field
     * equals its own position, and as free while it is -1. firstHolder is only touched for a side
     * 1 tap and secondHolder only for a side 2 tap. Kind 0 uses
     * ReadTranscicbleConcatenateTranscicbleFragment; any other kind uses
     * ReadWordConcatenateMeanFragment.
     */
    public void onCardPairSelected(int position, QuestionAdapter.MyViewlHolder firstHolder, QuestionAdapter.MyViewlHolder secondHolder, int side) {
        switch (this.kind) {
            case 0: {
                ReadTranscicbleConcatenateTranscicbleFragment readTranscicbleConcatenateTranscicbleFragment = (ReadTranscicbleConcatenateTranscicbleFragment) this.layout;
                int selectedSide = readTranscicbleConcatenateTranscicbleFragment.selectedSide;
                boolean isCorrect = true;
                // selectedSide is -1 when no entry is waiting for a partner; otherwise it is the
                // side of the first tap.
                if (selectedSide != -1) {
                    // A second tap on the same first-list side replaces the pick and clears the
                    // perfect flag. The entry is only marked when position is inside the list.
                    if (selectedSide == 1 && side == 1) {
                        if (position < readTranscicbleConcatenateTranscicbleFragment.textItems.size()) {
                            readTranscicbleConcatenateTranscicbleFragment.perfect = false;
                            readTranscicbleConcatenateTranscicbleFragment.textItems.get(position).index = position;
                            ReadTranscicbleConcatenateTranscicbleFragment.markSelected(readTranscicbleConcatenateTranscicbleFragment, readTranscicbleConcatenateTranscicbleFragment.textItems, readTranscicbleConcatenateTranscicbleFragment.recyclerQuestion_text);
                        }
                    } else if (selectedSide != 2 || side != 2) {
                        Handler handler3 = readTranscicbleConcatenateTranscicbleFragment.handler;
                        Activity questionsActivity3 = readTranscicbleConcatenateTranscicbleFragment.activity;
                        // Both adapters stop taking taps while the pair is being judged and
                        // animated.
                        readTranscicbleConcatenateTranscicbleFragment.textAdapter.clickEnabled = false;
                        readTranscicbleConcatenateTranscicbleFragment.romajiAdapter.touchEnabled = false;
                        String combined;
                        int indexRomaji;
                        // combined is always built as first-list label, then "-", then second-list
                        // label, whichever side was tapped last. The earlier pick is found by
                        // scanning for the first entry whose index is not -1. That index equals
                        // the entry's own position, so it is used directly to read the label.
                        if (side == 1) {
                            ArrayList<LabelledValue> arrayList2 = readTranscicbleConcatenateTranscicbleFragment.textItems;
                            combined = (arrayList2 == null || arrayList2.size() <= position) ? "" : readTranscicbleConcatenateTranscicbleFragment.textItems.get(position).label;
                            int m = 0;
                            while (true) {
                                if (m >= readTranscicbleConcatenateTranscicbleFragment.romajiItems.size()) {
                                    // When no second-list entry is picked, indexRomaji stays -1
                                    // and combined has no dash, so it can only match a stored pair
                                    // that has none.
                                    indexRomaji = -1;
                                    break;
                                }
                                if (readTranscicbleConcatenateTranscicbleFragment.romajiItems.get(m).index != -1) {
                                    indexRomaji = readTranscicbleConcatenateTranscicbleFragment.romajiItems.get(m).index;
                                    combined = CharUtils.builderOf(combined, "-").append(readTranscicbleConcatenateTranscicbleFragment.romajiItems.get(indexRomaji).label).toString();
                                    break;
                                }
                                m++;
                            }
                        } else {
                            // The tapped entry is on side 2. After this loop position holds the
                            // first-list slot and indexRomaji the tapped second-list slot.
                            // position becomes -1 when no first-list entry is picked.
                            ArrayList<LabelledValue> arrayList3 = readTranscicbleConcatenateTranscicbleFragment.romajiItems;
                            combined = (arrayList3 == null || arrayList3.size() <= position) ? "" : readTranscicbleConcatenateTranscicbleFragment.romajiItems.get(position).label;
                            int m = 0;
                            while (true) {
                                if (m >= readTranscicbleConcatenateTranscicbleFragment.textItems.size()) {
                                    indexRomaji = position;
                                    position = -1;
                                    break;
                                }
                                if (readTranscicbleConcatenateTranscicbleFragment.textItems.get(m).index != -1) {
                                    int indexText = readTranscicbleConcatenateTranscicbleFragment.textItems.get(m).index;
                                    combined = com.google.android.gms.internal.consent_sdk.a_2.m(new StringBuilder(),
                                            readTranscicbleConcatenateTranscicbleFragment.textItems.get(indexText).label, "-", combined);
                                    indexRomaji = position;
                                    position = indexText;
                                    break;
                                }
                                m++;
                            }
                        }
                        // The stored pairs and combined are both normalised (trimmed, spaces
                        // removed, lowercased). Example: labels "ab" and "cd"
                        // give "ab-cd", which matches a stored " AB - cd " because that becomes
                        // "ab-cd".
                        // isCorrect ends true only when some pair matches, so an empty
                        // correctPairs makes every pair wrong.
                        int i8 = 0;
                        while (true) {
                            if (i8 >= readTranscicbleConcatenateTranscicbleFragment.correctPairs.size()) {
                                isCorrect = false;
                                break;
                            }
                            String pair = readTranscicbleConcatenateTranscicbleFragment.correctPairs.get(i8).trim().replace(" ", "").replace("  ", "").toLowerCase();
                            if (combined.trim().replace(" ", "").toLowerCase().equals(pair.trim())) {
                                break;
                            }
                            i8++;
                        }
                        // findViewHolderForAdapterPosition returns null for rows not currently
                        // laid out and for -1, hence the null checks before each holder is styled.
                        QuestionAdapter.MyViewlHolder textHolder = (QuestionAdapter.MyViewlHolder) readTranscicbleConcatenateTranscicbleFragment.recyclerQuestion_text.findViewHolderForAdapterPosition(position);
                        QuestionAdapter.MyViewlHolder romajiHolder = (QuestionAdapter.MyViewlHolder) readTranscicbleConcatenateTranscicbleFragment.recyclerQuestion_romaji.findViewHolderForAdapterPosition(indexRomaji);
                        if (isCorrect) {
                            Animation anim = AnimationUtils.loadAnimation(questionsActivity3, R.anim.anim_phien_am_chuan);
                            if (romajiHolder != null) {
                                romajiHolder.card_item_nghe_noi_phien_am.setBackground(readTranscicbleConcatenateTranscicbleFragment.correctBackground);
                                romajiHolder.itemView.setClickable(false);
                                romajiHolder.itemView.startAnimation(anim);
                            }
                            if (textHolder != null) {
                                textHolder.card_item_nghe_noi_phien_am.setBackground(readTranscicbleConcatenateTranscicbleFragment.correctBackground);
                                textHolder.itemView.setClickable(false);
                                textHolder.itemView.startAnimation(anim);
                            }
                            Animation animLater = AnimationUtils.loadAnimation(questionsActivity3, R.anim.anim_phien_am_chuan_khac);
                            // Rows after the matched pair in each list get a second animation. One
                            // Animation instance is shared by all of them.
                            for (int t = position + 1; t < readTranscicbleConcatenateTranscicbleFragment.textItems.size(); t++) {
                                RecyclerView.ViewHolder textViewHolder = (QuestionAdapter.MyViewlHolder) readTranscicbleConcatenateTranscicbleFragment.recyclerQuestion_text.findViewHolderForAdapterPosition(t);
                                if (textViewHolder != null) {
                                    textViewHolder.itemView.startAnimation(animLater);
                                }
                            }
                            for (int j = indexRomaji + 1; j < readTranscicbleConcatenateTranscicbleFragment.romajiItems.size(); j++) {
                                RecyclerView.ViewHolder romajiViewHolder = (QuestionAdapter.MyViewlHolder) readTranscicbleConcatenateTranscicbleFragment.recyclerQuestion_romaji.findViewHolderForAdapterPosition(j);
                                if (romajiViewHolder != null) {
                                    romajiViewHolder.itemView.startAnimation(animLater);
                                }
                            }
                            handler3.postDelayed(new HomeDelayedActionRunnable(position, indexRomaji, 1, readTranscicbleConcatenateTranscicbleFragment), 800L);
                        } else if (indexRomaji != -1 && position != -1) {
                            readTranscicbleConcatenateTranscicbleFragment.perfect = false;
                            readTranscicbleConcatenateTranscicbleFragment.romajiItems.get(indexRomaji).index = -1;
                            readTranscicbleConcatenateTranscicbleFragment.textItems.get(position).index = -1;
                            Animation anim2 = AnimationUtils.loadAnimation(questionsActivity3, R.anim.anim_phien_am_sai);
                            if (textHolder != null) {
                                textHolder.card_item_nghe_noi_phien_am.startAnimation(anim2);
                                textHolder.card_item_nghe_noi_phien_am.setBackground(readTranscicbleConcatenateTranscicbleFragment.wrongBackground);
                            }
                            if (romajiHolder != null) {
                                romajiHolder.card_item_nghe_noi_phien_am.startAnimation(anim2);
                                romajiHolder.card_item_nghe_noi_phien_am.setBackground(readTranscicbleConcatenateTranscicbleFragment.wrongBackground);
                            }
                            handler3.postDelayed(new DispatchRunnable(readTranscicbleConcatenateTranscicbleFragment, textHolder, romajiHolder, 1), 600L);
                        }
                    } else if (position < readTranscicbleConcatenateTranscicbleFragment.romajiItems.size()) {
                        readTranscicbleConcatenateTranscicbleFragment.perfect = false;
                        readTranscicbleConcatenateTranscicbleFragment.romajiItems.get(position).index = position;
                        ReadTranscicbleConcatenateTranscicbleFragment.markSelected(readTranscicbleConcatenateTranscicbleFragment, readTranscicbleConcatenateTranscicbleFragment.romajiItems, readTranscicbleConcatenateTranscicbleFragment.recyclerQuestion_romaji);
                    }
                    // Any second tap ends the pending selection, whether it formed a pair or
                    // replaced a same-side pick.
                    readTranscicbleConcatenateTranscicbleFragment.selectedSide = -1;
                } else {
                    // First tap of a pair. The entry is marked picked, its row stops taking
                    // clicks, and it gets the selected background. A stored theme value of 0
                    // selects the non-dark drawable.
                    if (side == 1 && position < readTranscicbleConcatenateTranscicbleFragment.textItems.size()) {
                        readTranscicbleConcatenateTranscicbleFragment.textItems.get(position).index = position;
                        firstHolder.itemView.setClickable(false);
                        firstHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readTranscicbleConcatenateTranscicbleFragment.selectedBackground : readTranscicbleConcatenateTranscicbleFragment.selectedBackgroundDark);
                    } else if (position < readTranscicbleConcatenateTranscicbleFragment.romajiItems.size()) {
                        readTranscicbleConcatenateTranscicbleFragment.romajiItems.get(position).index = position;
                        secondHolder.itemView.setClickable(false);
                        secondHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readTranscicbleConcatenateTranscicbleFragment.selectedBackground : readTranscicbleConcatenateTranscicbleFragment.selectedBackgroundDark);
                    }
                    // The remembered side decides, on the next tap, whether a pair is judged.
                    readTranscicbleConcatenateTranscicbleFragment.selectedSide = side;
                }
                return;
            }
            default: {
                ReadWordConcatenateMeanFragment readWordConcatenateMeanFragment = (ReadWordConcatenateMeanFragment) this.layout;
                int selectedSide = readWordConcatenateMeanFragment.selectedSide;
                boolean isCorrect = true;
                if (selectedSide != -1) {
                    if (selectedSide == 1 && side == 1) {
                        if (position < readWordConcatenateMeanFragment.wordItems.size()) {
                            readWordConcatenateMeanFragment.perfect = false;
                            readWordConcatenateMeanFragment.wordItems.get(position).index = position;
                            ReadWordConcatenateMeanFragment.markSelected(readWordConcatenateMeanFragment, readWordConcatenateMeanFragment.wordItems, readWordConcatenateMeanFragment.recyclerQuestion_word);
                        }
                    } else if (selectedSide != 2 || side != 2) {
                        Handler handler4 = readWordConcatenateMeanFragment.handler;
                        QuestionsActivity questionsActivity4 = readWordConcatenateMeanFragment.activity;
                        readWordConcatenateMeanFragment.textAdapter.clickEnabled = false;
                        readWordConcatenateMeanFragment.romajiAdapter.touchEnabled = false;
                        String combined;
                        int indexMean;
                        if (side == 1) {
                            ArrayList<LabelledValue> arrayList4 = readWordConcatenateMeanFragment.wordItems;
                            combined = (arrayList4 == null || arrayList4.size() <= position) ? "" : readWordConcatenateMeanFragment.wordItems.get(position).label;
                            int m = 0;
                            while (true) {
                                if (m >= readWordConcatenateMeanFragment.meanItems.size()) {
                                    indexMean = -1;
                                    break;
                                }
                                if (readWordConcatenateMeanFragment.meanItems.get(m).index != -1) {
                                    indexMean = readWordConcatenateMeanFragment.meanItems.get(m).index;
                                    combined = CharUtils.builderOf(combined, "-").append(readWordConcatenateMeanFragment.meanItems.get(indexMean).label).toString();
                                    break;
                                }
                                m++;
                            }
                        } else {
                            // Same as the transcription branch. After this loop position holds the
                            // word slot and indexMean the tapped meaning slot; position becomes -1
                            // when no word is picked.
                            ArrayList<LabelledValue> arrayList5 = readWordConcatenateMeanFragment.meanItems;
                            combined = (arrayList5 == null || arrayList5.size() <= position) ? "" : readWordConcatenateMeanFragment.meanItems.get(position).label;
                            int m = 0;
                            while (true) {
                                if (m >= readWordConcatenateMeanFragment.wordItems.size()) {
                                    indexMean = position;
                                    position = -1;
                                    break;
                                }
                                if (readWordConcatenateMeanFragment.wordItems.get(m).index != -1) {
                                    int indexWord = readWordConcatenateMeanFragment.wordItems.get(m).index;
                                    combined = com.google.android.gms.internal.consent_sdk.a_2.m(new StringBuilder(),
                                            readWordConcatenateMeanFragment.wordItems.get(indexWord).label, "-", combined);
                                    indexMean = position;
                                    position = indexWord;
                                    break;
                                }
                                m++;
                            }
                        }
                        // Same matching rule as the transcription branch: both the stored pairs
                        // and combined are normalised, so "ab" and "cd" produce "ab-cd" and match a stored " AB
                        // - cd ".
                        int i16 = 0;
                        while (true) {
                            if (i16 >= readWordConcatenateMeanFragment.correctPairs.size()) {
                                isCorrect = false;
                                break;
                            }
                            String pair = readWordConcatenateMeanFragment.correctPairs.get(i16).trim().replace(" ", "").replace("  ", "").toLowerCase();
                            if (combined.trim().replace(" ", "").toLowerCase().equals(pair.trim())) {
                                break;
                            }
                            i16++;
                        }
                        QuestionAdapter.MyViewlHolder wordHolder = (QuestionAdapter.MyViewlHolder) readWordConcatenateMeanFragment.recyclerQuestion_word.findViewHolderForAdapterPosition(position);
                        QuestionAdapter.MyViewlHolder meanHolder = (QuestionAdapter.MyViewlHolder) readWordConcatenateMeanFragment.recyclerQuestion_mean.findViewHolderForAdapterPosition(indexMean);
                        if (isCorrect) {
                            Animation anim = AnimationUtils.loadAnimation(questionsActivity4, R.anim.anim_phien_am_chuan);
                            if (meanHolder != null) {
                                meanHolder.card_item_nghe_noi_phien_am.setBackground(readWordConcatenateMeanFragment.correctBackground);
                                meanHolder.itemView.setClickable(false);
                                meanHolder.itemView.startAnimation(anim);
                            }
                            if (wordHolder != null) {
                                wordHolder.card_item_nghe_noi_phien_am.setBackground(readWordConcatenateMeanFragment.correctBackground);
                                wordHolder.itemView.setClickable(false);
                                wordHolder.itemView.startAnimation(anim);
                            }
                            Animation animLater = AnimationUtils.loadAnimation(questionsActivity4, R.anim.anim_phien_am_chuan_khac);
                            for (int t = position + 1; t < readWordConcatenateMeanFragment.wordItems.size(); t++) {
                                RecyclerView.ViewHolder wordViewHolder = (QuestionAdapter.MyViewlHolder) readWordConcatenateMeanFragment.recyclerQuestion_word.findViewHolderForAdapterPosition(t);
                                if (wordViewHolder != null) {
                                    wordViewHolder.itemView.startAnimation(animLater);
                                }
                            }
                            for (int j = indexMean + 1; j < readWordConcatenateMeanFragment.meanItems.size(); j++) {
                                RecyclerView.ViewHolder meanViewHolder = (QuestionAdapter.MyViewlHolder) readWordConcatenateMeanFragment.recyclerQuestion_mean.findViewHolderForAdapterPosition(j);
                                if (meanViewHolder != null) {
                                    meanViewHolder.itemView.startAnimation(animLater);
                                }
                            }
                            handler4.postDelayed(new HomeDelayedActionRunnable(position, indexMean, 2, readWordConcatenateMeanFragment), 800L);
                        } else if (indexMean != -1 && position != -1) {
                            readWordConcatenateMeanFragment.perfect = false;
                            readWordConcatenateMeanFragment.meanItems.get(indexMean).index = -1;
                            readWordConcatenateMeanFragment.wordItems.get(position).index = -1;
                            Animation anim3 = AnimationUtils.loadAnimation(questionsActivity4, R.anim.anim_phien_am_sai);
                            if (wordHolder != null) {
                                wordHolder.card_item_nghe_noi_phien_am.startAnimation(anim3);
                                wordHolder.card_item_nghe_noi_phien_am.setBackground(readWordConcatenateMeanFragment.wrongBackground);
                            }
                            if (meanHolder != null) {
                                meanHolder.card_item_nghe_noi_phien_am.startAnimation(anim3);
                                meanHolder.card_item_nghe_noi_phien_am.setBackground(readWordConcatenateMeanFragment.wrongBackground);
                            }
                            handler4.postDelayed(new DispatchRunnable(readWordConcatenateMeanFragment, wordHolder, meanHolder, 2), 600L);
                        }
                    } else if (position < readWordConcatenateMeanFragment.meanItems.size()) {
                        readWordConcatenateMeanFragment.perfect = false;
                        readWordConcatenateMeanFragment.meanItems.get(position).index = position;
                        ReadWordConcatenateMeanFragment.markSelected(readWordConcatenateMeanFragment, readWordConcatenateMeanFragment.meanItems, readWordConcatenateMeanFragment.recyclerQuestion_mean);
                    }
                    readWordConcatenateMeanFragment.selectedSide = -1;
                } else {
                    if (side == 1 && position < readWordConcatenateMeanFragment.wordItems.size()) {
                        readWordConcatenateMeanFragment.wordItems.get(position).index = position;
                        firstHolder.itemView.setClickable(false);
                        firstHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readWordConcatenateMeanFragment.selectedBackground : readWordConcatenateMeanFragment.selectedBackgroundDark);
                    } else if (position < readWordConcatenateMeanFragment.meanItems.size()) {
                        readWordConcatenateMeanFragment.meanItems.get(position).index = position;
                        secondHolder.itemView.setClickable(false);
                        secondHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readWordConcatenateMeanFragment.selectedBackground : readWordConcatenateMeanFragment.selectedBackgroundDark);
                    }
                    readWordConcatenateMeanFragment.selectedSide = side;
                }
                return;
            }
        }
    }
}

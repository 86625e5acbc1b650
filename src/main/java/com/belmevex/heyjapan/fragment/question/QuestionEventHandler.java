package com.belmevex.heyjapan.fragment.question;
import android.app.Activity;
import com.belmevex.heyjapan.view.question.ListenReadTranscribleChooseAlphabetFragment;
import com.belmevex.heyjapan.view.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.view.question.ReadTranscribeAndChooseAlphabet;

import app.answer.AnswerCard;
import app.furigana.WordItemView;
import app.callback2.DiskCacheMode;
import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextListener;
import app.callbacks3.IndexListener;
import app.holder.CharUtils;
import app.text.LabelledValue;
import app.ui.binding.AudioOptionBinding;
import app.ui.binding.CardSelectBinding;
import app.ui.binding.ChoiceLayoutBinding;
import app.ui.binding.ChooseAnswerFrameBinding;
import app.ui.binding.ChooseAnswerViewBinding;
import app.ui.binding.HomeVideoLayoutBinding;
import app.ui.binding.IapPanelBinding;
import app.ui.binding.MultiSelectBinding;
import app.ui.binding.NumberedOptionBinding;
import app.ui.binding.OptionListBinding;
import app.ui.binding.DravoVexLayoutBinding;
import app.util2.ColorCompat;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.answer.DispatchRunnable;
import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.AdapterChoose;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.fragment.home.HomeDelayedActionRunnable;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.messages.commons.ImageLoader;

import java.util.ArrayList;

/**
 * One handler object serves many question screens. The kind code picks which concrete type layout
 * is cast to in each callback, so a kind that does not match the layout fails with a
 * ClassCastException on the first event.
 */
public final class QuestionEventHandler
        implements IndexListener, ImageLoader, IdTextListener, ActionCallback {
    public final int kind;
    public final RelativeLayout layout;

    /**
     * kindCode is stored as given. It must agree with the runtime type of layout for every
     * callback this instance is registered for.
     */
    public QuestionEventHandler(RelativeLayout layout, int kindCode) {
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
                        // Only the stored pairs are normalised (trimmed, spaces removed,
                        // lowercased). combined is only trimmed. Example: labels "ab" and "cd"
                        // give "ab-cd", which matches a stored " AB - cd " because that becomes
                        // "ab-cd". A label holding a space or a capital letter never matches.
                        // isCorrect ends true only when some pair matches, so an empty
                        // correctPairs makes every pair wrong.
                        int i8 = 0;
                        while (true) {
                            if (i8 >= readTranscicbleConcatenateTranscicbleFragment.correctPairs.size()) {
                                isCorrect = false;
                                break;
                            }
                            String pair = readTranscicbleConcatenateTranscicbleFragment.correctPairs.get(i8).trim().replace(" ", "").replace("  ", "").toLowerCase();
                            if (combined.trim().equals(pair.trim())) {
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
                        // Same matching rule as the transcription branch: only the stored pairs
                        // are normalised, so "ab" and "cd" produce "ab-cd" and match a stored " AB
                        // - cd ".
                        int i16 = 0;
                        while (true) {
                            if (i16 >= readWordConcatenateMeanFragment.correctPairs.size()) {
                                isCorrect = false;
                                break;
                            }
                            String pair = readWordConcatenateMeanFragment.correctPairs.get(i16).trim().replace(" ", "").replace("  ", "").toLowerCase();
                            if (combined.trim().equals(pair.trim())) {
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

    /**
     * Handles a single tap on an answer. Kind 5 is ChooseAnswerView, 7 ChooseAnswerLayout, 8
     * ChooseAnswerFrame and 17 MultiSelectQuestionView, which toggles instead. Every other kind is
     * WordSelectQuestionView. selectedIndex -1 means nothing is chosen yet.
     */
    @Override
    public void onNotify(int index, String audio) {
        switch (this.kind) {
            case 5: {
                Float checkRadius = 20.0F;
                Integer selectedColor = 2131099741;
                Float answerRadius = 16.0F;
                ChooseAnswerView view = (ChooseAnswerView) this.layout;
                ChooseAnswerViewBinding binding = view.binding;
                // Re-tapping the chosen answer skips the restyling, but the audio below still
                // plays, so a repeat tap replays it.
                if (index != view.selectedIndex) {
                    int themeColor = AppTheme.getInstance().getColor("color_question_select_answer");
                    // A theme colour of 0 means the theme defines none, and the fixed resource
                    // colour is used instead.
                    if (themeColor != 0) {
                        view.answerViews[index].setStyle(DrawableHelper.rectangleAtt(view.getContext(), themeColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), 2131099783));
                    } else {
                        view.answerViews[index].setStyle(DrawableHelper.rectangle(view.getContext(), selectedColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), 2131099783));
                    }
                    int previous = view.selectedIndex;
                    // The check button is only restyled on the very first choice. Once some answer
                    // is chosen, it keeps that colour when the choice moves.
                    if (previous != -1) {
                        view.answerViews[previous].setStyle(DrawableHelper.rectangle(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : 2131099706, answerRadius),
                                ColorCompat.getColor(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
                    } else {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) binding.checkButton)
                                    .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            ((TextButton) binding.checkButton)
                                    .setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, checkRadius));
                        }
                    }
                    view.selectedIndex = index;
                }
                if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                    HeyJapanHelper.playAudio(audio, null, null);
                }
                return;
            }
            case 7: {
                Float checkRadius = 20.0F;
                Integer selectedColor = 2131099741;
                Float answerRadius = 16.0F;
                ChooseAnswerLayout view = (ChooseAnswerLayout) this.layout;
                ChoiceLayoutBinding binding = view.binding;
                if (index != view.selectedIndex) {
                    int themeColor = AppTheme.getInstance().getColor("color_question_select_answer");
                    if (themeColor != 0) {
                        view.answerViews[index].setStyle(DrawableHelper.rectangleAtt(view.getContext(), themeColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), 2131099783));
                    } else {
                        view.answerViews[index].setStyle(DrawableHelper.rectangle(view.getContext(), selectedColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), 2131099783));
                    }
                    int previous = view.selectedIndex;
                    if (previous != -1) {
                        view.answerViews[previous].setStyle(DrawableHelper.rectangle(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : 2131099706, answerRadius),
                                ColorCompat.getColor(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
                    } else {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) binding.checkButton)
                                    .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            ((TextButton) binding.checkButton)
                                    .setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, checkRadius));
                        }
                    }
                    view.selectedIndex = index;
                }
                if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                    HeyJapanHelper.playAudio(audio, null, null);
                }
                return;
            }
            case 8: {
                Float checkRadius = 20.0F;
                Integer selectedColor = 2131099741;
                Float answerRadius = 16.0F;
                ChooseAnswerFrame view = (ChooseAnswerFrame) this.layout;
                ChooseAnswerFrameBinding binding = view.binding;
                if (index != view.selectedIndex) {
                    int themeColor = AppTheme.getInstance().getColor("color_question_select_answer");
                    if (themeColor != 0) {
                        view.answerViews[index].setStyle(DrawableHelper.rectangleAtt(view.getContext(), themeColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), 2131099783));
                    } else {
                        view.answerViews[index].setStyle(DrawableHelper.rectangle(view.getContext(), selectedColor, answerRadius),
                                ColorCompat.getColor(view.getContext(), 2131099783));
                    }
                    int previous = view.selectedIndex;
                    if (previous != -1) {
                        view.answerViews[previous].setStyle(DrawableHelper.rectangle(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : 2131099706, answerRadius),
                                ColorCompat.getColor(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778));
                    } else {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            binding.checkButton.setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            binding.checkButton.setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, checkRadius));
                        }
                    }
                    view.selectedIndex = index;
                }
                if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                    HeyJapanHelper.playAudio(audio, null, null);
                }
                return;
            }
            case 17: {
                MultiSelectQuestionView view = (MultiSelectQuestionView) this.layout;
                WordItemView answerView = view.answerViews[index];
                // A null slot ignores the tap and leaves the check button as it is.
                if (answerView != null) {
                    // checkedStates holds 0 or 1 per answer, and a tap flips it together with the
                    // view's checked mark.
                    if (view.checkedStates[index] == 0) {
                        answerView.setSelectedView(true);
                        view.checkedStates[index] = 1;
                    } else {
                        answerView.setSelectedView(false);
                        view.checkedStates[index] = 0;
                    }
                    Float checkRadius = 20.0F;
                    MultiSelectBinding binding = view.binding;
                    int[] checkedStates = view.checkedStates;
                    // the check button is enabled as soon as one answer is checked
                    for (int state : checkedStates) {
                        if (state == 1) {
                            int checkColor = AppTheme.getInstance().getColor("color_question_check");
                            if (checkColor != 0) {
                                ((TextButton) binding.checkButton)
                                        .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                                return;
                            }
                            TextButton checkButton = (TextButton) binding.checkButton;
                            PracticeHelpers.setColorBackground(2131099741, view.getContext(), checkRadius, checkButton);
                            return;
                        }
                    }
                    // Reached only when no answer is checked. It turns the check button back to
                    // the idle colour for the current theme.
                    TextButton checkButton = (TextButton) binding.checkButton;
                    Context context = view.getContext();
                    PracticeHelpers.setColorBackground(AppPreferences.getInstance().getThemeValue() == 0
                            ? 2131099722 : 2131099731, context, checkRadius, checkButton);
                    return;
                }
                return;
            }
            default: {
                Float checkRadius = 20.0F;
                WordSelectQuestionView view = (WordSelectQuestionView) this.layout;
                ChoiceLayoutBinding binding = view.binding;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    WordItemView[] answerViews = view.answerViews;
                    // A null answer slot ignores the tap entirely, including the audio.
                    if (answerViews[index] != null) {
                        // On the first choice, besides the check button, the answer display gets
                        // its initial state before the chosen word is shown below.
                        if (selectedIndex == -1) {
                            int checkColor = AppTheme.getInstance().getColor("color_question_check");
                            if (checkColor != 0) {
                                ((TextButton) binding.checkButton).setBackground(DrawableHelper.rectangleAtt(view.activityContext, checkColor, checkRadius));
                            } else {
                                TextButton checkButton = (TextButton) binding.checkButton;
                                PracticeHelpers.setColorBackground(2131099741, view.getContext(), checkRadius, checkButton);
                            }
                            view.answerDisplay.setState(false,
                                    DrawableHelper.rectangle(view.getContext(),
                                    AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : 2131099706,
                                    8.0F));
                        } else {
                            answerViews[selectedIndex].setSelectedView(false);
                        }
                        view.answerDisplay.showWord(view.answerViews[index].getWord(), view.answerViews[index].getKana(), view.answerViews[index].getRomaji());
                        view.answerViews[index].setSelectedView(true);
                        view.selectedIndex = index;
                        // Unlike kinds 5, 7 and 8, audio here only plays when the selection
                        // changes.
                        if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                            HeyJapanHelper.playAudio(audio, null, null);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Handles selection by index. Kind 3 is AudioOptionQuestionView, 6 CardSelectQuestionView, 9
     * OptionListQuestionView, 13 OptionGridQuestionView, 14 AudioListQuestionView, 15
     * NumberedOptionQuestionView and 16 ListenSelectQuestionView. Any other kind is
     * SimpleOptionQuestionView. A repeat tap on the chosen index does nothing.
     */
    @Override
    public void onIndexSelected(int index) {
        switch (this.kind) {
            case 3: {
                Float checkRadius = 20.0F;
                AudioOptionQuestionView view = (AudioOptionQuestionView) this.layout;
                AudioOptionBinding binding = view.binding;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    // The check button is restyled only on the first choice. Later choices just
                    // move the highlight in the adapter.
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            binding.checkButton.setBackground(DrawableHelper.rectangleAtt(view.activityContext, checkColor, checkRadius));
                        } else {
                            TextButton checkButton = binding.checkButton;
                            PracticeHelpers.setColorBackground(2131099741, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        view.adapter.unselect(selectedIndex);
                    }
                    view.adapter.select(index);
                    view.selectedIndex = index;
                    String audioPath;
                    // Indexes at or past audioCount have no audio file, so nothing plays for them.
                    if (view.audioCount > index) {
                        audioPath = PracticeHelpers.resolveLocalizedText(view.getContext(), view.audioFolder, (String) view.audioFiles.get(index));
                    } else {
                        audioPath = "";
                    }
                    if (!audioPath.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                        HeyJapanHelper.playAudio(audioPath, null, null);
                    }
                }
                return;
            }
            case 6: {
                Integer selectedColor = 2131099741;
                Float radius = 20.0F;
                CardSelectQuestionView view = (CardSelectQuestionView) this.layout;
                CardSelectBinding binding = view.binding;
                if (index != view.selectedIndex) {
                    AnswerCard card = view.cardViews[index];
                    card.setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, radius));
                    // 0 is View.VISIBLE. The previous card's icon and overlay go back to 8,
                    // View.GONE.
                    card.selectedIcon.setVisibility(0);
                    card.selectedOverlay.setVisibility(0);
                    int previous = view.selectedIndex;
                    if (previous != -1) {
                        AnswerCard previousCard = view.cardViews[previous];
                        previousCard.setBackground(DrawableHelper.rectangle(view.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : 2131099706, radius));
                        previousCard.selectedIcon.setVisibility(8);
                        previousCard.selectedOverlay.setVisibility(8);
                    } else {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) binding.checkButton).setBackground(DrawableHelper.rectangleAtt(view.activityContext, checkColor, radius));
                        } else {
                            ((TextButton) binding.checkButton)
                                    .setBackground(DrawableHelper.rectangle(view.getContext(), selectedColor, radius));
                        }
                    }
                    view.selectedIndex = index;
                }
                return;
            }
            case 9: {
                Float checkRadius = 20.0F;
                OptionListQuestionView view = (OptionListQuestionView) this.layout;
                OptionListBinding binding = view.binding;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            binding.checkButton.setBackground(DrawableHelper.rectangleAtt(view.activityContext, checkColor, checkRadius));
                        } else {
                            TextButton checkButton = binding.checkButton;
                            PracticeHelpers.setColorBackground(2131099741, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        view.adapter.unselect(selectedIndex);
                    }
                    view.adapter.select(index);
                    view.selectedIndex = index;
                }
                return;
            }
            case 13: {
                Float checkRadius = 20.0F;
                OptionGridQuestionView view = (OptionGridQuestionView) this.layout;
                OptionListBinding binding = view.binding;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            binding.checkButton.setBackground(DrawableHelper.rectangleAtt(view.activityContext, checkColor, checkRadius));
                        } else {
                            TextButton checkButton = binding.checkButton;
                            PracticeHelpers.setColorBackground(2131099741, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        view.adapter.unselect(selectedIndex);
                    }
                    view.adapter.select(index);
                    view.selectedIndex = index;
                }
                return;
            }
            case 14: {
                Float checkRadius = 20.0F;
                AudioListQuestionView view = (AudioListQuestionView) this.layout;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) view.binding.checkButton)
                                    .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            TextButton checkButton = (TextButton) view.binding.checkButton;
                            PracticeHelpers.setColorBackground(2131099741, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        view.adapter.unselect(selectedIndex);
                    }
                    view.adapter.select(index);
                    view.selectedIndex = index;
                    String audioPath;
                    if (view.audioCount > index) {
                        audioPath = PracticeHelpers.resolveLocalizedText(view.getContext(), view.audioFolder, (String) view.audioFiles.get(index));
                    } else {
                        audioPath = "";
                    }
                    if (!audioPath.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                        HeyJapanHelper.playAudio(audioPath, null, null);
                    }
                }
                return;
            }
            case 15: {
                Float optionRadius = 8.0F;
                Float checkRadius = 20.0F;
                // positions arrive 1-based
                int option = index - 1;
                NumberedOptionQuestionView view = (NumberedOptionQuestionView) this.layout;
                NumberedOptionBinding binding = view.binding;
                int selectedIndex = view.selectedIndex;
                // option is 0-based, so a tap arriving as 1 maps to optionViews[0]. An index of 0
                // would give -1 and is not a valid input.
                if (option != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) binding.checkButton).setBackground(DrawableHelper.rectangleAtt(view.activityContext, checkColor, checkRadius));
                        } else {
                            TextButton checkButton = (TextButton) binding.checkButton;
                            PracticeHelpers.setColorBackground(2131099741, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        // The previously chosen option gets the stroked style back with state
                        // true. The new option gets state false and the theme-based fill.
                        view.optionViews[selectedIndex].setState(true,
                                DrawableHelper.rectangle(view.getContext(), "#6378AB4F", "#78ab4f", 2.0F,
                                optionRadius));
                    }
                    view.optionViews[option].setState(false,
                            DrawableHelper.rectangle(view.getContext(),
                            AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : 2131099706, optionRadius));
                    view.selectedIndex = option;
                }
                return;
            }
            case 16: {
                Float checkRadius = 20.0F;
                ListenSelectQuestionView view = (ListenSelectQuestionView) this.layout;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            view.binding.checkButton.setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            TextButton checkButton = view.binding.checkButton;
                            PracticeHelpers.setColorBackground(2131099741, view.getContext(), checkRadius, checkButton);
                        }
                    } else {
                        view.adapter.unselect(selectedIndex);
                    }
                    view.adapter.select(index);
                    view.selectedIndex = index;
                    String audioPath;
                    if (view.audioCount > index) {
                        audioPath = PracticeHelpers.resolveLocalizedText(view.getContext(), view.audioFolder, (String) view.audioFiles.get(index));
                    } else {
                        audioPath = "";
                    }
                    if (!audioPath.isEmpty() && AppPreferences.getInstance().isAutoPlayAudio()) {
                        HeyJapanHelper.playAudio(audioPath, null, null);
                    } else {
                        // When there is no path or auto-play is off, playingIndex is cleared so no
                        // row is left marked as playing.
                        view.playingIndex = -1;
                    }
                }
                return;
            }
            default: {
                Float checkRadius = 20.0F;
                SimpleOptionQuestionView view = (SimpleOptionQuestionView) this.layout;
                int selectedIndex = view.selectedIndex;
                if (index != selectedIndex) {
                    if (selectedIndex == -1) {
                        int checkColor = AppTheme.getInstance().getColor("color_question_check");
                        if (checkColor != 0) {
                            ((TextButton) view.binding.checkButton)
                                    .setBackground(DrawableHelper.rectangleAtt(view.getContext(), checkColor, checkRadius));
                        } else {
                            ((TextButton) view.binding.checkButton)
                                    .setBackground(DrawableHelper.rectangle(view.getContext(), 2131099741,
                                    checkRadius));
                        }
                    } else {
                        view.adapter.unselect(selectedIndex);
                    }
                    view.adapter.select(index);
                    view.selectedIndex = index;
                }
                return;
            }
        }
    }

    /**
     * Image paths go through the same lesson-folder and resource-root resolver as audio files
     * before Glide loads them into the view.
     */
    @Override
    public void loadImage(ImageView imageView, String str, Object obj) {
        ConversationQuestionView conversationQuestionView = (ConversationQuestionView) this.layout;
        com.bumptech.glide.RequestManager glideListener = com.bumptech.glide.Glide.with(conversationQuestionView.getContext());
        Context context = conversationQuestionView.getContext();
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) glideListener.load(HeyJapanHelper.resolveAudioPath(conversationQuestionView.lessonFolder, conversationQuestionView.resourceRoot, context, str)).e(DiskCacheMode.FOR_QUESTION_IMAGES)).t(true)).into(imageView);
    }

    /**
     * Completion callback. Kind 10 is ListenReadTranscribleChooseAlphabetFragment, 11 QuestionView
     * and 12 QuestionView2; any other kind is QuestionLayout2. Each case clears playingIndex first
     * so no item stays marked as playing.
     */
    @Override
    public void execute() {
        switch (this.kind) {
            case 10: {
                ListenReadTranscribleChooseAlphabetFragment listenReadTranscribleChooseAlphabetFragment = (ListenReadTranscribleChooseAlphabetFragment) this.layout;
                listenReadTranscribleChooseAlphabetFragment.playingIndex = -1;
                // Moves on only when pendingNext was set, 700 ms later.
                if (listenReadTranscribleChooseAlphabetFragment.pendingNext) {
                    listenReadTranscribleChooseAlphabetFragment.handler.postDelayed(new QuestionRunnable(this, 6), 700L);
                }
                return;
            }
            case 11: {
                QuestionView questionView = (QuestionView) this.layout;
                DravoVexLayoutBinding dravoVexLayout = questionView.binding;
                questionView.playingIndex = -1;
                // checkShown makes the button swap one-shot. Only the first time is the start
                // button hidden (8, View.GONE) and the answer and check controls shown (0,
                // View.VISIBLE).
                if (!questionView.checkShown) {
                    questionView.checkShown = true;
                    ((TextButton) dravoVexLayout.startButton).setVisibility(8);
                    ((RelativeButton) dravoVexLayout.answerButton).setVisibility(0);
                    ((TextButton) dravoVexLayout.checkButton).setVisibility(0);
                    View replayButton = (ImageButton) dravoVexLayout.replayButton;
                    Context context = questionView.getContext();
                    replayButton.setBackground(DrawableHelper.solidResource(2131099741, context));
                }
                return;
            }
            case 12: {
                QuestionView2 questionView2 = (QuestionView2) this.layout;
                QuestionsActivity questionsActivity = questionView2.activity;
                IapPanelBinding iapPanelLayout = questionView2.binding;
                questionView2.playingIndex = -1;
                if (!questionView2.checkShown) {
                    questionView2.checkShown = true;
                    ((TextButton) iapPanelLayout.startButton).setVisibility(8);
                    ((RelativeButton) iapPanelLayout.answerButton).setVisibility(0);
                    iapPanelLayout.checkView.setVisibility(0);
                    View replayButton = iapPanelLayout.replayButton;
                    Context context = questionView2.getContext();
                    replayButton.setBackground(DrawableHelper.solidResource(2131099741, context));
                }
                // The hint button appears at most once, because showHint is cleared after it is
                // shown. It also needs the activity to load its animation.
                if (questionView2.showHint && questionsActivity != null) {
                    ((RelativeButton) iapPanelLayout.hintButton).setVisibility(0);
                    ((RelativeButton) iapPanelLayout.hintButton).startAnimation(AnimationUtils.loadAnimation(questionsActivity, R.anim.anim_luong_coi_da));
                    questionView2.showHint = false;
                }
                return;
            }
            default: {
                // After the button swap, a runnable is posted to the scroll view's queue. It runs
                // on the main thread after this callback returns, on every call rather than only
                // the first.
                QuestionLayout2 questionLayout2 = (QuestionLayout2) this.layout;
                HomeVideoLayoutBinding videoLayout = questionLayout2.binding;
                questionLayout2.playingIndex = -1;
                if (!questionLayout2.checkShown) {
                    questionLayout2.checkShown = true;
                    ((TextButton) videoLayout.startButton).setVisibility(8);
                    ((RelativeButton) videoLayout.answerButton).setVisibility(0);
                    videoLayout.checkView.setVisibility(0);
                    View replayButton = videoLayout.replayButton;
                    Context context = questionLayout2.getContext();
                    replayButton.setBackground(DrawableHelper.solidResource(2131099741, context));
                }
                ((NestedScrollView) videoLayout.scrollView).post(new QuestionRunnable(this, 17));
                return;
            }
        }
    }
}

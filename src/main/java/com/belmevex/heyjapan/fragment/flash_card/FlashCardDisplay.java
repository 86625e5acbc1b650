package com.belmevex.heyjapan.fragment.flash_card;

import android.content.Context;
import android.widget.ImageView;

import app.callbacks3.IdTextCallback;
import app.grammar.WordCardAdapter;
import app.grammar.WordCardViewHolder;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord;
import com.belmevex.heyjapan.utils.handle_thread.HandlerThreadSearchTypeWordMaziiHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * The flash-card screen's callbacks; kind says which role an instance plays:
 * 0 the card's bookmark (onWordClicked saves or unsaves the word in the stored favourites),
 * 1 the card's speaker (playAudio), 4 the adapter's word fetch (onIdChanged queues the dictionary
 * lookup of the word shown at a position), 5 the lookup thread's listener (onSuccess attaches the
 * result to the cards of that word and redraws them).
 */
public final class FlashCardDisplay implements IdTextCallback, HandlerThreadSearchTypeWordMaziiHelper.HandlerTheoryVocabListener {
    public final FlashCardFragment fragment;
    public final int kind;

    public FlashCardDisplay(FlashCardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** Toggles the saved state of the card word with id [idWord] and repaints its bookmark. */
    public final void onWordClicked(String idWord, WordCardViewHolder holder) {
        ArrayList<TheoryWordLessonObject.Theorize.Word> words = fragment.cardWords;
        if (idWord == null || words == null) return;
        TheoryWordLessonObject.Theorize.Word word = null;
        for (TheoryWordLessonObject.Theorize.Word each : words) {
            if (each != null && idWord.equals(each.getId_word())) {
                word = each;
                break;
            }
        }
        if (word == null) return;
        word.setSave(!word.isSave());
        ArrayList<TheoryFavoriteWord> favorites;
        if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
            favorites = new ArrayList<>();
        } else {
            try {
                favorites = new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(), new FavoriteWordListTypeToken().getType());
            } catch (JsonSyntaxException e) {
                favorites = new ArrayList<>();
            }
        }
        // Only the first stored entry with the same id is dropped; a newly saved word is appended.
        boolean found = false;
        for (TheoryFavoriteWord favorite : favorites) {
            if (favorite != null && idWord.equals(favorite.getId_word())) {
                found = true;
                if (!word.isSave()) favorites.remove(favorite);
                break;
            }
        }
        if (!found && word.isSave()) {
            favorites.add(new TheoryFavoriteWord(word.getId_word(), word.getWord(), word.getKana(), word.getRomaji(), word.getAudio(), word.getString_notes()));
        }
        AppPreferences.getInstance().setFavoriteWord(new Gson().toJson(favorites));
        if (holder != null && holder.views != null) {
            holder.isSaved = word.isSave();
            int icon = word.isSave() ? R.drawable.bookmark_saved
                    : AppPreferences.getInstance().getThemeValue() == 0 ? R.drawable.bookmark_unsaved_light : R.drawable.bookmark_unsaved;
            ((ImageView) holder.views.imageView).setImageResource(icon);
            ((ImageView) holder.views.imageView2).setImageResource(icon);
        }
    }

    /** Plays the word's audio file in the chosen voice. */
    public final void playAudio(String word, String idLesson, String audio) {
        Context context = fragment.getContext();
        if (context == null) return;
        GlobalHelper.playAudio(GlobalHelper.checkUrlAudio2(context, word, idLesson, audio, AppPreferences.getInstance().getValueVoice()), null, null);
    }

    /**
     * The settings dialog's save (FlashCardSettingsListener): the card face, size and script
     * preferences changed, so the adapter is dropped and the stack rebuilt from the word list with
     * the stored values.
     */
    public final void applyValue(int value) {
        fragment.adapter = null;
        fragment.resetCardStack();
    }

    /** Queues the dictionary lookup of [word], shown on the card at [position]. */
    @Override
    public final void onIdChanged(int position, String word) {
        HandlerThreadSearchTypeWordMaziiHelper lookup = fragment.handlerThread;
        if (lookup != null) lookup.queueTheoryVocab(position, word);
    }

    /** Attaches the lookup result to every card showing [keyword] and redraws those cards. */
    @Override
    public final void onSuccess(String keyword, ObjectMaziiSearchTypeWord result) {
        ArrayList<TheoryWordLessonObject.Theorize.Word> words = fragment.cardWords;
        WordCardAdapter adapter = fragment.adapter;
        if (words == null || keyword == null) return;
        for (int i = 0; i < words.size(); i++) {
            TheoryWordLessonObject.Theorize.Word word = words.get(i);
            if (word != null && keyword.equals(word.getWord())) {
                word.setTypeWordSearchMazii(result);
                if (adapter != null) adapter.notifyItemChanged(i);
            }
        }
    }
}

/*
 * Reacts to actions on a word row in the activity's word list, chosen by an integer code. Code 1
 * plays the word's audio with the voice setting from AppPreferences, 2 removes the row, and any
 * other code is ignored. Removal flips the word's saved flag, and when that leaves the word
 * unsaved, its stored favorite is dropped, the favorites are refreshed and a FavoriteChangedEvent
 * is posted. The row is then taken out of the adapter's list and the adapter is reset with no
 * selection.
 */
package com.belmevex.heyjapan.activity.theory;

import app.grammar.WordAdapter;
import org.greenrobot.eventbus.EventBus;
import app.callbacks3.TheoryWordListener;
import events.FavoriteChangedEvent;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class WordActionListener implements TheoryWordListener {
    public final MoreVocabuGrammarActivity activity;

    @Override
    public final void onWordSelected(TheoryWordLessonObject.Theorize.Word word, int position, int action) {
        MoreVocabuGrammarActivity activity = this.activity;
        if (action != 1) {
            // Action 2 removes the word from the list and, if it was unsaved, from the stored favorites
            if (action == 2) {
                List words = activity.wordAdapter.words;
                // A position past the end of the list, or a word with no id, leaves everything
                // unchanged.
                if (position < words.size()) {
                    TheoryWordLessonObject.Theorize.Word selected = (TheoryWordLessonObject.Theorize.Word) words.get(position);
                    if (selected.getId_word() != null && !selected.getId_word().isEmpty()) {
                        // The flag is toggled rather than cleared: a saved word becomes unsaved
                        // and an unsaved one becomes saved, and only the first case touches the
                        // stored favorites.
                        selected.setSave(!selected.isSave());
                        ArrayList<TheoryFavoriteWord> favoriteWords;
                        // Empty stored text and unparseable JSON both give an empty list, so no
                        // favorite is removed.
                        if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
                            favoriteWords = new ArrayList<>();
                        } else {
                            Type type = new FavoriteWordListTypeToken().getType();
                            try {
                                favoriteWords = new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(), type);
                            } catch (JsonSyntaxException e) {
                                favoriteWords = new ArrayList<>();
                            }
                        }
                        for (TheoryFavoriteWord favoriteWord : favoriteWords) {
                            // Entries with a null id are skipped. The loop breaks at the first id
                            // match whether or not it removed anything, which also keeps the
                            // for-each off the changed list.
                            if (favoriteWord.getId_word() == null || !favoriteWord.getId_word().equals(selected.getId_word())) {
                                continue;
                            }
                            if (!selected.isSave()) {
                                favoriteWords.remove(favoriteWord);
                                AppPreferences.getInstance().setFavoriteWord(new Gson().toJson(favoriteWords));
                                activity.refreshFavorites(0);
                                FavoriteChangedEvent event = new FavoriteChangedEvent(1);
                                EventBus.getDefault().post(event);
                            }
                            break;
                        }
                        // The row is removed from the list in both toggle directions, once the
                        // word has a non-empty id.
                        words.remove(position);
                        WordAdapter adapter = activity.wordAdapter;
                        // Resetting selectedPosition to -1 drops any selection, whose index would
                        // no longer match once the later rows shift down.
                        adapter.selectedPosition = -1;
                        adapter.setWords(words);
                        return;
                    }
                }
            }
            return;
        }
        // Action 1 plays the word's audio
        HeyJapanHelper.playAudio(HeyJapanHelper.findAudioFile(activity, word.getWord(), word.getId_lesson(),
                word.getAudio(), AppPreferences.getInstance().getValueVoice()), null, null);
    }

    public WordActionListener(MoreVocabuGrammarActivity moreVocabuGrammarActivity) {
        this.activity = moreVocabuGrammarActivity;
    }
}

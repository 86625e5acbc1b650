/*
 * Reacts to actions on a word row of an AccountTheoryView. Action 1 plays the word's audio, only
 * on tab 0, from a URL built from the word, its lesson id, its audio field and the chosen voice.
 * Action 2 flips the word's saved flag. When the word becomes unsaved, the matching entry is
 * removed from the favourite words stored as JSON in preferences, and change type 0 is announced.
 * The row and the view's data are then reloaded. Other action values do nothing.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.callbacks3.TheoryWordListener;

public final class FavoriteToggleCallback implements TheoryWordListener {
    public final AccountTheoryView view;
    public FavoriteToggleCallback(AccountTheoryView view) { this.view = view; }

    @Override public void onWordSelected(TheoryWordLessonObject.Theorize.Word word, int index, int action) {
        switch (action) {
            case 1: // volume
                if (view.currentTab == 0) {
                    HeyJapanHelper.playAudio(
                            GlobalHelper.checkUrlAudio2(view.getContext(),
                                    view.wordList.get(index).getWord(),
                                    view.wordList.get(index).getId_lesson(),
                                    view.wordList.get(index).getAudio(),
                                    AppPreferences.getInstance().getValueVoice()),
                            null, null
                    );
                }
                break;
            case 2: // toggle favourite
                if (index < view.wordList.size()) {
                    ArrayList<TheoryFavoriteWord> favoriteWordList;
                    // An empty stored string means no favourites yet, and malformed JSON also
                    // falls back to an empty list instead of failing.
                    if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
                        favoriteWordList = new ArrayList<>();
                    } else {
                        Type type = new FavoriteWordListTokenC().getType();
                        try {
                            favoriteWordList = new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(), type);
                        } catch (com.google.gson.JsonSyntaxException e) {
                            favoriteWordList = new ArrayList<>();
                        }
                    }

                    TheoryWordLessonObject.Theorize.Word item = view.wordList.get(index);
                    // A word without an id returns before its flag is flipped, so the row is left
                    // unchanged.
                    if (item.getId_word() == null || item.getId_word().isEmpty()) return;
                    item.setSave(!item.isSave());

                    // Only the first entry with a matching id is handled. The loop breaks straight
                    // after the removal, which keeps the for-each iterator from throwing
                    // ConcurrentModificationException. When the word becomes saved, nothing is
                    // added to the stored list here.
                    for (TheoryFavoriteWord it : favoriteWordList) {
                        if (it.getId_word() != null && it.getId_word().equals(item.getId_word())) {
                            if (!item.isSave()) {
                                favoriteWordList.remove(it);
                                AppPreferences.getInstance().setFavoriteWord(new Gson().toJson(favoriteWordList));
                                AccountTheoryView.notifyFavoriteChanged(0);
                            }
                            break;
                        }
                    }
                    // These steps run for every word that has an id, whether it was just saved or
                    // unsaved, so the row is redrawn with the flipped flag.
                    view.wordAdapter.selectedPosition = -1;
                    view.wordAdapter.updateItem(index, view.wordList);
                    view.reloadData(true, false);
                }
                break;
        }
    }
}
